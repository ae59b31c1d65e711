package com.raldenex.ryfitsport.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages of a flow (register, device detection) so that they can be closed together at
 * its end.
 */
public class SaveAndDestoryPageUtil {

	private static List<Activity> mPageActivitys = new ArrayList<Activity>();

	public static void setPageActivity(Activity activity) {
		mPageActivitys.add(activity);
	}

	/**
	 * Finishes every kept page and forgets them.
	 */
	public static void deletePageActivity() {
		for (Activity activity : mPageActivitys) {
			activity.finish();
		}
		mPageActivitys.clear();
	}
}
