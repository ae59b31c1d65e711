package com.raldenex.chronocloudprojectlibs.util;

import android.util.Log;

/**
 * The app's log, under one tag. DEBUG off silences it; a null message is logged as "null".
 */
public class LogManager {

	private static final String TAG = "RyFitSport";

	public static boolean DEBUG = true;

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
