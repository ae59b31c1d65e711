package com.raldenex.ryfitsport.util;

import android.content.Context;

/**
 * The user's units, kept in the preferences: "0" metric (km, cm, kg, km/h), "1" imperial (mile,
 * inch, lb, mile/h). Metric until the user sets them.
 */
public class UnitUtil {

	public static void setUnit(Context context, String distance, String height, String weight, String speed) {
		SharePreferencesUtil.addString(context, "unitDistance", distance);
		SharePreferencesUtil.addString(context, "unitHeight", height);
		SharePreferencesUtil.addString(context, "unitWeight", weight);
		SharePreferencesUtil.addString(context, "unitSpeed", speed);
	}

	public static String getUnitDistance(Context context) {
		return SharePreferencesUtil.getString(context, "unitDistance", "0");
	}

	public static String getUnitWeight(Context context) {
		return SharePreferencesUtil.getString(context, "unitWeight", "0");
	}

	public static String getUnitSpeed(Context context) {
		return SharePreferencesUtil.getString(context, "unitSpeed", "0");
	}
}
