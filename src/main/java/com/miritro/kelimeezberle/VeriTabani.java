/*
 * Opens the app's "kelimeDB" SQLite database through SQLiteOpenHelper, which calls onCreate for a
 * new file and onUpgrade when the stored version is lower than DATABASE_VERSION. A new database
 * gets only the Genel table, already with the ezberlendi column. A version-1 database gets that
 * column added to six word tables, each then reset to 0.
 */
package com.miritro.kelimeezberle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VeriTabani extends SQLiteOpenHelper {

  /**
   * Raising this makes the helper run onUpgrade with the stored old version the next time the
   * database is opened.
   */
  public static final int    DATABASE_VERSION = 2;
  public static final String TABLE_NAME       = "Genel";
  public static final String DATABASE_NAME    = "kelimeDB";


  /**
   * Creates a new Database connection
   */

  public VeriTabani(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }


  /**
   * Called only once, first time the DB is created
   */
  @Override
  public void onCreate(SQLiteDatabase dbObject) {
    // ezberlendi holds 0 or 1; Test asks for rows with 0 and sets 1 on a correct answer.
    String sql =
                  "CREATE TABLE " + TABLE_NAME + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                      "yabanci TEXT," + "turkce TEXT, ezberlendi integer)";
    dbObject.execSQL(sql);
    
  }


  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only databases older than version 2 are changed; an upgrade from 2 to a later version runs
    // nothing here.
    if ((oldVersion < newVersion) && (oldVersion < 2)) {
    	
        Log.d("kelime ezberle:","veritabanı guncellendi");
    	
    	// Each of these six tables must already exist, or execSQL throws and the upgrade stops.
    	// Existing rows get NULL in the added column.
    	String sql = "alter table Genel add ezberlendi integer";
        db.execSQL(sql);
        sql = "alter table TıpTerimleri add ezberlendi integer";
        db.execSQL(sql);
        sql = "alter table hayvanlar add ezberlendi integer";
        db.execSQL(sql);
        sql = "alter table meyveler add ezberlendi integer";
        db.execSQL(sql);
        sql = "alter table renkler add ezberlendi integer";
        db.execSQL(sql);
        sql = "alter table sayilar add ezberlendi integer";
        db.execSQL(sql);
        
        // butun kelimeleri de ezberlenmemis olarak isaretle
        Cursor c = db.rawQuery("update Genel set ezberlendi=0", null);
		  // The reset matters because Test's query for unmemorised words matches ezberlendi=0,
		  // which NULL does not. The UPDATE through rawQuery runs only once the cursor is moved.
		  c.moveToFirst();
		  c.close();
		  
		  c = db.rawQuery("update TıpTerimleri set ezberlendi=0", null);
		  c.moveToFirst();
		  c.close();
		  
		  c = db.rawQuery("update hayvanlar set ezberlendi=0", null);
		  c.moveToFirst();
		  c.close();
		  
		  c = db.rawQuery("update meyveler set ezberlendi=0", null);
		  c.moveToFirst();
		  c.close();
		  
		  c = db.rawQuery("update renkler set ezberlendi=0", null);
		  c.moveToFirst();
		  c.close();
		  
		  c = db.rawQuery("update sayilar set ezberlendi=0", null);
		  c.moveToFirst();
		  c.close();
     
    }
  }
}
