/*
 * Opens the download.db SQLite database at schema version 2, with one table for per-thread
 * download ranges and one for completed fonts.
 */
package com.galvovex.foundersdk.DownCenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.Logger;

/**
 * DataBase Helper
 * 
 */
public class BDHelper extends SQLiteOpenHelper {
	
    public BDHelper(Context context) {
        super(context, "download.db", null, 2);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {   	
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, complete_size integer,url char)");
        db.execSQL("create table complete_info(_id integer PRIMARY KEY AUTOINCREMENT, font_id integer, name char,language char, size char, version char,imageurl text)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
    	 // Adds the language column to complete_info when upgrading from an older version.
    	 Logger.log(BDHelper.class, "onUpgrade");
         paramSQLiteDatabase.execSQL("alter table complete_info add language char");
         // "where 1 = 1" matches every row, so each font saved before the column existed is given
         // 'Ch'.
         paramSQLiteDatabase.execSQL("update complete_info set language = 'Ch' where 1 = 1");
    }
}
