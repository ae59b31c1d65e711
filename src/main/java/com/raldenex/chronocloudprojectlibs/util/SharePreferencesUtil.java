package com.raldenex.chronocloudprojectlibs.util;

import android.content.Context;

/**
 * Reads the app's preferences. The file is the one that the app's
 * com.raldenex.ryfitsport.util.SharePreferencesUtil writes, so the language set in the settings
 * reaches BaseActivity.
 */
public class SharePreferencesUtil {

	public static final String FILE_NAME = "ryfitsport";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
