/*
 * SQLite helper for velratro.db that creates city-cache and city-history tables for hotel, air and
 * train, and offers thin query, insert and delete wrappers. Each wrapper gets the database from
 * the helper and passes its arguments straight to SQLiteDatabase, so table names, columns and
 * conditions all come from callers.
 */
package com.velratro.tmc.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 城市缓存与历史记录数据库
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "velratro.db";
    /**
     * Raising this makes Android call onUpgrade, which leaves the schema untouched.
     */
    private static final int VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hotelcitiesnew (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE HOTELCITYHISTORYNEW (_id INTEGER PRIMARY KEY AUTOINCREMENT, CODE TEXT, NAME TEXT)");
        // Builds aircitiesnew/AIRCITYHISTORYNEW and traincitiesnew/TRAINCITYHISTORYNEW, following
        // the hotel pair's naming.
        for (String type : new String[]{"air", "train"}) { // CityListActivity
            db.execSQL("CREATE TABLE " + type + "citiesnew (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
            db.execSQL("CREATE TABLE " + type.toUpperCase() + "CITYHISTORYNEW (_id INTEGER PRIMARY KEY AUTOINCREMENT, CODE TEXT, NAME TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] args) {
        // No grouping, filtering of groups or ordering is applied, and the caller must close the
        // returned Cursor.
        return getReadableDatabase().query(table, columns, selection, args, null, null, null);
    }

    public void add(String table, ContentValues values) {
        // SQLiteDatabase.insert reports failure as -1 instead of throwing, and that value is not
        // passed back to callers.
        getWritableDatabase().insert(table, null, values);
    }

    public void delete(String table, String where, String[] args) {
        getWritableDatabase().delete(table, where, args);
    }
}
