package com.raldenex.chronocloudprojectlibs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtil {

	/**
	 * Seconds from the first to the second time, both yyyy-MM-dd HH:mm:ss.
	 */
	public static Long getSkip(String from, String to) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return (sdf.parse(to).getTime() - sdf.parse(from).getTime()) / 1000;
	}
}
