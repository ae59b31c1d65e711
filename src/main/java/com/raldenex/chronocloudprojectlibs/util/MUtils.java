package com.raldenex.chronocloudprojectlibs.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MUtils {

	/**
	 * Formats a time given in milliseconds; null millis means now, null pattern means
	 * yyyy-MM-dd HH:mm:ss.
	 */
	public static String getDate(String millis, String pattern) {
		Date date = millis == null ? new Date() : new Date(Long.parseLong(millis));
		return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern).format(date);
	}
}
