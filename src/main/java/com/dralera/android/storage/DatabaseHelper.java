/*
 * Defines the schema of "mydata.db" at version 5. onCreate builds every table for a new database,
 * and onUpgrade adds what older versions lack. Both catch and log any exception, so a failing
 * statement skips the statements after it in the same method while the open still completes.
 */
package com.dralera.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;

public final class DatabaseHelper extends SQLiteOpenHelper {
	private static final String db_name = "mydata.db";
	/**
	 * Raising this number requires a matching step in onUpgrade. The table definitions appear in
	 * both methods, so a column change must be made in both places.
	 */
	private final static int db_version = 5;

	public DatabaseHelper(Context context) {
		super(context, db_name, null, db_version);
	}

	// 创建表
    @Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// No primary or unique key on key; Database.putHash avoids duplicates by checking
			// before it inserts.
			db.execSQL("create table hash" + "(key varchar(64) not null , value varchar(10240) not null );");
	
			com.dralera.android.proxy.FavoriteProxy.createTable(db);
			//message table
			db.execSQL("create table message"
					+ "(id varchar(64) not null, "
					+ "type varchar(32) DEFAULT 'text', "
					+ "content varchar(10240), "
					+ "timestamp INTEGER, "
					+ "read INTEGER DEFAULT 0, "
					+ "deleted INTEGER DEFAULT 0);");
			db.execSQL("create table frequent_items" 
					+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "kemu int, "
					+ "flag int, "
					+ "len int, " 
					+ "offset int, " 
					+ "topic varchar(256), "
					+ "items varchar(10240));");

			db.execSQL("create table itemhistory" 
					+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				    + "qid varchar(64) not null, "
					+ "eid varchar(64) DEFAULT null, " 
				    + "type integer DEFAULT 1, "
					+ "answer INTEGER DEFAULT 0, "
				    + "correct INTEGER DEFAULT 0, "
					+ "elapsed INTEGER DEFAULT 0, "
				    + "sync INTEGER DEFAULT 0, " 
					+ "created_at DATETIME DEFAULT (datetime('now','localtime')), " 
				    + "kemu int);");

            db.execSQL("create table formula" 
                    + "(id varchar(128) not null, "
                    + "name varchar(256), "
                    + "category varchar(256), "
                    + "type varchar(32), "
                    + "preview varchar(256), "
                    + "content varchar(10240), "
                    + "parent varchar(128), "
                    + "keywords varchar(10240), "
                    + "timestamp varchar(64), "
                    + "sync integer default 0);");

		} catch (Exception exception) {
			Analytics.logException("[DBHelper]", exception);
		}
	}

	// 更新表
    @Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Runs first for every old version, so a failure here also skips the message,
			// frequent_items and itemhistory steps below.
			com.dralera.android.proxy.FavoriteProxy.upgradeTable(db, oldVersion);

			// Versions 1 and 2 had no message table.
			if (oldVersion < 3) {
				db.execSQL("create table message"
						+ "(id varchar(64) not null, "
						+ "type varchar(32) DEFAULT 'text', "
						+ "content varchar(10240), "
						+ "timestamp INTEGER, "
						+ "read INTEGER DEFAULT 0, "
						+ "deleted INTEGER DEFAULT 0);");
			}
			// Every version before 5 gets frequent_items. Upgrading from 4 therefore skips
			// message, creates this table, and adds kemu to itemhistory below.
			if (oldVersion < 5) {
				db.execSQL("create table frequent_items" 
						+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "kemu int, "
						+ "flag int, "
						+ "len int, " 
						+ "offset int, " 
						+ "topic varchar(256), "
						+ "items varchar(10240));");				
			}

			// Before 3, itemhistory is created already including kemu. At versions 3 and 4 the
			// table exists without kemu, so the column is added and filled in.
			if (oldVersion < 3) {
                db.execSQL("create table itemhistory" 
                        + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "qid varchar(64) not null, "
                        + "eid varchar(64) DEFAULT null, " 
                        + "type integer DEFAULT 1, "
                        + "answer INTEGER DEFAULT 0, "
                        + "correct INTEGER DEFAULT 0, "
                        + "elapsed INTEGER DEFAULT 0, "
                        + "sync INTEGER DEFAULT 0, " 
                        + "created_at DATETIME DEFAULT (datetime('now','localtime')), " 
                        + "kemu int);");
			} else if (oldVersion < 5) {
			    db.execSQL("ALTER TABLE itemhistory ADD COLUMN kemu INTEGER");

			    // default Kemu is 2
                ContentValues values = new ContentValues();
                AppContext.config.getSettings();
                values.put("kemu", 2);
                // A null where clause updates every row, so all existing history gets kemu 2.
                db.update("itemhistory", values, null, null);
			}
		} catch (Exception exception) {
			Analytics.logException("[DBHelper]", exception);
		}
	}
}
