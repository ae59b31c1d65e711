// A plain stand-in for the Baidu location SDK's BDLocation (no GPS device here).
package com.baidu.location;

/** One position fix, in degrees. */
public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
