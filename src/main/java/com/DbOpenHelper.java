/*
 * SQLiteOpenHelper at schema version 1 whose create and upgrade hooks do nothing, so a new
 * database starts with no tables; RecordStore uses it to open leiting.db.
 */
package com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbOpenHelper extends SQLiteOpenHelper
{
  public DbOpenHelper(Context context, String name)
  {
    super(context, name, null, 1);
  }
  
  public final void onCreate(SQLiteDatabase db)
  {
	  
  }

  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
	  
  }
}
