/*
 * Mutable getter/setter bean for an outdoor exercise report. It keeps display strings next to
 * separate numeric values for submission, plus weather, city, target settings, a track `Bitmap`
 * and an `ImageView`. Most String fields start as "", and doExerciseDate starts as null. Two
 * accessor pairs are aliases: the `Set_exercise_time` and `Set_exercise_fat_burning` getters and
 * setters read and write the same fields as the matching `user_set_` accessors. No accessor
 * validates or converts its value.
 */
package com.raldenex.ryfitsport.db.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 室外运动运动报告中设置Bean
 */
public class ReportOfOutDoorSportBean {

	/**
	 * 运动时间目标
	 */
	private String exerciseTimeGoal = "";
	/**
	 * 运动热量目标
	 */
	private String exerciseCalGoal = "";
	/**
	 * 跑步里程截图
	 */
	private ImageView runningTrackImg = null;
	/**
	 * 运动轨迹图片
	 */
	private Bitmap move_track = null;
	/**
	 * 运动日期
	 */
	private String doExerciseDate = null;
	/**
	 * 活动名称
	 */
	private String exerciseName = "";
	/**
	 * 开始运动时间
	 */
	private String startDoExerciseTime = "";
	
	/**
	 * 运动结束时间
	 */
	private String endDoExerciseTime = "";
	
	/**
	 * 此次运动燃烧的脂肪
	 */
	private String fat_burning = "";
	
	/**
	 * 运动的距离
	 */
	private String distance = "";
	
	/**
	 * 运动持续时间
	 */
	private String timeSpend = "";
	
	/**
	 * 运动平均速度
	 */
	private String uniformSpeed = "";
	
	/**
	 * 设置的运动时间
	 */
	private String user_set_exercise_time = "";
	/**
	 * 运动90%有效消耗的脂肪
	 */
	private String user_set_exercise_fat_burning = "";
	
	/**
	 * 实际用户实际运动时间
	 */
	private String user_real_exercise_time = "";
	/**
	 * 实际用户实际运动消耗的脂肪
	 */
	private String user_real_exercise_fat_burning = "";
	
	/**
	 * 运动开始日期
	 */
	private String start_do_exercise_yyyyMMDD;
	/**
	 * 运动结束日期
	 */
	private String end_do_exercise_yyyyMMDD;
	
	/**
	 * Left null until set, like the other fields without an initializer.
	 */
	private String cityName;
	
	/**
	 * Stored and returned as a double with no interpretation in this class.
	 */
	private double code;
	
	private String weatherDes;
	
	/**
	 * The numeric counterpart of the String distance field. Nothing here keeps the two in step, so
	 * a caller that sets one must set the other itself.
	 */
	private double distance_to_submit;
	
	/**
	 * Independent of the String fat_burning and the user_set/user_real fat fields. Each one is set
	 * on its own.
	 */
	private double fatburning_to_submit;
	
	/**
	 * Named everyday_goal here but every_day_goal in the indoor bean, so the accessor names differ
	 * between the two beans.
	 */
	private int everyday_goal;
	
	/**
	 * Separate from the String uniformSpeed. Setting either one leaves the other unchanged.
	 */
	private double averageSpeed;
	/**
	 * 天气情况，如晴朗，阴天，雨
	 */
	private int weather;
	/**
	 * 温度
	 */
	private double temperature;
	/**
	 * 运动类型 是跑步还是健步走
	 * 0：慢跑
	 * 1：健步走
	 */
	private int sportType;
	/**
	 * 运动类型 0随意运动1按时间2卡路里3有氧
	 */
	private int targetType;
	/**
	 * 运动目标1-6
	 */
	private int target;
	
	public String getStart_do_exercise_yyyyMMDD() {
		return start_do_exercise_yyyyMMDD;
	}
	public void setStart_do_exercise_yyyyMMDD(String start_do_exercise_yyyyMMDD) {
		this.start_do_exercise_yyyyMMDD = start_do_exercise_yyyyMMDD;
	}
	public String getEnd_do_exercise_yyyyMMDD() {
		return end_do_exercise_yyyyMMDD;
	}
	public void setEnd_do_exercise_yyyyMMDD(String end_do_exercise_yyyyMMDD) {
		this.end_do_exercise_yyyyMMDD = end_do_exercise_yyyyMMDD;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public double getCode() {
		return code;
	}
	public void setCode(double code) {
		this.code = code;
	}
	
	public String getWeatherDes() {
		return weatherDes;
	}
	public void setWeatherDes(String weatherDes) {
		this.weatherDes = weatherDes;
	}
	public double getDistance_to_submit() {
		return distance_to_submit;
	}
	public void setDistance_to_submit(double distance_to_submit) {
		this.distance_to_submit = distance_to_submit;
	}
	public double getFatburning_to_submit() {
		return fatburning_to_submit;
	}
	public void setFatburning_to_submit(double fatburning_to_submit) {
		this.fatburning_to_submit = fatburning_to_submit;
	}
	public int getEveryday_goal() {
		return everyday_goal;
	}
	public void setEveryday_goal(int everyday_goal) {
		this.everyday_goal = everyday_goal;
	}
	public double getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(double averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	/**
	 * An int here, whereas the indoor bean uses a double for weather.
	 */
	public int getWeather() {
		return weather;
	}
	public void setWeather(int weather) {
		this.weather = weather;
	}
	public double getTemperature() {
		return temperature;
	}
	public void setTemperature(double temperature) {
		this.temperature = temperature;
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
	public String getExerciseTimeGoal() {
		return exerciseTimeGoal;
	}
	public void setExerciseTimeGoal(String exerciseTimeGoal) {
		this.exerciseTimeGoal = exerciseTimeGoal;
	}
	public String getExerciseCalGoal() {
		return exerciseCalGoal;
	}
	public void setExerciseCalGoal(String exerciseCalGoal) {
		this.exerciseCalGoal = exerciseCalGoal;
	}
	public String getTimeSpend() {
		return timeSpend;
	}
	public void setTimeSpend(String timeSpend) {
		this.timeSpend = timeSpend;
	}
	public String getUser_set_exercise_time() {
		return user_set_exercise_time;
	}
	public void setUser_set_exercise_time(String user_set_exercise_time) {
		this.user_set_exercise_time = user_set_exercise_time;
	}
	public String getUser_set_exercise_fat_burning() {
		return user_set_exercise_fat_burning;
	}
	public void setUser_set_exercise_fat_burning(
			String user_set_exercise_fat_burning) {
		this.user_set_exercise_fat_burning = user_set_exercise_fat_burning;
	}
	public String getUser_real_exercise_time() {
		return user_real_exercise_time;
	}
	public void setUser_real_exercise_time(String user_real_exercise_time) {
		this.user_real_exercise_time = user_real_exercise_time;
	}
	public String getUser_real_exercise_fat_burning() {
		return user_real_exercise_fat_burning;
	}
	public void setUser_real_exercise_fat_burning(
			String user_real_exercise_fat_burning) {
		this.user_real_exercise_fat_burning = user_real_exercise_fat_burning;
	}
	/**
	 * An alias of getUser_set_exercise_time. Both return user_set_exercise_time.
	 */
	public String getSet_exercise_time() {
		return user_set_exercise_time;
	}
	/**
	 * Writes the same field as setUser_set_exercise_time, so whichever setter runs last wins.
	 */
	public void setSet_exercise_time(String set_exercise_time) {
		this.user_set_exercise_time = set_exercise_time;
	}
	/**
	 * An alias for user_set_exercise_fat_burning, shared with getUser_set_exercise_fat_burning.
	 */
	public String getSet_exercise_fat_burning() {
		return user_set_exercise_fat_burning;
	}
	/**
	 * Writes user_set_exercise_fat_burning, the same field as setUser_set_exercise_fat_burning.
	 */
	public void setSet_exercise_fat_burning(String set_exercise_fat_burning) {
		this.user_set_exercise_fat_burning = set_exercise_fat_burning;
	}
	/**
	 * Returns the same `ImageView` reference that was stored, not an image copy, so the bean holds
	 * onto that view until it is replaced.
	 */
	public ImageView getRunningTrackImg() {
		return runningTrackImg;
	}
	public void setRunningTrackImg(ImageView runningTrackImg) {
		this.runningTrackImg = runningTrackImg;
	}
	public String getDoExerciseDate() {
		return doExerciseDate;
	}
	public void setDoExerciseDate(String doExerciseDate) {
		this.doExerciseDate = doExerciseDate;
	}
	public String getStartDoExerciseTime() {
		return startDoExerciseTime;
	}
	public void setStartDoExerciseTime(String startDoExerciseTime) {
		this.startDoExerciseTime = startDoExerciseTime;
	}
	public String getEndDoExerciseTime() {
		return endDoExerciseTime;
	}
	public void setEndDoExerciseTime(String endDoExerciseTime) {
		this.endDoExerciseTime = endDoExerciseTime;
	}
	public String getFat_burning() {
		return fat_burning;
	}
	public void setFat_burning(String fat_burning) {
		this.fat_burning = fat_burning;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getUniformSpeed() {
		return uniformSpeed;
	}
	public void setUniformSpeed(String uniformSpeed) {
		this.uniformSpeed = uniformSpeed;
	}
	/**
	 * The `Bitmap` is stored and returned by reference, so any change made to it through another
	 * reference shows here as well.
	 */
	public Bitmap getMove_track() {
		return move_track;
	}
	/**
	 * Passing null clears the track image, which is also its default.
	 */
	public void setMove_track(Bitmap move_track) {
		this.move_track = move_track;
	}
	
	public String getExerciseName() {
		return exerciseName;
	}
	/**
	 * exerciseName starts as "", so an unset name reads as empty rather than null.
	 */
	public void setExerciseName(String exerciseName) {
		this.exerciseName = exerciseName;
	}
	
	
}
