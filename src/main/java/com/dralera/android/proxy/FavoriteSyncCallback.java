/*
 * Applies one sync page to a single subject's favorites. In full mode the response lists [qid,
 * timestamp] pairs, all saved. In incremental mode it lists [op, qid, timestamp] entries, where
 * add saves and del removes. Either way the returned cursor is stored, and another page is
 * scheduled while more is nonzero.
 */
package com.dralera.android.proxy;

import com.dralera.android.Subjects;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteSyncCallback extends ApiResponseHandler {

	final int kemuId;
	final String kemuName;

	FavoriteSyncCallback(final String url, final int kemu, final String kemuName) {
		super(url);
		kemuId = kemu;
		this.kemuName = kemuName;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void onData(final JSONObject response) throws JSONException {
		final String type = response.getString("type");
		final boolean more = response.getInt("more") != 0;
		String log = null;
		final JSONArray qids = new JSONArray();

		// Parse data in fully mode
		if (type.equals("full")) {
			final JSONArray array = response.getJSONArray("questions");
			final int len = array.length();
			for (int i = 0; i < len; i++) {
				final JSONArray item = array.getJSONArray(i);
				final String qid = item.getString(0);
				qids.put(qid);
				FavoriteProxy.saveFavorite(item.getString(0), item.getLong(1), kemuId);
			}
			if (len > 0) {
				QuestionCache.fetchQuestions(qids, kemuName);
			}
			// After the last full page, later runs ask for incremental changes from the stored
			// cursor.
			if (!more) {
				Database.putHash("sync_favorite_item_TYPE_" + Integer.toString(kemuId), "1");
			}
			log = "process favorite data in full mode, kemu: " + kemuName + ", count: " + len;
		} else if (type.equals("inc")) {
			// type field = "inc", parse in incremental mode
			final JSONArray array = response.getJSONArray("modifications");
			final int len = array.length();
			for (int i = 0; i < len; i++) {
				final JSONArray item = array.getJSONArray(i);
				if (item.getString(0).equals("add")) {
					qids.put(item.getString(1));
					FavoriteProxy.saveFavorite(item.getString(1), item.getLong(2), kemuId);
				} else if (item.getString(0).equals("del")) {
					// removeFavorite also posts a DELETE to the server for this qid.
					FavoriteProxy.removeFavorite(item.getString(1), kemuId);
				}
			}
			QuestionCache.fetchQuestions(qids, Subjects.getSubjectName(kemuId));
			log = "process favorite data in inc mode, kemu: " + kemuName + ", count: " + len;
		}

		// Stored for any type, so the next request resumes from here.
		final long cursor = response.getLong("cursor");
		Database.putHash("sync_favorite_item_offset_" + Integer.toString(kemuId), Long.toString(cursor));
		log = "post sync type: " + type + ", cursor: " + cursor + ", more: " + response.getInt("more");

		if (more) {
			FavoriteProxy.scheduleKemu(kemuId);
		}
	}
}
