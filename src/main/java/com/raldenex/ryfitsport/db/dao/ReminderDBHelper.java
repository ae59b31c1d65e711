/*
 * Defines the reminder database. The first time it is opened, it creates the table and seeds three
 * rows with noticeType "1", "2" and "3", set to "07:30", "23:00" and "12:00". Each seeded row
 * starts with flag "0", which ReminderCast treats as off. `onUpgrade` does nothing, so raising
 * DBVERSION keeps the existing table and rows as they are.
 */
package com.raldenex.ryfitsport.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReminderDBHelper extends SQLiteOpenHelper {

	public static final String DBNAME = "reminder.db";
	public static final int DBVERSION = 1;

	public ReminderDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ReminderDAO.query reads columns by position, so reordering these columns would shift the
		// values it returns.
		String sql = "create table reminder(" +
									"id integer primary key autoincrement," +
									"noticeType text not null," +
									"noticeFlag text not null," +
									"noticeTime text not null" +
									")";
		db.execSQL(sql);
		ContentValues values = new ContentValues();
		values.put("id", 1);
		values.put("noticeType", "1");
		values.put("noticeFlag", "0");
		values.put("noticeTime", "07:30");
		// The "noticeType" argument is only used when the values are empty, which never happens
		// here.
		db.insert("reminder", "noticeType", values);
		
		ContentValues values2 = new ContentValues();
		values2.put("id", 2);
		values2.put("noticeType", "2");
		values2.put("noticeFlag", "0");
		values2.put("noticeTime", "23:00");
		db.insert("reminder", "noticeType", values2);
		
		ContentValues values3 = new ContentValues();
		values3.put("id", 3);
		values3.put("noticeType", "3");
		values3.put("noticeFlag", "0");
		values3.put("noticeTime", "12:00");
		db.insert("reminder", "noticeType", values3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
