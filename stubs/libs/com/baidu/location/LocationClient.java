// A plain stand-in for the Baidu location SDK's LocationClient (no GPS device here).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the points given in the system property "ryfitsport.gps" ("lat,lng;lat,lng;..."), one
 * per scan span on the main thread, from start() until stop(). A later start() goes on with the
 * next point; after the last point no more fixes come.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private int nextPoint;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			String[] points = System.getProperty("ryfitsport.gps", "").split(";");
			if (!started || nextPoint >= points.length || points[nextPoint].trim().isEmpty()) {
				return;
			}
			String[] latLng = points[nextPoint++].split(",");
			BDLocation location = new BDLocation(Double.parseDouble(latLng[0].trim()),
					Double.parseDouble(latLng[1].trim()));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
