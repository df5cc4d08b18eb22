/*
 * Keeps the local favorite table for each subject (kemu) in step with the server. Rows the user
 * adds start at sync 0 and become 1 once FavoriteUpdateCallback sees a reply, so syncOfflineItems
 * can resend whatever is still 0. syncFavorites runs at most once per five minutes and schedules
 * one FavoriteProxy task per subject. Each task's run pulls a full or incremental page from
 * /math/favorite/sync, and FavoriteSyncCallback stores it, advances the saved cursor and
 * reschedules while the server reports more. Page and list readers leave out favorites whose
 * question text is not cached.
 */
package com.dralera.android.proxy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.util.TimeUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.exercise.RequestGuard;
import com.dralera.android.web.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteProxy implements Task {

	/**
	 * Matches the text SQLite's datetime('now','localtime') writes, so every created_at uses one
	 * form. Its fields run from year down to second at fixed widths, so string order equals time
	 * order, which the created_at < ? paging relies on.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/**
	 * Holds the qids whose offline resend is pending, so a qid already in flight is not sent a
	 * second time.
	 */
	private static final RequestGuard offlineLocks = new RequestGuard();

	/**
	 * sync defaults to 0, meaning the server has not yet confirmed the row, and created_at
	 * defaults to local insertion time.
	 */
	public static final void createTable(final SQLiteDatabase db) {
		db.execSQL("create table favorite(qid varchar(64) not null"
				+ ", content varchar(10240), created_at DATETIME DEFAULT (datetime('now','localtime')), sync int DEFAULT 0"
				+ ", kemu int);");
	}

	/**
	 * For oldVersion below 2 the full table is created. For 2 or 3 the sync and kemu columns are
	 * added, and every existing row is set to sync 1 and kemu 2. From 4 on nothing changes.
	 */
	public static final void upgradeTable(final SQLiteDatabase db, final int oldVersion) {
		if (oldVersion < 2) {
			db.execSQL("create table favorite(qid varchar(64) not null"
					+ ", content varchar(10240), created_at DATETIME DEFAULT (datetime('now','localtime')), sync int DEFAULT 0"
					+ ", kemu int);");
		} else if (oldVersion < 4) {
			db.execSQL("ALTER TABLE favorite ADD COLUMN sync INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE favorite ADD COLUMN kemu INTEGER");

			final ContentValues values = new ContentValues();
			values.put("sync", 1);
			AppContext.config.ensureLoaded();
			values.put("kemu", 2);
			db.update("favorite", values, null, null);
		}
	}

	/**
	 * Stores a favorite received from the server, with the server's millisecond timestamp as
	 * created_at and sync 1, since it needs no resend. Returns false if any step throws.
	 */
	static final boolean saveFavorite(final String qid, final long timestamp, final int kemu) {
		try {
			final SQLiteDatabase db = Database.getDatabase();
			// An existing row is matched on qid and kemu, and the update below matches on both
			// as well, so only that kemu row changes.
			if (isFavorite(qid, kemu)) {
				final ContentValues values = new ContentValues();
				values.put("created_at", dateFormat.format(new Date(timestamp)));
				values.put("sync", 1);
				db.update("favorite", values, "qid=? and kemu=?", new String[] { qid, Integer.toString(kemu) });
				final String message = "update a favorite item: " + qid;
			} else {
				final ContentValues values = new ContentValues();
				values.put("qid", qid);
				values.put("sync", 1);
				values.put("kemu", kemu);
				values.put("created_at", dateFormat.format(new Date(timestamp)));
				db.insert("favorite", null, values);
				final String message = "insert a favorite item: " + qid;
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Starts a fetch of the question text when it is not cached. An existing row only gets
	 * created_at refreshed to now; a new row relies on the column defaults (current time, sync 0).
	 * The row stays at sync 0 until the reply marks it, so a failed post is resent later by
	 * syncOfflineItems. Returns false only on an exception.
	 */
	public static final boolean addFavorite(final String qid, final int kemu) {
		try {
			if (QuestionCache.getQuestion(qid) == null) {
				QuestionCache.fetchQuestion(qid, Subjects.getSubjectName(kemu));
			}

			final SQLiteDatabase db = Database.getDatabase();
			if (isFavorite(qid, kemu)) {
				final ContentValues values = new ContentValues();
				values.put("created_at", dateFormat.format(new Date()));
				db.update("favorite", values, "qid=? and kemu=?", new String[] { qid, Integer.toString(kemu) });
				final String message = "update a favorite item: " + qid;
			} else {
				final ContentValues values = new ContentValues();
				values.put("qid", qid);
				values.put("kemu", kemu);
				db.insert("favorite", null, values);
				final String message = "insert a favorite item: " + qid;
			}

			sendFavoriteRequest(true, qid, Subjects.getSubjectName(kemu), false);
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * A null qid gives false without a query.
	 */
	public static boolean isFavorite(final String qid, final int kemu) {
		boolean hit = false;
		if (qid != null) {
			final SQLiteDatabase db = Database.getDatabase();
			final Cursor cursor = db.rawQuery("select qid from favorite where qid=? and kemu=?",
					new String[] { qid, Integer.toString(kemu) });
			hit = cursor.getCount() > 0;
			cursor.close();
		}
		return hit;
	}

	/**
	 * Both add and delete use a form post to the same path ending in the qid, told apart by
	 * _method. For offline resends a qid already pending is dropped; otherwise it is locked before
	 * the request goes out. kemu here is the subject name, not its id.
	 */
	@SuppressWarnings("boxing")
	private static void sendFavoriteRequest(final boolean isAdd, final String qid, final String kemu,
			final boolean isOffline) {
		if (isOffline) {
			if (offlineLocks.isRequestPending(qid)) {
				final String message = "a qid is already in offline sync mode, drop this one: " + qid;
				return;
			} else {
				offlineLocks.markRequested(qid);
				final String message = "a qid is in offline sync, lock the key: " + qid;
			}
		}

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (isAdd) {
			params.add(new BasicNameValuePair("_method", "POST"));
		} else {
			params.add(new BasicNameValuePair("_method", "DELETE"));
		}
		params.add(new BasicNameValuePair("question_id", qid));
		params.add(new BasicNameValuePair("kemu", kemu));
		ApiClient.postForm("/math/favorite/" + qid, params, new FavoriteUpdateCallback("[FavoriteProxy](/math/favorite)",
				qid, kemu, isOffline));
	}

	/**
	 * The delete is posted first, and the local row is removed without waiting for the reply.
	 * Returns true when at least one local row was deleted.
	 */
	public static boolean removeFavorite(final String qid, final int kemu) {
		final SQLiteDatabase db = Database.getDatabase();
		final String[] whereArgs = new String[] { qid, Integer.toString(kemu) };
		sendFavoriteRequest(false, qid, Subjects.getSubjectName(kemu), false);
		return db.delete("favorite", "qid=? and kemu=?", whereArgs) > 0;
	}

	/**
	 * Dropping the saved cursor makes the next run send offset 0 (parsing the missing value fails
	 * and is ignored). Type 0 forces a full sync, and a throttle stamp of 0 lets the next
	 * syncFavorites pass the five-minute check at once.
	 */
	public static void clearFavorites() {
		AppContext.config.ensureLoaded();
		for (final int id : Subjects.middleSchoolIds) {
			Database.deleteHash("sync_favorite_item_offset_" + Integer.toString(id));
			Database.putHash("sync_favorite_item_TYPE_" + Integer.toString(id), "0");
		}
		Database.deleteHash("sync_favorite_item_offset");

		Database.putHash("favorite_sync_ts_key", "0");
		Database.getDatabase().delete("favorite", null, null);
	}

	/**
	 * Returns null when the question text is not cached (a fetch starts instead) or any step
	 * fails, so callers drop that row.
	 */
	private static JSONObject favoriteFromCursor(final Cursor cursor, final int kemu) {
		JSONObject result = null;
		try {
			final JSONObject fav = new JSONObject();
			final String qid = cursor.getString(cursor.getColumnIndex("qid"));
			fav.put("qid", qid);
			fav.put("kemu", kemu);
			fav.put("timestamp", cursor.getString(cursor.getColumnIndex("created_at")));

			final JSONObject qObject = QuestionCache.getQuestionObject(qid);
			if (qObject == null) {
				QuestionCache.fetchQuestion(qid, Subjects.getSubjectName(kemu));
			} else {
				fav.put("qTxt", qObject.getString("content"));
				result = withQTime(fav);
			}
		} catch (final Exception e) {
			Analytics.logException("[FavoriteProxy] parse database record into json", e);
		}
		return result;
	}

	/**
	 * Adds qTime from the timestamp field parsed with dateFormat. Throws when timestamp is missing
	 * or not in that form; the same object is changed and returned.
	 */
	public static JSONObject withQTime(final JSONObject jO) throws ParseException, JSONException {
		final String timestamp = jO.getString("timestamp");
		jO.put("qTime", TimeUtils.formatTime(dateFormat.parse(timestamp).getTime()));
		return jO;
	}

	/**
	 * Pages newest first. A null created_at gives the first page via limit 0,number. Passing the
	 * last item's created_at gives rows strictly older than it, so rows with exactly that time are
	 * not included. Uncached questions are left out, so a page can hold fewer than number items.
	 */
	public static JSONArray getFavoritePage(final String created_at, final int number, final int kemu) {
		Cursor cursor;
		if (created_at == null) {
			cursor = Database.getDatabase().query("favorite", new String[] { "qid, created_at" }, "kemu = ?",
					new String[] { Integer.toString(kemu) }, null, null, "created_at desc", Integer.toString(0) + ","
							+ Integer.toString(number));

			final JSONArray result = new JSONArray();
			final String rawMessage = "total raw records: " + cursor.getCount();
			while (cursor.moveToNext()) {
				final JSONObject fav = favoriteFromCursor(cursor, kemu);
				if (fav != null) {
					result.put(fav);
				}
			}
			cursor.close();
			final String message = "get a list of favorite items: " + result.length();
			return result;
		} else {
			cursor = Database.getDatabase().query("favorite", new String[] { "qid, created_at" },
					"created_at < ? and kemu = ?", new String[] { created_at, Integer.toString(kemu) }, null, null,
					"created_at desc", Integer.toString(number));

			final JSONArray result = new JSONArray();
			while (cursor.moveToNext()) {
				final JSONObject fav = favoriteFromCursor(cursor, kemu);
				if (fav != null) {
					result.put(fav);
				}
			}
			cursor.close();
			final String message = "get a list of favorite items: " + result.length();
			return result;
		}
	}

	/**
	 * Counts only rows whose question text is cached, and starts no fetch.
	 */
	public static int countFavorites(final int kemu) {
		int count = 0;
		final SQLiteDatabase db = Database.getDatabase();
		final Cursor cursor = db.rawQuery("select qid from favorite where kemu=" + kemu, null);
		while (cursor.moveToNext()) {
			if (QuestionCache.hasQuestion(cursor.getString(0))) {
				count++;
			}
		}
		cursor.close();
		return count;
	}

	/**
	 * Cached favorites of the subject, newest first, without a paging limit.
	 */
	public static JSONArray listAvailableFavorites(final int kemu) {
		final Cursor cursor = Database.getDatabase().query("favorite", new String[] { "qid, created_at" }, "kemu = ?",
				new String[] { Integer.toString(kemu) }, null, null, "created_at desc", null);

		final JSONArray result = new JSONArray();
		while (cursor.moveToNext()) {
			final String qid = cursor.getString(0);
			if (QuestionCache.hasQuestion(qid)) {
				result.put(qid);
			}
		}
		cursor.close();
		final String message = "get a list of all available items: " + result.length();
		return result;
	}

	/**
	 * A stored stamp 180000 ms old drops the call; at 300000 ms or more the call proceeds. The new
	 * stamp is saved before scheduling, so an immediate second call is dropped even if the sync
	 * then fails.
	 */
	public static void syncFavorites() {
		final String key = "favorite_sync_ts_key";
		long nextRequestStamp = System.currentTimeMillis();
		final String oldRequestStamp = Database.getHash(key);
		if (null != oldRequestStamp) {
			final long oldStamp = Long.parseLong(oldRequestStamp);
			final long now = System.currentTimeMillis();
			if (now - oldStamp < 5 * 60 * 1000) {
				Log.i("[FavoriteProxy]", "drop a sync request since interval is less than 5 minutes");
				return;
			}
		}
		Database.putHash(key, Long.toString(nextRequestStamp));

		AppContext.config.ensureLoaded();
		final int[] kemus = Subjects.middleSchoolIds;
		if (kemus != null) {
			for (final int kemu : kemus) {
				DaemonScheduler.schedule(new FavoriteProxy(kemu), 1);
			}
		}
	}

	private int kemu = 0;

	FavoriteProxy(final int kemu) {
		this.kemu = kemu;
	}

	/**
	 * A missing, unparsable or -1 cursor is sent as 0. Unsynced rows are resent right after the
	 * request is issued, without waiting for its reply.
	 */
	@Override
	public final void run() {
		final int kemu = this.kemu;
		final RequestParams params = new RequestParams();

		final String offsetStr = Database.getHash("sync_favorite_item_offset_" + Integer.toString(kemu));
		long offset = 0L;
		try {
			final long tmp = Long.parseLong(offsetStr);
			if (-1 != tmp) {
				offset = tmp;
			}
		} catch (final Exception ignored) {
		}

		// 1 means incremental sync, anything else a full sync
		final int type = Database.getHashInt("sync_favorite_item_TYPE_" + Integer.toString(kemu));
		if (type == 1) {
			params.put("type", "inc");
		} else {
			params.put("type", "full");
		}

		final String kemuName = Subjects.getSubjectName(kemu);
		final String message = "sync type: " + type + ", cursor: " + offsetStr + ", kemu: " + kemuName;

		params.put("cursor", Long.toString(offset));
		params.put("kemu", kemuName);
		ApiClient.get("/math/favorite/sync", params, new FavoriteSyncCallback("[FavoriteProxy](/math/favorite/sync)",
				kemu, kemuName));

		syncOfflineItems();
	}

	/**
	 * Covers rows at sync 0 across all subjects, sent in offline mode so a pending qid is skipped.
	 */
	public static final void syncOfflineItems() {
		final Cursor cursor = Database.getDatabase().query("favorite", new String[] { "qid, kemu" }, "sync = ?",
				new String[] { Integer.toString(0) }, null, null, null);
		while (cursor.moveToNext()) {
			final String qid = cursor.getString(0);
			final int kemu = cursor.getInt(1);

			sendFavoriteRequest(true, qid, Subjects.getSubjectName(kemu), true);
		}
		final String message = "totally " + cursor.getCount() + " favorite items are fetched to sync in offline mode";
		cursor.close();
	}

	/**
	 * Called by FavoriteSyncCallback while the server reports more pages.
	 */
	static void scheduleKemu(final int kemu) {
		DaemonScheduler.schedule(new FavoriteProxy(kemu));
	}

	/**
	 * The callback holds only the subject name, so it is turned back into an id to match the kemu
	 * column.
	 */
	static void updateSyncFlag(final String qid, final String kemu) {
		final SQLiteDatabase db = Database.getDatabase();
		final ContentValues values = new ContentValues();
		values.put("sync", 1);
		db.update("favorite", values, "qid=? and kemu=?", new String[] { qid, Integer.toString(Subjects.indexOfSubject(kemu)) });
	}
}
