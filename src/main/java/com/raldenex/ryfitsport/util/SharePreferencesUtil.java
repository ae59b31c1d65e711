/*
 * Reads and writes single strings and booleans in the private preferences file named by the
 * library's SharePreferencesUtil, so both classes see the same keys.
 */
package com.raldenex.ryfitsport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, in the file that the library's SharePreferencesUtil reads too.
 */
public class SharePreferencesUtil {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(
				com.raldenex.chronocloudprojectlibs.util.SharePreferencesUtil.FILE_NAME,
				Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void addString(Context context, String key, String value) {
		// commit() writes the change to storage before it returns, so a value read right after,
		// through either class, is already there.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void addBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
