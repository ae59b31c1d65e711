/*
 * Reads and writes the reminder table through ReminderDBHelper. Each call opens its own helper and
 * database and closes them before returning. `query` returns every row in id order as a
 * three-element list of noticeType, noticeFlag and noticeTime, and ReminderCast reads these by
 * position. `update` changes the flag, and optionally the time, of every row with a given
 * noticeType.
 */
package com.raldenex.ryfitsport.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldenex.chronocloudprojectlibs.util.LogManager;

import java.util.ArrayList;

public class ReminderDAO {

	private Context mContext;

	public ReminderDAO(Context context) {
		mContext = context;
	}
	
	/**
	 * Returns the number of rows changed, 0 if no row has that noticeType, or -1 if any exception
	 * occurs.
	 */
	public int update(String noticeType, String noticeTime, String noticeFlag) {
		SQLiteDatabase db = null;
		ReminderDBHelper dbHelper = null;
		int update;
		try {
			dbHelper = new ReminderDBHelper(mContext, ReminderDBHelper.DBNAME, null, ReminderDBHelper.DBVERSION);
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// An empty noticeTime leaves the stored time unchanged, so only the flag is written.
			if(!noticeTime.equals("")){
				values.put("noticeTime", noticeTime);
			}
			values.put("noticeFlag", noticeFlag);
			String whereClause = "noticeType=?";
			String[] whereArgs = {noticeType};
			update = db.update("reminder", values, whereClause, whereArgs);
		} catch (Exception e) {
			return -1;
		} finally {
			if(db != null && dbHelper != null){
				db.close();
				dbHelper.close();
			}
		}
		return update;
	}

	public ArrayList<ArrayList<String>> query() {
		ReminderDBHelper dbHelper = new ReminderDBHelper(mContext, ReminderDBHelper.DBNAME, null, ReminderDBHelper.DBVERSION);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Columns are read by index 1 to 3, which depends on the table order id, noticeType,
		// noticeFlag, noticeTime set in ReminderDBHelper.
		Cursor cs = db.query("reminder", null, null, null, null, null, "id");
		// On an empty table `moveToFirst` fails, `isAfterLast` is already true, and an empty list
		// is returned.
		cs.moveToFirst();
		ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
		while(!cs.isAfterLast()){
			ArrayList<String> list = new ArrayList<String>();
			LogManager.i("noticeType    " + cs.getString(1));
			LogManager.i("noticeFlag    " + cs.getString(2));
			LogManager.i("noticeTime    " + cs.getString(3));
			LogManager.i("==================================");
			list.add(cs.getString(1));
			list.add(cs.getString(2));
			list.add(cs.getString(3));
			lists.add(list);
			cs.moveToNext();
		}
		cs.getCount();
		cs.close();
		db.close();
		dbHelper.close();
		return lists;
	}

}
