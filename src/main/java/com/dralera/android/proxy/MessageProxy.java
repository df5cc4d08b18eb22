/*
 * Keeps a local SQLite table of server messages and pulls new ones in the background. Each
 * instance is a Task that holds a type mask: 1 for text, link and banner, 2 for wenda. run() asks
 * /message/get for messages newer than the latest stored timestamp, and PullMessageCallback stores
 * them through insertMessage. Reads and counts skip rows flagged deleted. Dismissing or deleting
 * only sets flags and confirms to the server; run() later hard-deletes flagged rows that are at
 * least a week old. The static listener is called by the callback and then cleared.
 */
package com.dralera.android.proxy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.dralera.android.CommonUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BundleTransformer;
import com.dralera.android.storage.Database;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageProxy implements Task {
    /**
     * Shared by every pull. Whichever pull callback finishes first invokes it and resets it to
     * null, so later pulls notify no one unless a listener is set again.
     */
    static BundleTransformer listener;
    /**
     * Bit mask of message types. typeFilter only recognises exactly 1 or 2, but run() also handles
     * both bits together.
     */
    private int types = 0;

    /**
     * Inserts only when no row has this id, so a message pulled twice is stored once. Timestamps
     * arrive in milliseconds and are stored in seconds: 1500000000123 becomes 1500000000. The
     * method returns true once insert has been called; any exception is printed and gives false.
     */
    public final static boolean insertMessage(String id, String type, long timestamp, String content) {
        Log.i("[MessageProxy]", "try to insert a message, id: " + id + ", type: " + type);
        boolean added = false;

        try {
            SQLiteDatabase db = Database.getDatabase();
            if (!hasMessage(id)) {
                ContentValues value = new ContentValues();
                value.put("id", id);
                value.put("timestamp", timestamp / 1000L);
                value.put("content", content);
                if (type != null) {
                    value.put("type", type);
                }

                db.insert("message", null, value);
                added = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return added;
    }

    /**
     * Builds one JSON object per unread, undeleted banner row, newest first, by parsing the stored
     * content and adding the row id. Any failure, including one unparsable content string, ends
     * the loop and returns whatever was collected so far.
     */
    public final static JSONArray getBannerMessages() {
        JSONArray result = new JSONArray();

        try {
            SQLiteDatabase db = Database.getDatabase();
            // The single string "id, content" yields two result columns: id at index 0 and content
            // at index 1.
            Cursor c = db.query("message", new String[] { "id, content" },
                    "deleted = 0 and read=0 and type=?", new String[] { "banner" }, null, null,
                    "timestamp desc", null);

            try {
                while (c.moveToNext()) {
                    JSONObject json = new JSONObject(c.getString(1));
                    json.put("id", c.getString(0));
                    result.put(json);
                }
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            Analytics.logException("[MessageProxy]", ex);
        }

        return result;
    }

    /**
     * Marks the message read, then flags it deleted. Both steps call confirmMessage, so an
     * existing id causes two confirm requests. The result is true whatever either step did.
     */
    public final static boolean dismissMessage(String msgId) {
        markAsRead(msgId);
        deleteMessage(msgId);
        return true;
    }

    /**
     * A null id gives false without querying. Otherwise any row with this id counts, including
     * rows already read or flagged deleted.
     */
    private static boolean hasMessage(String id) {
        boolean has = false;
        if (id != null) {
            SQLiteDatabase db = Database.getDatabase();
            Cursor c = db.query("message", null, "id=?", new String[] { id }, null, null, null);
            has = c.getCount() > 0;
            c.close();
        }
        return has;
    }

    /**
     * Maps exactly 1 or 2 to a SQL fragment. Any other mask, such as 0 or 3, yields null, which
     * callers treat as no type restriction.
     */
    private static String typeFilter(int types) {
        String typeFilter = null;
        switch (types) {
            case 1:
                typeFilter = "type='text' or type='link' or type='banner'";
                break;
            case 2:
                typeFilter = "type='wenda'";
                break;
        }
        return typeFilter;
    }

    /**
     * Returns the newest stored timestamp for the mask as milliseconds in a string; stored
     * 1500000000 gives "1500000000000". An empty table, a negative value or a query error gives
     * "0". Rows flagged deleted are included.
     */
    public static String getLastTimestamp(int types) {
        String retVal = "0";

        try {
            SQLiteDatabase db = Database.getDatabase();
            String typeFilter = typeFilter(types);
            Cursor c = db.query("message", new String[] { "timestamp" }, typeFilter, null, null,
                    null, "timestamp desc", "1");
            if (c.moveToNext()) {
                long latestTimestamp = c.getInt(0);
                if (latestTimestamp < 0) {
                    latestTimestamp = 0;
                }

                retVal = Long.toString(latestTimestamp * 1000L);
            } else {
                retVal = "0";
            }
            c.close();
        } catch (Exception ex) {
            Analytics.logException("[MessageProxy]", ex);
        }

        return retVal;
    }

    /**
     * Returns false for a null or unknown id without contacting the server. Otherwise it sets
     * read=1, sends a confirmation and reports whether a row changed.
     */
    public static boolean markAsRead(String id) {
        if (id == null || !hasMessage(id)) {
            return false;
        }

        SQLiteDatabase db = Database.getDatabase();
        ContentValues values = new ContentValues();
        values.put("read", 1);
        int count = db.update("message", values, "id=?", new String[] { id });
        confirmMessage(id);

        return count > 0;
    }

    /**
     * Sends the id to /message/confirm with a GET override, and the reply goes to
     * ConfirmMessageCallback. An exception while sending is logged, not thrown.
     */
    private static void confirmMessage(String id) {
        try {
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("_method", "GET");
            ApiClient.get("/message/confirm", params, new ConfirmMessageCallback(
                    "[ConfirmMessage](/message/confirm)", id));
        } catch (Exception ex) {
            Analytics.logException("[MessageProxy]", ex);
        }
    }

    /**
     * A soft delete: it only sets deleted=1, and run() removes such rows once their timestamp is a
     * week old. Unlike markAsRead it does not check the id first, so the confirmation is sent even
     * when no row matched.
     */
    public static boolean deleteMessage(String id) {
        SQLiteDatabase db = Database.getDatabase();
        ContentValues value = new ContentValues();
        value.put("deleted", 1);
        int count = db.update("message", value, "id=?", new String[] { id });
        confirmMessage(id);
        return count > 0;
    }

    /**
     * Soft-deletes every not-yet-deleted row matching the mask, or every row when the mask maps to
     * no filter. No confirmation is sent to the server.
     */
    public final static void deleteMessagesByType(int types) {
        SQLiteDatabase db = Database.getDatabase();
        ContentValues value = new ContentValues();
        value.put("deleted", 1);
        String whereClause;
        String typeFilter = typeFilter(types);
        if (typeFilter != null) {
            // The parentheses keep the AND over the whole filter. Without them, "deleted != 1 and
            // type='text' or type='link'" would also match link rows already deleted.
            whereClause = "deleted != 1 and (" + typeFilter + ")";
        } else {
            whereClause = "deleted != 1";
        }

        db.update("message", value, whereClause, null);
    }

    /**
     * Counts rows that are both unread and not deleted for the mask. Errors are logged and give 0.
     */
    public final static int countUnread(int types) {
        SQLiteDatabase db = Database.getDatabase();
        int unreadCount = 0;
        try {
            String typeFilter = typeFilter(types);
            String sql = "select count(*) from message";
            if (typeFilter != null) {
                sql += " where read = 0 and deleted = 0 and (" + typeFilter + ")";
            } else {
                sql += " where read = 0 and deleted = 0";
            }

            Cursor countCursor = db.rawQuery(sql, null);
            countCursor.moveToNext();
            unreadCount = countCursor.getInt(0);
            countCursor.close();
        } catch (Exception e) {
            Analytics.logException("[MessageProxy]", e);
        }
        return unreadCount;
    }

    /**
     * Like countUnread, but read rows are counted too, so the result is the total that
     * listMessages pages through.
     */
    public final static int countMessages(int types) {
        SQLiteDatabase db = Database.getDatabase();
        int messages = 0;
        try {
            String typeFilter = typeFilter(types);
            String sql = "select count(*) from message";
            if (typeFilter != null) {
                sql += " where deleted = 0 and (" + typeFilter + ")";
            } else {
                sql += " where deleted = 0";
            }

            Cursor countCursor = db.rawQuery(sql, null);
            countCursor.moveToNext();
            messages = countCursor.getInt(0);
            countCursor.close();
        } catch (Exception e) {
            Analytics.logException("[MessageProxy]", e);
        }
        return messages;
    }

    /**
     * Pages through undeleted rows, newest first, using SQLite's "offset,count" limit form; offset
     * 20 with count 10 returns rows 21 to 30. Stored seconds come back in the "time" field as
     * milliseconds.
     */
    public final static JSONArray listMessages(int types, int offset, int count) {
        SQLiteDatabase db = Database.getDatabase();
        String typeFilter = typeFilter(types);
        String whereClause;
        if (typeFilter != null) {
            whereClause = "deleted = 0 and (" + typeFilter + ")";
        } else {
            whereClause = "deleted = 0";
        }

        Cursor c = db.query("message", new String[] { "id, content, type, read, timestamp" },
                whereClause, null, null, null, "timestamp desc", Integer.toString(offset) + ","
                        + Integer.toString(count));
        JSONArray result = new JSONArray();
        while (c.moveToNext()) {
            // A row that fails to convert is logged and skipped while the loop continues with the
            // next row.
            try {
                JSONObject message = new JSONObject();
                message.put("id", c.getString(0));
                if (c.getString(1).equals("banner")) {
                    message.put("content", "link");
                } else {
                    message.put("content", c.getString(1));
                }
                message.put("type", c.getString(2));
                message.put("read", c.getInt(3));
                message.put("time", c.getInt(4) * 1000L);
                result.put(message);
            } catch (Exception ex) {
                Analytics.logException("[MessageProxy]", ex);
            }
        }
        c.close();

        String log = "type: " + types + ", number of messages: " + result.length();

        return result;
    }

    /**
     * Instances come only from the schedule methods, each fixed to one mask.
     */
    private MessageProxy(int types) {
        this.types = types;
    }

    /**
     * Queues two separate pulls, one per mask, so each request sends the latest timestamp of its
     * own types.
     */
    public static void schedulePull() {
        DaemonScheduler.schedule(new MessageProxy(1));
        DaemonScheduler.schedule(new MessageProxy(2));
    }

    /**
     * Replaces any listener still waiting. Whichever pending pull finishes first will call it.
     */
    public static void setListenerAndPullText(BundleTransformer listener) {
        MessageProxy.listener = listener;
        DaemonScheduler.schedule(new MessageProxy(1));
    }

    public static void setListenerAndPullWenda(BundleTransformer listener) {
        MessageProxy.listener = listener;
        schedulePullWenda();
    }

    public static void schedulePullWenda() {
        DaemonScheduler.schedule(new MessageProxy(2));
    }

    /**
     * Builds the types parameter from the mask: 1 gives "text|link", 2 gives "wenda", and 3 would
     * give "text|link|wenda". Sending the newest stored timestamp asks the server only for newer
     * messages.
     */
    @Override
    public final void run() {
        int types = this.types;
        RequestParams params = new RequestParams();
        params.put("_method", "GET");
        params.put("stage", "chuzhong");
        params.put("timestamp", getLastTimestamp(types));

        String typesWithPlus = null;
        if ((types & 1) > 0) {
            typesWithPlus = "text|link";
        }

        if ((types & 2) > 0) {
            if (typesWithPlus == null) {
                typesWithPlus = "wenda";
            } else {
                typesWithPlus += "|wenda";
            }
        }

        params.put("types", typesWithPlus);
        // The bundle is shared with the callback, which writes success-flag into it before passing
        // it to the listener.
        Bundle bundle = new Bundle();
        ApiClient.get("/message/get", params, new PullMessageCallback(
                "[PullMessage](/message/get)", bundle));

        SQLiteDatabase db = Database.getDatabase();
        // Hard-deletes flagged rows whose timestamp is at or before one week ago. The cutoff
        // divides the millisecond date by 1000 to match the stored seconds.
        int count = db.delete("message", "timestamp <= ? and deleted = 1",
                new String[] { Long.toString(CommonUtils.getDateOneWeekAgo().getTime() / 1000) });
        Log.i("[MessageProxy]", "hard delete " + count + " messages");
    }
}
