package com.dralera.android.exercise;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.loopj.android.http.RequestParams;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Queue of question ids to practise, one frequent_items row per subject, module (topic) and
 * question-type flag (19 for the frequent questions, 4 for the big ones): items holds the ids,
 * offset the next unused one and len how many the server has sent in all. A row is topped up
 * from GET /exer/frequent (kemu, topic, flag, offset=len, count) when few ids are left.
 */
public final class FrequentItemTask implements Task {
	private static final int LOW = 5;
	private static final int COUNT = 20;
	private static final RequestGuard guard = new RequestGuard();
	private static final Map<String, FetchListener> waiting = new HashMap<String, FetchListener>();

	/** Told on the fetch's thread whether the request brought new ids. */
	public interface FetchListener {
		void onFetched(boolean added);
	}

	private final int kemu;
	private final String topic;
	private final int flag;

	private FrequentItemTask(int kemu, String topic, int flag) {
		this.kemu = kemu;
		this.topic = topic;
		this.flag = flag;
	}

	/** The next unused question id, or null while none is cached. */
	public static String fetchItem(int kemu, String topic, int flag) {
		return peekItem(kemu, topic, flag, 0);
	}

	/** The unused id that many places after the next one, or null while it is not cached. */
	public static String peekItem(int kemu, String topic, int flag, int ahead) {
		String qid = null;
		int left = 0;
		Cursor c = query(kemu, topic, flag);
		if (c.moveToFirst()) {
			try {
				JSONArray items = new JSONArray(c.getString(0));
				qid = items.optString(c.getInt(1) + ahead, null);
				left = items.length() - c.getInt(1) - ahead;
			} catch (JSONException e) {
				Analytics.logException("[FrequentItemTask] fetchItem", e);
			}
		}
		c.close();
		if (left < LOW) {
			DaemonScheduler.schedule(new FrequentItemTask(kemu, topic, flag));
		}
		return qid;
	}

	public static void skipItem(int kemu, String topic, int flag) {
		Database.getDatabase().execSQL(
				"update frequent_items set offset = offset + 1 where kemu = ? and topic = ? and flag = ?",
				new Object[] { kemu, String.valueOf(topic), flag });
	}

	public static void prefetch(int kemu, String topic) {
		schedule(kemu, topic, 30);
	}

	public static void prefetchWithPriority(int kemu, String topic) {
		schedule(kemu, topic, 0);
	}

	private static void schedule(int kemu, String topic, int delaySeconds) {
		DaemonScheduler.schedule(new FrequentItemTask(kemu, topic, 19), delaySeconds);
		DaemonScheduler.schedule(new FrequentItemTask(kemu, topic, 4), delaySeconds);
	}

	/** Fetches more ids of the row now; done is told once that request, or the one in flight, has ended. */
	public static void fetch(final int kemu, final String topic, final int flag, final FetchListener done) {
		DaemonScheduler.schedule(new Task() {
			@Override
			public void run() {
				final FetchListener earlier = waiting.get(kemu + "/" + topic + "/" + flag);
				waiting.put(kemu + "/" + topic + "/" + flag, earlier == null ? done : new FetchListener() {
					@Override
					public void onFetched(boolean added) {
						earlier.onFetched(added);
						done.onFetched(added);
					}
				});
				new FrequentItemTask(kemu, topic, flag).run();
			}
		});
	}

	static void finished(String key, boolean added) {
		FetchListener done = waiting.remove(key);
		if (done != null) {
			done.onFetched(added);
		}
	}

	private static Cursor query(int kemu, String topic, int flag) {
		return Database.getDatabase().rawQuery(
				"select items, offset, len from frequent_items where kemu = ? and topic = ? and flag = ?",
				new String[] { String.valueOf(kemu), String.valueOf(topic), String.valueOf(flag) });
	}

	@Override
	public final void run() {
		final String key = kemu + "/" + topic + "/" + flag;
		if (guard.isRequestPending(key)) {
			return;
		}
		guard.markRequested(key);
		int len = 0;
		Cursor c = query(kemu, topic, flag);
		if (c.moveToFirst()) {
			len = c.getInt(2);
		}
		c.close();
		RequestParams params = new RequestParams();
		params.put("kemu", Subjects.getSubjectName(kemu));
		params.put("topic", topic);
		params.put("flag", String.valueOf(flag));
		params.put("offset", String.valueOf(len));
		params.put("count", String.valueOf(COUNT));
		ApiClient.get("/exer/frequent", params, new FrequentItemHandler(this, guard, key));
	}

	/** Keeps the unused ids of the row, appends the new ones and caches their questions. */
	final void store(JSONArray fresh) throws JSONException {
		JSONArray items = new JSONArray();
		int len = 0;
		Cursor c = query(kemu, topic, flag);
		boolean exists = c.moveToFirst();
		if (exists) {
			JSONArray old = new JSONArray(c.getString(0));
			for (int i = c.getInt(1); i < old.length(); i++) {
				items.put(old.get(i));
			}
			len = c.getInt(2);
		}
		c.close();
		for (int i = 0; i < fresh.length(); i++) {
			items.put(fresh.get(i));
		}
		ContentValues values = new ContentValues();
		values.put("items", items.toString());
		values.put("offset", 0);
		values.put("len", len + fresh.length());
		SQLiteDatabase db = Database.getDatabase();
		String[] args = { String.valueOf(kemu), String.valueOf(topic), String.valueOf(flag) };
		if (exists) {
			db.update("frequent_items", values, "kemu = ? and topic = ? and flag = ?", args);
		} else {
			values.put("kemu", kemu);
			values.put("topic", String.valueOf(topic));
			values.put("flag", flag);
			db.insert("frequent_items", null, values);
		}
		QuestionCache.fetchQuestions(fresh, Subjects.getSubjectName(kemu));
	}
}
