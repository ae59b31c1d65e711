/*
 * Opens the SQLite file gpsinfos.db and creates a gpsinfos table of auto-numbered rows that hold
 * longitude and latitude as text. Raising VERSION makes onUpgrade drop that table and rebuild it
 * empty, which discards every stored point.
 */
package com.raldenex.ryfitsport.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationInfosDBHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "gpsinfos.db";

    public LocationInfosDBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE gpsinfos(_id integer primary key autoincrement,"
                + "longitude TEXT,latitude TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table gpsinfos   ");
        onCreate(db);
    }

}
