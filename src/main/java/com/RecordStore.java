/*
 * Checks whether a table named SDataSet exists in leiting.db and reports the answer to Haxe. It
 * calls oldUser when sqlite_master counts at least one such table, and oldUserNo otherwise. Any
 * exception is swallowed, so when opening or querying fails neither callback fires.
 */
package com;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

public class RecordStore {

	public static void tabIsExist(HaxeObject callback_obj) {
		System.out.println("zhangsanshigedakenghuo000000");
		try{
			System.out.println("zhangsanshigedakenghuo11111");
			DbOpenHelper dbHelper = new DbOpenHelper(GameActivity.getInstance(),  "leiting" + ".db");
			System.out.println("zhangsanshigedakenghuo22222");
			// Opening creates leiting.db if it is missing, and since onCreate is empty, a fresh
			// file has no SDataSet table.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			System.out.println("45445454545");
			String selectTabSql = "select count(*) as c from sqlite_master where type ='table' and name ='"+"SDataSet".trim()+"' ";
			System.out.println("zhangsanshigedakenghuo33333");
			Cursor cursor = db.rawQuery(selectTabSql, null);
			// A count of 0, or no row at all, leads to oldUserNo.
			if (cursor.moveToNext() && cursor.getInt(0) > 0) {
				System.out.println("22222sfsfsfsfs22222");
				callback_obj.call("oldUser", new Object[]{});
			} 
			else {
				System.out.println("sfsfsfsfsf1111111");
				callback_obj.call("oldUserNo", new Object[]{});
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
	}

}
