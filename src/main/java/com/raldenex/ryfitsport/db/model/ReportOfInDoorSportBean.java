/*
 * Mutable getter/setter bean for an indoor exercise report: goals, activity name, date and times,
 * fat burned, distance, speed, targets, weather and daily goal. Most String fields start as ""
 * rather than null. The exceptions are doExerciseDate, the two yyyyMMDD fields and weatherDES,
 * which start as null. Numeric fields start at 0. No accessor validates or converts anything; each
 * one stores or returns its field as given.
 */
package com.raldenex.ryfitsport.db.model;

/**
 * 室内运动运动报告中设置Bean
 */
public class ReportOfInDoorSportBean {
	
	
	/**
	 * 运动时间目标
	 */
	private String exerciseTimeGoal = "";
	/**
	 * 运动热量目标
	 */
	private String exerciseCalGoal = "";
	
	/**
	 * 活动名称
	 */
	private String exerciseName = "";
	
	/**
	 * 运动日期
	 */
	private String doExerciseDate = null;
	
	/**
	 * 选择的运动类型
	 */
	private int sport_category_index = 0;
	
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
	 * 运动的时间段
	 */
	private String exercisePeroid = "";
	
	/**
	 * 运动的距离
	 */
	private String distance = "";
	
	/**
	 * 运动平均速度
	 */
	private String uniformSpeed = "";
	
	/**
	 * 设置的运动时间
	 */
	private String user_set_exercise_time = "";
	
	/**
	 * 实际用户实际运动时间
	 */
	private String user_real_exercise_time = "";
	
	/**
	 * A separate field from fat_burning. getFatBurning/setFatBurning touch only this one, and
	 * getFat_burning/setFat_burning touch only the other, so setting one leaves the other
	 * unchanged.
	 */
	private String fatBurning = "";
	
	
	/**
	 * These accessors come before the weatherDES declaration further down, which Java allows
	 * because fields are in scope across the whole class.
	 */
	public String getWeatherDES() {
		return weatherDES;
	}
	public void setWeatherDES(String weatherDES) {
		this.weatherDES = weatherDES;
	}
	/**
	 * 运动目标类型0随意运动1按时间2卡路里3有氧
	 */
	private int targetType = 0;
	
	/**
	 * 运动目标值0
	 */
	private int target = 0;
	
	/**
	 * Defaults to 0.0 until set.
	 */
	private double temperature;
	
	/**
	 * Held as a double here, while the outdoor report bean holds weather as an int, so copying
	 * between the two needs a conversion.
	 */
	private double weather;
	
	/**
	 * 每天的目标
	 */
	private int every_day_goal;
	
	/**
	 * The name suggests a date pattern, but nothing here checks the format. Both date fields stay
	 * null until set.
	 */
	private String start_exercise_time_yyyyMMDD;
	
	private String end_exercise_time_yyyyMMDD;
	
	private String weatherDES;

	/**
	 * Defaults to 0 until a caller sets it.
	 */
	public int getEvery_day_goal() {
		return every_day_goal;
	}
	public void setEvery_day_goal(int every_day_goal) {
		this.every_day_goal = every_day_goal;
	}
	public String getStart_exercise_time_yyyyMMDD() {
		return start_exercise_time_yyyyMMDD;
	}
	public void setStart_exercise_time_yyyyMMDD(String start_exercise_time_yyyyMMDD) {
		this.start_exercise_time_yyyyMMDD = start_exercise_time_yyyyMMDD;
	}
	public String getEnd_exercise_time_yyyyMMDD() {
		return end_exercise_time_yyyyMMDD;
	}
	public void setEnd_exercise_time_yyyyMMDD(String end_exercise_time_yyyyMMDD) {
		this.end_exercise_time_yyyyMMDD = end_exercise_time_yyyyMMDD;
	}
	public double getTemperature() {
		return temperature;
	}
	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}
	public double getWeather() {
		return weather;
	}
	public void setWeather(double weather) {
		this.weather = weather;
	}
	/**
	 * The meaning of target depends on targetType, whose javadoc lists 0 free, 1 by time, 2
	 * calories, 3 aerobic. Neither setter checks the range.
	 */
	public int getTarget() {
		return target;
	}
	public void setTarget(int target) {
		this.target = target;
	}
	public int getTargetType() {
		return targetType;
	}
	public void setTargetType(int targetType) {
		this.targetType = targetType;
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
	public String getExercisePeroid() {
		return exercisePeroid;
	}
	public void setExercisePeroid(String exercisePeroid) {
		this.exercisePeroid = exercisePeroid;
	}
	
	public String getFatBurning() {
		return fatBurning;
	}
	public void setFatBurning(String fatBurning) {
		this.fatBurning = fatBurning;
	}
	/**
	 * Unlike most String fields here, this one defaults to null, so callers must handle null
	 * before formatting it.
	 */
	public String getDoExerciseDate() {
		return doExerciseDate;
	}
	public void setDoExerciseDate(String doExerciseDate) {
		this.doExerciseDate = doExerciseDate;
	}
	/**
	 * Stored as a plain index with no bounds check.
	 */
	public int getSport_category_index() {
		return sport_category_index;
	}
	public void setSport_category_index(int sport_category_index) {
		this.sport_category_index = sport_category_index;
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
	
	/**
	 * Reads fat_burning, not fatBurning. The two accessor pairs differ only by the underscore.
	 */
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
	
	public String getUser_set_exercise_time() {
		return user_set_exercise_time;
	}
	public void setUser_set_exercise_time(String user_set_exercise_time) {
		this.user_set_exercise_time = user_set_exercise_time;
	}
	
	public String getUser_real_exercise_time() {
		return user_real_exercise_time;
	}
	public void setUser_real_exercise_time(String user_real_exercise_time) {
		this.user_real_exercise_time = user_real_exercise_time;
	}
	
	public String getExerciseName() {
		return exerciseName;
	}
	public void setExerciseName(String exerciseName) {
		this.exerciseName = exerciseName;
	}
	

}
