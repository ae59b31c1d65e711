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
 * Part of the backend replacement, written from the app's calls: the paths of the data screens
 * and the day timeline (QuerySportDataReq, QueryBodyscaleDataReq, QueryDataPageListReq,
 * QueryChronolineReq), computed from the workouts and measurements that SportPaths keeps.
 * A period is a week (Sunday to Saturday) or a month, one point a day, or a year, one point a
 * month; the records of a point are summed (workouts) or averaged (measurements).
 */
class DataPaths {

	/** The ten measures of a body record, in the order of the app's charts. */
	private static final String[] MEASURES = { "fat", "water", "muscle", "offalfat", "skinfat", "bone", "bodyage",
			"bmi", "weight", "metabolism" };
	/** Sport types 0 to 7, as the app names them. */
	private static final String[] SPORTS = { "自由训练", "踏步", "室内跑步", "室内步行", "室内单车", "户外跑步", "户外步行", "户外单车" };
	/** The public page of a shared workout, as the app shares it (ReportOfInDoorsSportActivity). */
	private static final String SHARE_PAGE = "http://share.app.example/sport";

	private final BackendServer server;

	DataPaths(BackendServer server) {
		this.server = server;
		server.on("/user/querySportData.htm", this::querySportData);
		server.on("/user/queryBodyscaleData.htm", this::queryBodyscaleData);
		server.on("/user/queryDataPageList.htm", this::queryDataPageList);
		server.on("/user/queryChronoline.htm", this::queryChronoline);
	}

	/**
	 * Per point of the period: the sums of walk, distance, useKcal and useSeconds of its workouts;
	 * over the period: their sums and their means a point (avg/sum*).
	 */
	private Map<String, Object> querySportData(Map<String, String> params) {
		List<Map<String, String>> records = server.records(server.sportRecords, server.user(params));
		String[] fields = { "walk", "distance", "useKcal", "useSeconds" };
		List<String> points = points(params);
		double[] sums = new double[fields.length];
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		for (String point : points) {
			double[] day = new double[fields.length];
			for (Map<String, String> record : records) {
				if (record.get("checkdate").startsWith(point)) {
					for (int i = 0; i < fields.length; i++) {
						day[i] += Double.parseDouble(record.get(fields[i]));
					}
				}
			}
			Map<String, String> data = new LinkedHashMap<String, String>();
			for (int i = 0; i < fields.length; i++) {
				data.put(fields[i], number(fields[i], day[i]));
				sums[i] += day[i];
			}
			dataList.add(data);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fields.length; i++) {
			String name = Character.toUpperCase(fields[i].charAt(0)) + fields[i].substring(1);
			answer.put("sum" + name, number(fields[i], sums[i]));
			answer.put("avg" + name, number(fields[i], sums[i] / points.size()));
		}
		answer.put("dataList", dataList);
		return answer;
	}

	/** Distance in km to two decimals, the other sport fields whole. */
	private static String number(String field, double value) {
		return field.equals("distance") ? String.valueOf(Math.round(value * 100) / 100.0)
				: String.valueOf(Math.round(value));
	}

	/**
	 * Per point of the period: the mean of each measure of its measurements (0 without one) and
	 * the point as checkdate (yyyy-MM-dd a day, which queryDataPageList takes; yyyy-MM a month).
	 */
	private Map<String, Object> queryBodyscaleData(Map<String, String> params) {
		List<Map<String, String>> records = server.records(server.bodyRecords, server.user(params));
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		for (String point : points(params)) {
			double[] sums = new double[MEASURES.length];
			int count = 0;
			for (Map<String, String> record : records) {
				if (record.get("checkdate").startsWith(point)) {
					count++;
					for (int i = 0; i < MEASURES.length; i++) {
						sums[i] += Double.parseDouble(record.get(MEASURES[i]));
					}
				}
			}
			Map<String, String> data = new LinkedHashMap<String, String>();
			for (int i = 0; i < MEASURES.length; i++) {
				data.put(MEASURES[i], String.valueOf(count == 0 ? 0 : Math.round(sums[i] * 10 / count) / 10.0));
			}
			data.put("checkdate", point);
			dataList.add(data);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("dataList", dataList);
		return answer;
	}

	/**
	 * The points of the period: dateType "1" this week; dateType "5" beginDate to endDate
	 * (yyyy-MM-dd), by day, or by month for type "3".
	 */
	private static List<String> points(Map<String, String> params) {
		Calendar from = Calendar.getInstance();
		Calendar to;
		boolean months = false;
		if ("1".equals(params.get("dateType"))) {
			from.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - from.get(Calendar.DAY_OF_WEEK));
			to = (Calendar) from.clone();
			to.add(Calendar.DAY_OF_MONTH, 6);
		} else if ("5".equals(params.get("dateType"))) {
			from.setTime(date(params.get("beginDate")));
			to = Calendar.getInstance();
			to.setTime(date(params.get("endDate")));
			months = "3".equals(params.get("type"));
		} else {
			throw new BackendServer.Refused("Unknown dateType " + params.get("dateType"));
		}
		SimpleDateFormat format = new SimpleDateFormat(months ? "yyyy-MM" : "yyyy-MM-dd");
		String last = format.format(to.getTime());
		List<String> points = new ArrayList<String>();
		for (String point = format.format(from.getTime()); point.compareTo(last) <= 0; point = format.format(from.getTime())) {
			points.add(point);
			from.add(months ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
		}
		return points;
	}

	/**
	 * The measurements of checkDate (yyyy-MM-dd; all without it), page pageNO of pageSize,
	 * newest first for orderStr "2", else oldest first.
	 */
	private Map<String, Object> queryDataPageList(Map<String, String> params) {
		String checkDate = params.getOrDefault("checkDate", "");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : server.records(server.bodyRecords, server.user(params))) {
			if (record.get("checkdate").startsWith(checkDate)) {
				list.add(record);
			}
		}
		list.sort((a, b) -> a.get("checkdate").compareTo(b.get("checkdate")));
		if ("2".equals(params.get("orderStr"))) {
			Collections.reverse(list);
		}
		int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
		int from = Math.min(list.size(), (Integer.parseInt(params.getOrDefault("pageNO", "1")) - 1) * size);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("dataList", new ArrayList<Map<String, String>>(list.subList(from, Math.min(list.size(), from + size))));
		return answer;
	}

	/**
	 * The timeline of date (yyyy-MM-dd): its workouts, each with the link of its share page, and
	 * its measurements, by time.
	 */
	private Map<String, Object> queryChronoline(Map<String, String> params) {
		User user = server.user(params);
		String date = params.getOrDefault("date", "");
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : server.records(server.sportRecords, user)) {
			if (record.get("checkdate").equals(date)) {
				items.add(item(record.get("id"), "1", record.get("beforeTime"),
						SPORTS[Integer.parseInt(record.get("sportType"))],
						String.format(Locale.US, "用时%s，消耗%s大卡，%s公里 %s%s", record.get("usesecondsFormat"),
								record.get("useKcal"), record.get("distance"), SHARE_PAGE, record.get("shareUrl"))));
			}
		}
		for (Map<String, String> record : server.records(server.bodyRecords, user)) {
			if (record.get("checkdate").startsWith(date + " ")) {
				items.add(item("", "2", record.get("checkdate").substring(11, 16), "身体测量",
						String.format(Locale.US, "体重%s公斤，体脂率%s%%，BMI %s", record.get("weight"), record.get("fat"),
								record.get("bmi"))));
			}
		}
		items.sort((a, b) -> a.get("time").compareTo(b.get("time")));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("dataList", items);
		return answer;
	}

	/** A row of the timeline: noticetype "1" a workout, "2" a measurement; time HH:mm. */
	private static Map<String, String> item(String id, String noticetype, String time, String actionName,
			String content) {
		Map<String, String> item = new LinkedHashMap<String, String>();
		item.put("id", id);
		item.put("noticetype", noticetype);
		item.put("time", time);
		item.put("actionName", actionName);
		item.put("content", content);
		return item;
	}

	/** yyyy-MM-dd */
	private static Date date(String value) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(value);
		} catch (ParseException | NullPointerException e) {
			throw new BackendServer.Refused("Wrong date " + value);
		}
	}
}
