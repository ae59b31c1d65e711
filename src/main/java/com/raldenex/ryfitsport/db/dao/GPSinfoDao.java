package com.raldenex.ryfitsport.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldenex.ryfitsport.base.GpsInfo;
import com.raldenex.ryfitsport.helper.LocationInfosDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixes of an outdoor workout taken while the screen is locked, in table gpsinfos. Each call
 * opens the database and closes it before returning.
 */
public class GPSinfoDao {

	private Context mContext;

	public GPSinfoDao(Context context) {
		mContext = context;
	}

	public void addGpsInfo(GpsInfo gps) {
		LocationInfosDBHelper dbHelper = new LocationInfosDBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("latitude", gps.getLatitude());
		values.put("longitude", gps.getLongitude());
		db.insert("gpsinfos", null, values);
		db.close();
		dbHelper.close();
	}

	/**
	 * Every stored fix, in the order they were added.
	 */
	public List<GpsInfo> findAll() {
		LocationInfosDBHelper dbHelper = new LocationInfosDBHelper(mContext);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cs = db.query("gpsinfos", new String[] { "latitude", "longitude" }, null, null,
				null, null, "_id");
		List<GpsInfo> list = new ArrayList<GpsInfo>();
		while (cs.moveToNext()) {
			GpsInfo gps = new GpsInfo();
			gps.setLatitude(cs.getString(0));
			gps.setLongitude(cs.getString(1));
			list.add(gps);
		}
		cs.close();
		db.close();
		dbHelper.close();
		return list;
	}

	public void clearAllDataInDB() {
		LocationInfosDBHelper dbHelper = new LocationInfosDBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("gpsinfos", null, null);
		db.close();
		dbHelper.close();
	}
}
