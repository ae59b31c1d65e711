// A plain stand-in for the Baidu map SDK's SDKInitializer (the map renderer is not available here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
		// Nothing to set up: the stand-in map view draws no map tiles.
	}
}
