// A working replacement of the Baidu map SDK's LatLng, written from the app's calls.
package com.baidu.mapapi.model;

/** A point, in degrees. */
public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
