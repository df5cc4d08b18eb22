/*
 * Handles a successful add or delete reply by marking that qid and subject synced. After a direct
 * request it also resends waiting rows; replies to those offline resends do not start another
 * pass.
 */
package com.dralera.android.proxy;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

final class FavoriteUpdateCallback extends ApiResponseHandler {

	final String qid;
	final String kemuName;
	final boolean offlineMode;

	FavoriteUpdateCallback(final String url, final String qid, final String kemu, final boolean offline) {
		super(url);
		this.qid = qid;
		kemuName = kemu;
		offlineMode = offline;
	}

	@Override
	public final void onData(final JSONObject response) {
		FavoriteProxy.updateSyncFlag(qid, kemuName);

		// After a direct request, push any items still waiting for sync
		if (!offlineMode) {
			FavoriteProxy.syncOfflineItems();
		}
	}
}
