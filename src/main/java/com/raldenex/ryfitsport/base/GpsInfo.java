package com.raldenex.ryfitsport.base;

/**
 * One location fix kept while the screen is locked; the coordinates are text, as stored in
 * gpsinfos.db.
 */
public class GpsInfo {

	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
