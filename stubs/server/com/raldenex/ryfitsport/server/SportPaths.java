package com.raldenex.ryfitsport.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend replacement, written from the app's calls: the paths of the home page and
 * the sport area (GetWeatherStateReq, SubmitTiZhenDataReq, SubmitSportDataReq,
 * DeleteSportDataReq, QuerySportDataPageListReq). Sport records and body measurements are kept
 * per account in BackendServer.sportRecords and bodyRecords, as the fields the query paths answer.
 */
class SportPaths {

	/** The weather codes that the home page knows, and their names. */
	private static final int[] CODES = { 0, 1, 2, 4, 6, 7, 8, 9, 14, 15, 16, 30 };
	private static final String[] NAMES = { "晴天", "多云", "阴", "雷阵雨", "雨夹雪", "小雨", "中雨", "大雨", "小雪",
			"中雪", "大雪", "大风" };

	private final BackendServer server;
	private int lastRecord;

	SportPaths(BackendServer server) {
		this.server = server;
		server.on("/user/weatherState.htm", this::weatherState);
		server.on("/user/submitBodyscaleData.htm", this::submitBodyscaleData);
		server.on("/user/submitSportData.htm", this::submitSportData);
		server.on("/user/deleteSportData.htm", this::deleteSportData);
		server.on("/user/querySportDataPageList.htm", this::querySportDataPageList);
	}

	/**
	 * The home page: the weather, the goal (targetkcal for a sport goal, targetkg for a weight
	 * goal, 0 for the other), today's kcal (sumUsekcal) and its percentage of the day's goal
	 * (finish), four recommended sports and four body-data icons.
	 */
	private Map<String, Object> weatherState(Map<String, String> params) {
		User user = server.user(params);
		int code = weatherCode();
		boolean weightGoal = "2".equals(user.targetType);
		double targetKcal = weightGoal ? 0 : Double.parseDouble(user.targetKcal);
		double sumKcal = 0;
		for (Map<String, String> record : server.records(server.sportRecords, user)) {
			if (record.get("checkdate").equals(day(new Date()))) {
				sumKcal += Double.parseDouble(record.get("useKcal"));
			}
		}
		// Without a kcal goal the day's goal is the app's formula: |weight - the weight of BMI 20| kg
		// x 7700 卡, shown in kcal (x 7.7).
		double goal = targetKcal > 0 ? targetKcal : Math.abs(20 * height(user) * height(user) - number(user.weight)) * 7.7;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("code", code);
		answer.put("weather", weatherName(code));
		answer.put("temperature", weatherTemperature());
		answer.put("targetType", user.targetType);
		answer.put("targetkcal", targetKcal);
		answer.put("targetwalk", Integer.parseInt(user.targetWalk));
		answer.put("targetkg", weightGoal ? Double.parseDouble(user.targetKg) : 0);
		answer.put("sumUsekcal", sumKcal);
		answer.put("finish", goal > 0 ? (int) Math.round(sumKcal * 100 / goal) : 0);
		Map<String, String> sports = new LinkedHashMap<String, String>();
		String[] codes = code <= 2 ? new String[] { "o1", "o2", "o3", "i1" } : new String[] { "i1", "i2", "i3", "i4" };
		sports.put("firtSportUrl", codes[0]);
		sports.put("secondSportUrl", codes[1]);
		sports.put("thirdSportUrl", codes[2]);
		sports.put("fourthSportUrl", codes[3]);
		answer.put("sportList", Collections.singletonList(sports));
		answer.put("fiDataList", Collections.singletonList(bodyIcons(user)));
		return answer;
	}

	/**
	 * Weather is an outside service: a plain stand-in. The system property ryfitsport.weather
	 * ("code,temperature") sets it; without it the day of the year picks one of the known codes
	 * and the month a temperature.
	 */
	private static int weatherCode() {
		String setting = System.getProperty("ryfitsport.weather");
		if (setting != null) {
			return Integer.parseInt(setting.split(",")[0].trim());
		}
		return CODES[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % CODES.length];
	}

	private static String weatherName(int code) {
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i] == code) {
				return NAMES[i];
			}
		}
		return "未知";
	}

	private static double weatherTemperature() {
		String setting = System.getProperty("ryfitsport.weather");
		if (setting != null) {
			return Double.parseDouble(setting.split(",")[1].trim());
		}
		int month = Calendar.getInstance().get(Calendar.MONTH);
		return 15 - 12 * Math.cos(2 * Math.PI * month / 12);
	}

	/**
	 * BMI, fat, water and body age of the latest measurement (the BMI of the profile before the
	 * first): "zc_N" when normal, "N" when not.
	 */
	private Map<String, String> bodyIcons(User user) {
		List<Map<String, String>> body = server.records(server.bodyRecords, user);
		Map<String, String> last = body.isEmpty() ? null : body.get(body.size() - 1);
		double h = height(user);
		double bmi = last != null ? number(last.get("bmi")) : h > 0 ? number(user.weight) / (h * h) : 0;
		boolean male = !"0".equals(user.sex);
		Map<String, String> icons = new LinkedHashMap<String, String>();
		icons.put("firtDataUrl", icon(1, bmi == 0 || (bmi >= 18.5 && bmi <= 24)));
		icons.put("secondDataUrl", icon(2, last == null || within(last.get("fat"), male ? 10 : 18, male ? 20 : 28)));
		icons.put("thirdDataUrl", icon(9, last == null || within(last.get("water"), 50, 65)));
		icons.put("fourthDataUrl", icon(10, last == null || number(last.get("bodyage")) <= age(user)));
		return icons;
	}

	private static String icon(int metric, boolean normal) {
		return (normal ? "zc_" : "") + metric;
	}

	private static boolean within(String value, double low, double high) {
		double v = number(value);
		return v >= low && v <= high;
	}

	/**
	 * A measurement of the scale (weight, bmi, fat, skinfat, offalfat, muscle, metabolism, water,
	 * bone, bodyage, devcode, location, checkdate yyyy-MM-dd HH:mm:ss), kept with amOrPm.
	 */
	private Map<String, Object> submitBodyscaleData(Map<String, String> params) {
		User user = server.user(params);
		Map<String, String> record = new LinkedHashMap<String, String>();
		for (String field : new String[] { "weight", "bmi", "fat", "skinfat", "offalfat", "muscle", "metabolism",
				"water", "bone", "bodyage" }) {
			record.put(field, String.valueOf(Double.parseDouble(params.get(field))));
		}
		Date checkdate = time(params.get("checkdate"));
		record.put("devcode", params.getOrDefault("devcode", ""));
		record.put("location", params.getOrDefault("location", ""));
		record.put("checkdate", params.get("checkdate"));
		record.put("amOrPm", new SimpleDateFormat("a", Locale.US).format(checkdate));
		server.records(server.bodyRecords, user).add(record);
		return new LinkedHashMap<String, Object>();
	}

	/** A workout report (SubmitSportDataReq): kept, and the path of its share page answered. */
	private Map<String, Object> submitSportData(Map<String, String> params) {
		User user = server.user(params);
		int sportType = Integer.parseInt(params.get("sportType"));
		if (sportType < 0 || sportType > 7) {
			throw new BackendServer.Refused("Unknown sport");
		}
		Date begin = time(params.get("beginTime"));
		Date end = time(params.get("endTime"));
		int useSeconds = Integer.parseInt(params.get("useSeconds"));
		int weather = (int) Double.parseDouble(params.getOrDefault("weather", "99"));
		String id = String.valueOf(++lastRecord);
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("id", id);
		record.put("sportType", String.valueOf(sportType));
		record.put("targetType", params.getOrDefault("targetType", "0"));
		record.put("target", params.getOrDefault("target", "0"));
		record.put("targetPercentage", params.getOrDefault("finishPercentage", "0"));
		record.put("weather", String.valueOf(weather));
		record.put("weatherName", weatherName(weather));
		record.put("temperature", params.getOrDefault("temperature", "0"));
		record.put("beginTime", params.get("beginTime"));
		record.put("endTime", params.get("endTime"));
		record.put("checkdate", day(begin));
		record.put("beforeTime", new SimpleDateFormat("HH:mm").format(begin));
		record.put("afterTime", new SimpleDateFormat("HH:mm").format(end));
		record.put("useSeconds", String.valueOf(useSeconds));
		record.put("usesecondsFormat", String.format(Locale.US, "%02d:%02d:%02d", useSeconds / 3600,
				useSeconds % 3600 / 60, useSeconds % 60));
		record.put("useKcal", String.valueOf(Integer.parseInt(params.getOrDefault("useKcal", "0"))));
		record.put("distance", String.valueOf(Double.parseDouble(params.getOrDefault("distance", "0"))));
		record.put("speed", String.valueOf(Double.parseDouble(params.getOrDefault("speed", "0"))));
		record.put("walk", params.getOrDefault("walk", "0"));
		record.put("photoUrl", params.getOrDefault("photoUrl", ""));
		record.put("mapUrl", params.getOrDefault("mapUrl", ""));
		record.put("shareUrl", "/record.htm?id=" + id);
		server.records(server.sportRecords, user).add(record);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("shareUrl", record.get("shareUrl"));
		return answer;
	}

	/** id: one of the session's own records. */
	private Map<String, Object> deleteSportData(Map<String, String> params) {
		User user = server.user(params);
		if (!server.records(server.sportRecords, user).removeIf(r -> r.get("id").equals(params.get("id")))) {
			throw new BackendServer.Refused("No such record");
		}
		return new LinkedHashMap<String, Object>();
	}

	/**
	 * checkDate (yyyy-MM-dd): that day's records, page pageNO of pageSize, newest first for
	 * orderStr "2", else oldest first.
	 */
	private Map<String, Object> querySportDataPageList(Map<String, String> params) {
		User user = server.user(params);
		List<Map<String, String>> day = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : server.records(server.sportRecords, user)) {
			if (!params.containsKey("checkDate") || record.get("checkdate").equals(params.get("checkDate"))) {
				day.add(record);
			}
		}
		day.sort((a, b) -> a.get("beginTime").compareTo(b.get("beginTime")));
		if ("2".equals(params.get("orderStr"))) {
			Collections.reverse(day);
		}
		int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
		int from = Math.min(day.size(), (Integer.parseInt(params.getOrDefault("pageNO", "1")) - 1) * size);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("dataList", new ArrayList<Map<String, String>>(day.subList(from, Math.min(day.size(), from + size))));
		return answer;
	}

	private static double height(User user) {
		return number(user.height) / 100;
	}

	private static int age(User user) {
		if (user.birthday.isEmpty()) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		String[] ymd = user.birthday.split("-");
		int age = now.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
		int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		return monthDay < Integer.parseInt(ymd[1]) * 100 + Integer.parseInt(ymd[2]) ? age - 1 : age;
	}

	private static double number(String value) {
		return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** yyyy-MM-dd HH:mm:ss */
	private static Date time(String value) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
		} catch (ParseException | NullPointerException e) {
			throw new BackendServer.Refused("Wrong time " + value);
		}
	}
}
