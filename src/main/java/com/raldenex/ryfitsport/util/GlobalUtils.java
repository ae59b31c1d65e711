package com.raldenex.ryfitsport.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldenex.chronocloudprojectlibs.util.MUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * App-wide helpers: request time, input checks, version, screen width and the dates of the data
 * screens (offsets count back from today: 0 this day/week/month/year, -1 the one before).
 */
public class GlobalUtils {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Request time for the signs, the same as AbstractReqDto.getReqTime().
	 */
	public static String getReqTime() {
		return MUtils.getDate(null, "yyyyMMddHHmmss");
	}

	/**
	 * Callers build the birthday with new Date(year, month, day) from the full year, so getYear()
	 * gives the full year back; month and day are compared as they were given.
	 */
	@SuppressWarnings("deprecation")
	public static int getAgeByBirthday(Date birthday) {
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birthday.getYear();
		int month = now.get(Calendar.MONTH);
		if (month < birthday.getMonth()
				|| (month == birthday.getMonth() && now.get(Calendar.DAY_OF_MONTH) < birthday.getDate())) {
			age--;
		}
		return age;
	}

	public static boolean isPhone(String text) {
		return text.matches("^1\\d{10}$");
	}

	public static boolean isEmail(String text) {
		return text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static String getVersionNumber(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Month number (1-12, no leading zero) of this month plus the offset.
	 */
	public static String getMonth(int monthOffset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, monthOffset);
		return String.valueOf(c.get(Calendar.MONTH) + 1);
	}

	/**
	 * Day of the month (dd) of today plus the offset.
	 */
	public static String getDay(int dayOffset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		return format(c, "dd");
	}

	/**
	 * yyyy-MM-dd of today plus the offset.
	 */
	public static String getDate(int dayOffset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		return format(c, DATE_PATTERN);
	}

	/**
	 * {Sunday, Saturday} of this week plus the offset, yyyy-MM-dd.
	 */
	public static String[] getWeekDate(int weekOffset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, weekOffset * 7 + Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
		String first = format(c, DATE_PATTERN);
		c.add(Calendar.DAY_OF_MONTH, 6);
		return new String[] { first, format(c, DATE_PATTERN) };
	}

	/**
	 * {first day, last day} of this month plus the offset, yyyy-MM-dd.
	 */
	public static String[] getMonthDay(int monthOffset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, monthOffset);
		String first = format(c, DATE_PATTERN);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new String[] { first, format(c, DATE_PATTERN) };
	}

	/**
	 * {yyyy-01-01, yyyy-12-31} of this year plus the offset.
	 */
	public static String[] getYear(int yearOffset) {
		int year = Calendar.getInstance().get(Calendar.YEAR) + yearOffset;
		return new String[] { year + "-01-01", year + "-12-31" };
	}

	private static String format(Calendar c, String pattern) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}
}
