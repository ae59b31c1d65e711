package com.raldenex.ryfitsport.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown by the workout screens and their reports.
 */
public class DateUtil {

	/**
	 * The time of day, "HH:mm", shown as the start and end of a workout.
	 */
	public static String getFormatDate(Date date) {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
	}

	/**
	 * Seconds as "HH:mm:ss": 125 gives "00:02:05".
	 */
	public static String formatSeconds(int seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
