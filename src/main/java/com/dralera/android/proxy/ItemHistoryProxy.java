/*
 * Records each answered question in the itemhistory table and reports it to /exer/report_question,
 * with ItemHistorySyncTask receiving the reply and the local row id. Answers are reported as they
 * are saved, one at a time through syncItem, or all pending through run. The read side returns
 * history pages, capped question lists and counts per subject, leaving out questions whose text is
 * not cached. It also returns answer statistics from a start time onward.
 */
package com.dralera.android.proxy;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dralera.android.Subjects;
import com.dralera.android.CommonUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public final class ItemHistoryProxy implements Task {

	/**
	 * Returns the new row id, or -1 when qid is null, the insert fails or a step throws. With
	 * report set, the row is sent at once using the id narrowed to int; eid is stored only when
	 * given.
	 */
	public static final long addItem(final String qid, final int type, final int answer, final int correct,
			final int elapsed, final String eid, final boolean report, final int kemu) {
		long id = -1;
		if (qid == null) {
			Log.e("[ItemHistoryProxy]", "Invalid question id");
			id = -1;
		} else {
			try {
				final SQLiteDatabase db = Database.getDatabase();
				final ContentValues values = new ContentValues();
				values.put("qid", qid);
				values.put("type", type);
				values.put("answer", answer);
				values.put("correct", correct);
				values.put("elapsed", elapsed);
				values.put("kemu", kemu);
				if (eid != null) {
					values.put("eid", eid);
				}

				final String message = "insert an item: " + qid + ", kemu: " + kemu + ", answer: " + answer + ", eid: " + eid;
				id = db.insert("itemhistory", null, values);
				if (report) {
					reportItem((int) id, qid, answer, elapsed, eid, type, kemu);
				}
			} catch (final Exception e) {
				Analytics.logException("[ItemHistoryProxy](addItem), error", e);
				id = -1;
			}
		}
		return id;
	}

	/**
	 * Sends only the newest unsynced row (highest id) for this qid and subject. With none, an
	 * error is logged and nothing is sent.
	 */
	public static final void syncItem(final String qid, final int kemu) {
		try {
			final SQLiteDatabase db = Database.getDatabase();
			final String[] whereArgs = new String[] { qid, Integer.toString(kemu) };
			final Cursor cursor = db.query("itemhistory", new String[] { "id", "elapsed", "eid", "answer",
					"correct", "type" }, "sync=0 and qid=? and kemu=?", whereArgs, null, null, "id desc");
			if (!cursor.moveToNext()) {
				Log.e("[ItemHistoryProxy]", "cannot find an unsynced item with a qid of " + qid + ", kemu: " + kemu);
			} else {
				final int id = cursor.getInt(0);
				final int elapsed = cursor.getInt(1);
				final String eid = cursor.getString(2);
				final int answer = cursor.getInt(3);
				cursor.getInt(4); // int correct
				final int type = cursor.getInt(5);

				reportItem(id, qid, answer, elapsed, eid, type, kemu);
			}
			cursor.close();
		} catch (final Exception e) {
			Analytics.logException("[ItemHistoryProxy](syncItem)", e);
		}
	}

	/**
	 * Counts wrong answers with cached question text, capped at 50: 73 such rows give 50, 12 give
	 * 12. All rows are loaded without a limit, which also starts fetches for uncached questions.
	 */
	public static int countWrongItems(final int kemu) {
		final JSONArray items = getRecentHistory(null, 0, kemu, true);
		final int len = items.length();
		return (len <= 50) ? len : 50;
	}

	/**
	 * Same as countWrongItems, over all answers.
	 */
	public static int countItems(final int kemu) {
		final JSONArray items = getRecentHistory(null, 0, kemu, false);
		final int len = items.length();
		return (len <= 50) ? len : 50;
	}

	public static JSONArray listWrongItems(final int kemu) {
		return queryItemList(kemu, false);
	}

	public static JSONArray listAllItems(final int kemu) {
		return queryItemList(kemu, true);
	}

	/**
	 * hasAnyResult true lists every answer of the subject, false only wrong ones. Qids come newest
	 * first, skip uncached questions and stop at 50. A question answered twice can appear twice.
	 */
	private static JSONArray queryItemList(final int kemu, final boolean hasAnyResult) {
		String selection = "kemu = ?";
		if (!hasAnyResult) {
			selection += " and correct=0";
		}

		final Cursor cursor = Database.getDatabase().query("itemhistory", new String[] { "qid, created_at" }, selection,
				new String[] { Integer.toString(kemu) }, null, null, "created_at desc", null);

		final JSONArray result = new JSONArray();
		while (cursor.moveToNext()) {
			final String qid = cursor.getString(0);
			if (!QuestionCache.hasQuestion(qid)) {
				continue;
			}

			result.put(qid);
			if (result.length() >= 50) {
				break;
			}
		}
		cursor.close();
		final String message = "get a list of limited(max 50) available items: " + result.length();
		return result;
	}

	/**
	 * number 0 or less means no limit. A non-null createdAt keeps only strictly older rows, for
	 * paging from the last item shown. Uncached questions start a fetch and are omitted, and a row
	 * that fails is logged and skipped, so the result can be shorter than number.
	 */
	public static JSONArray getRecentHistory(final String createdAt, final int number, final int kemu,
			final boolean onlyWrong) {
		final JSONArray result = new JSONArray();
		final SQLiteDatabase db = Database.getDatabase();
		final String limit = number > 0 ? Integer.toString(number) : null;
		final String[] projection = { "id", "qid", "created_at", "eid", "correct" };
		String selection = "kemu=?";
		if (onlyWrong) {
			selection += " and correct=0";
		}

		Cursor cursor;
		if (createdAt == null) {
			final String[] args = new String[] { Integer.toString(kemu) };
			cursor = db.query("itemhistory", projection, selection, args, null, null, "created_at desc", limit);
		} else {
			selection += " and created_at < ? ";
			final String[] args = new String[] { Integer.toString(kemu), createdAt };
			cursor = db.query("itemhistory", projection, selection, args, null, null, "created_at desc", limit);
		}

		while (cursor.moveToNext()) {
			try {
				final JSONObject item = new JSONObject();
				final String qid = cursor.getString(1);
				item.put("id", cursor.getInt(0));
				item.put("qid", qid);
				item.put("timestamp", cursor.getString(2));
				item.put("eid", cursor.getString(3));
				// True only when the stored text is exactly 1.
				item.put("correct", cursor.getString(4).equals("1"));

				final JSONObject qTxt = QuestionCache.getQuestionObject(qid);
				if (qTxt == null) {
					QuestionCache.fetchQuestion(qid, Subjects.getSubjectName(kemu));
				} else {
					item.put("qTxt", qTxt.getString("content"));
					result.put(FavoriteProxy.withQTime(item));
				}

			} catch (final Exception e) {
				final String message = "[ItemHistoryProxy](getRecentHistory)";
				Analytics.logException(message, e);
				e.printStackTrace();
			}
		}
		cursor.close();
		return result;
	}

	/**
	 * kemu 0 counts all subjects. ratio is correct choice answers over choice answers (type 1),
	 * e.g. 6 of 8 gives 0.75, and 0 when there were none. The start of today is formatted like
	 * created_at so the text comparison orders by time. If a query throws, the fields filled so
	 * far are returned.
	 */
	public static final JSONObject getTodayData(final int kemu) {
		final JSONObject statics = new JSONObject();
		try {
			final Date today = CommonUtils.getToday();
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String strDate = sdf.format(today);
			Log.e("DEBUG", strDate);
			final SQLiteDatabase db = Database.getDatabase();

			final String timeCondition = " created_at >= '" + strDate + "'";
			final String kemuCondition = (kemu == 0) ? "" : (" and kemu = " + kemu);

			Cursor cursor = db.rawQuery("select count(id) from itemhistory where " + timeCondition + kemuCondition, null);
			cursor.moveToFirst();
			statics.put("total", cursor.getInt(0));
			cursor.close();

			cursor = db.rawQuery("select count(id) from itemhistory where type=1 and " + timeCondition + kemuCondition, null);
			cursor.moveToFirst();
			final int totalChoice = cursor.getInt(0);
			statics.put("total_choice", totalChoice);
			cursor.close();

			cursor = db.rawQuery("select count(id) from itemhistory where type=1 and correct=1 and " + timeCondition
					+ kemuCondition, null);
			cursor.moveToFirst();
			final int rightChoice = cursor.getInt(0);
			cursor.close();

			statics.put("ratio", totalChoice == 0 ? 0 : (((float) rightChoice) / totalChoice));
		} catch (final Exception e) {
			Analytics.logException("[ItemHistoryProxy](getTodayData) error", e);
		}
		return statics;
	}

	/**
	 * Same statistics as getTodayData from a caller-given start. timestamp must use the created_at
	 * form yyyy-MM-dd HH:mm:ss for the comparison to order by time.
	 */
	public static final JSONObject getDataByTimestamp(final int kemu, final String timestamp) {
		final JSONObject statics = new JSONObject();
		try {
			final SQLiteDatabase db = Database.getDatabase();

			// The timestamp is bound as an argument instead of being pasted into the query
			final String timeCondition = " created_at >= ?";
			final String[] timeArgs = new String[] { String.valueOf(timestamp) };
			final String kemuCondition = (kemu == 0) ? "" : (" and kemu = " + kemu);

			Cursor cursor = db.rawQuery("select count(id) from itemhistory where " + timeCondition + kemuCondition, timeArgs);
			cursor.moveToFirst();
			statics.put("total", cursor.getInt(0));
			cursor.close();

			cursor = db.rawQuery("select count(id) from itemhistory where type=1 and " + timeCondition + kemuCondition, timeArgs);
			cursor.moveToFirst();
			final int totalChoice = cursor.getInt(0);
			statics.put("total_choice", totalChoice);
			cursor.close();

			cursor = db.rawQuery("select count(id) from itemhistory where type=1 and correct=1 and " + timeCondition
					+ kemuCondition, timeArgs);
			cursor.moveToFirst();
			final int rightChoice = cursor.getInt(0);
			cursor.close();

			statics.put("ratio", totalChoice == 0 ? 0 : (((float) rightChoice) / totalChoice));
		} catch (final Exception e) {
			Analytics.logException("[ItemHistoryProxy](getDataByTimestamp) error", e);
		}
		return statics;
	}

	/**
	 * tid carries the qid, value the answer, time the elapsed value and kemu the subject name.
	 */
	private static final void reportItem(final int id, final String qid, final int answer, final int elapsed,
			final String eid, final int type, final int kemu) {
		final String message = "try to report an item history, qid: " + qid + ", answer: " + answer + ", kemu:" + kemu;
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("_method", "POST"));
		params.add(new BasicNameValuePair("tid", qid));

		// Choice questions are reported as action 4, all others as action 5
		if (type == 1) {
			params.add(new BasicNameValuePair("action", Integer.toString(4)));
		} else {
			params.add(new BasicNameValuePair("action", Integer.toString(5)));
		}

		params.add(new BasicNameValuePair("value", Integer.toString(answer)));
		params.add(new BasicNameValuePair("time", Integer.toString(elapsed)));
		params.add(new BasicNameValuePair("kemu", Subjects.getSubjectName(kemu)));
		params.add(new BasicNameValuePair("eid", eid));

		final String url = "/exer/report_question";
		ApiClient.postForm(url, params, new ItemHistorySyncTask("[ReportItem](" + url + ")", id, qid, answer, kemu));
	}

	/**
	 * Reports every item history record that has not been synced yet.
	 */
	@Override
	public final void run() {
		final SQLiteDatabase db = Database.getDatabase();
		try {
			final String[] candidateRows = new String[] { "id", "qid", "answer", "correct", "elapsed", "eid", "type",
					"kemu" };
			// Ascending id sends older answers first, each without waiting for earlier replies.
			final Cursor cursor = db
					.query("itemhistory", candidateRows, "sync != 1", null, null, null, "id asc");
			while (cursor.moveToNext()) {
				final int id = cursor.getInt(0);
				final String qid = cursor.getString(1);
				final int answer = cursor.getInt(2);
				cursor.getInt(3); // correct
				final int elapsed = cursor.getInt(4);
				final String eid = cursor.getString(5);
				final int type = cursor.getInt(6);
				final int kemu = cursor.getInt(7);

				reportItem(id, qid, answer, elapsed, eid, type, kemu);
			}
			cursor.close();
		} catch (final Exception e) {
			Analytics.logException("[ItemHistoryProxy]", e);
		}
	}
}
