/*
 * Request that uploads one body scale measurement. It holds weight, BMI, the fat, muscle, water
 * and bone values, metabolism, body age, a device code, a location and the measuring time. Each
 * measurement is a primitive double, so a value never set reads 0.0 and cannot be told apart from
 * a real zero. getSign returns GlobalUtils.getReqTime() followed by sessionId.
 */
package com.raldenex.ryfitsport.dto.req;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractReqDto;
import com.raldenex.ryfitsport.util.GlobalUtils;

/**
 * 上传体脂秤的一次测量 (/user/submitBodyscaleData.htm); checkdate is yyyy-MM-dd HH:mm:ss
 */
public class SubmitTiZhenDataReq extends AbstractReqDto{
	private String sessionId;
	private double weight;
	/**
	 * bmi is stored as given and is not computed from weight here, so the caller supplies both.
	 */
	private double bmi;
	private double fat;
	private double skinfat;
	private double offalfat;
	private double muscle;
	private double metabolism;
	private double water;
	private double bone;
	/**
	 * bodyage is a double like the other measures, so a whole age such as 30 is held as 30.0.
	 */
	private double bodyage;
	/**
	 * devcode and location are free text with no check here.
	 */
	private String devcode;
	private String location;
	/**
	 * checkdate is a String, and nothing here parses or validates its format.
	 */
	private String checkdate;
	private String sign;
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public double getBmi() {
		return bmi;
	}
	public void setBmi(double bmi) {
		this.bmi = bmi;
	}
	public double getFat() {
		return fat;
	}
	public void setFat(double fat) {
		this.fat = fat;
	}
	public double getSkinfat() {
		return skinfat;
	}
	public void setSkinfat(double skinfat) {
		this.skinfat = skinfat;
	}
	public double getOffalfat() {
		return offalfat;
	}
	public void setOffalfat(double offalfat) {
		this.offalfat = offalfat;
	}
	public double getMuscle() {
		return muscle;
	}
	public void setMuscle(double muscle) {
		this.muscle = muscle;
	}
	public double getMetabolism() {
		return metabolism;
	}
	public void setMetabolism(double metabolism) {
		this.metabolism = metabolism;
	}
	public double getWater() {
		return water;
	}
	public void setWater(double water) {
		this.water = water;
	}
	public double getBone() {
		return bone;
	}
	public void setBone(double bone) {
		this.bone = bone;
	}
	public double getBodyage() {
		return bodyage;
	}
	public void setBodyage(double bodyage) {
		this.bodyage = bodyage;
	}
	public String getDevcode() {
		return devcode;
	}
	public void setDevcode(String devcode) {
		this.devcode = devcode;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getCheckdate() {
		return checkdate;
	}
	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}
	public String getSign() {
		return GlobalUtils.getReqTime() + sessionId;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
