/*
 * Runs when the server accepts a reported item history entry. It sets the sync column of the
 * matching itemhistory row to 1 and builds a log line from the reported qid, answer and kemu.
 */
package com.dralera.android.proxy;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

final class ItemHistorySyncTask extends ApiResponseHandler {
    final int itemId;
    final String qid;
    final int answer;
    final int kemu;

    ItemHistorySyncTask(String logTag, int itemId, String qid, int answer, int kemu) {
        super(logTag);
        this.itemId = itemId;
        this.qid = qid;
        this.answer = answer;
        this.kemu = kemu;
    }

    @Override
    public void onData(JSONObject response) {
        int id = itemId;
        try {
            SQLiteDatabase db = Database.getDatabase();
            ContentValues cv = new ContentValues();
            cv.put("sync", 1);
            // Only the row whose id equals itemId changes. A database error goes to Analytics
            // rather than being thrown, which leaves sync unchanged.
            db.update("itemhistory", cv, "id=?", new String[] {Integer.toString(id)});
        } catch (Exception e) {
            Analytics.logException("[ItemHistoryProxy](finishSyncItem) error", e);
        }
        String log = "report an item history, qid: " + qid + ", answer: " + answer
                + ", kemu: " + kemu;
    }
}
