/*
 * Static access to one SQLiteDatabase, opened by open and cleared by close, with a "hash" table
 * holding string key-value pairs. The hash methods use the database field without a null check, so
 * open must succeed first; open ignores failures and leaves the field null.
 */
package com.dralera.android.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.GaTracker;

public final class Database {
    private static SQLiteDatabase database = null;

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static synchronized void open() {
        if (database == null) {

            try {
                database = new DatabaseHelper(AppContext.getAppContext()).getWritableDatabase();
            } catch (Exception exception) {
            }
        }
    }

    // 添加一条Hash
    public static void putHash(String key, String value) {
        // Null keys or values are ignored, so a value cannot be cleared by passing null; use
        // deleteHash.
        if (key == null || value == null)
            return;

        // Also sends the value to GaTracker as dimension 2, which needs GaTracker's tracker to
        // exist already.
        if (key.equals("user_year"))
            GaTracker.setCustomDimension(value);

        // The table has no unique key, so the code looks the key up first and then updates or
        // inserts. This keeps one row per key as long as writes go through this method.
        if (getHash(key) != null) {
            // 如果Hash已经存在则更新
            ContentValues cv = new ContentValues();
            cv.put("value", value);
            String[] params = new String[] {
                key
            };
            database.update("hash", cv, "key=?", params);
        } else {
            // 创新新的值
            ContentValues cv = new ContentValues();
            cv.put("key", key);
            cv.put("value", value);
            database.insert("hash", null, cv);
        }
    }

    // 删除一条Hash
    public static void deleteHash(String key) {
        if (key == null)
            return;

        String[] params = new String[] {
            key
        };
        database.delete("hash", "key=?", params);
    }

    // 获取某一条Hash
    public static String getHash(String key) {
        String value = null;

        if (key == null)
            return value;

        Cursor cursor = database.rawQuery("select * from hash where key=?", new String[] {
            key
        });

        // If several rows share a key, only the first one returned is read.
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex("value"));
        }

        cursor.close();
        return value;
    }

    // 以整数返回某一Hash
    public static int getHashInt(String key) {
        // Returns -1 when the key is missing or not an integer, so "12a" gives -1, the same as a
        // stored "-1".
        int value = -1;
        String string = getHash(key);

        if (string != null) {
            try {
                value = Integer.parseInt(string);
            } catch (Exception exception) {
            }
        }

        return value;
    }

    // 关闭Database
    public static void close() {
        if (database != null) {
            database.close();
            // Setting the field back to null lets a later open create a new connection.
            database = null;
        }
    }
}
