/*
 * Request that submits one finished sport session. It holds type and target codes, weather and
 * temperature, start and end times, duration, calories, distance, speed, completion, a walk value
 * and two image URLs. The numeric fields are primitives, so any that is never set holds 0 or 0.0
 * rather than null, while unset String fields stay null. getSign returns GlobalUtils.getReqTime()
 * followed by sessionId and is rebuilt on each call.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 保存一次运动报告 (/user/submitSportData.htm); beginTime and endTime are yyyy-MM-dd HH:mm:ss, mapUrl the
 * outdoor track image
 */
public class SubmitSportDataReq extends AbstractReqDto{
	private String sessionId;
	/**
	 * sportType, targetType and target are plain ints with no range check here, so any int is
	 * accepted.
	 */
	private int sportType;
	private int targetType;
	private int target;
	/**
	 * weather is a double like temperature, so it holds a number and not a description.
	 */
	private double weather;
	private double temperature;
	private String beginTime;
	private String endTime;
	/**
	 * useSeconds is not derived from beginTime and endTime here; the caller sets both and keeps
	 * them in agreement.
	 */
	private int useSeconds;
	private int useKcal;
	private double distance;
	private double speed;
	/**
	 * finishPercentage is the only measurement kept as a String, so it is sent exactly as the
	 * caller formatted it.
	 */
	private String finishPercentage;
	private int walk;
	private String photoUrl;
	private String mapUrl;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public int getSportType() {
		return sportType;
	}
	public void setSportType(int sportType) {
		this.sportType = sportType;
	}
	public int getTargetType() {
		return targetType;
	}
	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	public int getTarget() {
		return target;
	}
	public void setTarget(int target) {
		this.target = target;
	}
	public double getWeather() {
		return weather;
	}
	public void setWeather(double weather) {
		this.weather = weather;
	}
	public double getTemperature() {
		return temperature;
	}
	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getUseSeconds() {
		return useSeconds;
	}
	public void setUseSeconds(int useSeconds) {
		this.useSeconds = useSeconds;
	}
	public int getUseKcal() {
		return useKcal;
	}
	public void setUseKcal(int useKcal) {
		this.useKcal = useKcal;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public double getSpeed() {
		return speed;
	}
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public String getFinishPercentage() {
		return finishPercentage;
	}
	public void setFinishPercentage(String finishPercentage) {
		this.finishPercentage = finishPercentage;
	}
	public int getWalk() {
		return walk;
	}
	public void setWalk(int walk) {
		this.walk = walk;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getMapUrl() {
		return mapUrl;
	}
	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
