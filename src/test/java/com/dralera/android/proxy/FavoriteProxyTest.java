/*
 * Exercises favourite syncing against the server reached through QaUser. A favourite added offline
 * must stay local and unsynced, and a full sync must then merge the server's list in and upload
 * the local one. A later sync must also apply removals made on the server. The helpers read the
 * server's list, count unsynced rows, change favourites as another device would, and request a
 * full sync.
 */
package com.dralera.android.proxy;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralera.android.QaUser;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.QuestionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteProxyTest {

	/** The favourites the server keeps for the signed-in user in maths, as its full sync lists them. */
	private static String onServer() {
		try {
			// Quotes become spaces, so each quoted id appears as " id ", and callers can test
			// membership with contains without matching a longer id that only holds the same
			// digits.
			return QaUser.call("GET", "/math/favorite/sync", "type", "full", "kemu", "shuxue").getJSONArray("questions")
					.toString().replace('"', ' ');
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static int unsynced() {
		// Rows with sync = 0 are local changes that have not yet been sent to the server.
		Cursor c = Database.getDatabase().rawQuery("select count(*) from favorite where sync = 0", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** From another device of the same user. */
	private static void elsewhere(String method, String qid) {
		QaUser.call(method, "/math/favorite/" + qid, "question_id", qid, "kemu", "shuxue");
	}

	private static void sync() {
		// Each sync resets the stored timestamp key to "0" before calling syncFavorites; this is
		// how these tests ask for the full sync they check.
		Database.putHash("favorite_sync_ts_key", "0");
		FavoriteProxy.syncFavorites();
	}

	@Test
	public void theFirstSyncBringsTheServersFavouritesAndSendsTheOnesMadeOffline() {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network the add must stay local, leaving one unsynced row. The original
		// network info is kept so it can be restored.
		shadowOf(net).setActiveNetworkInfo(null);
		FavoriteProxy.addFavorite("101", 2);
		assertTrue(FavoriteProxy.isFavorite("101", 2));
		assertEquals(1, unsynced());
		shadowOf(net).setActiveNetworkInfo(online);

		QaUser.signIn(QaUser.device());
		elsewhere("POST", "201");
		sync();
		// The sync runs asynchronously, so the test waits until favourite 201 from the server has
		// arrived, no row is left unsynced and the question body for 201 is cached.
		QaUser.await(() -> FavoriteProxy.isFavorite("201", 2) && unsynced() == 0 && QuestionCache.hasQuestion("201"));
		assertTrue(onServer().contains(" 101 "));
		assertEquals("1", Database.getHash("sync_favorite_item_TYPE_2"));
	}

	@Test
	public void laterSyncsTakeTheServersAddsAndRemovals() {
		QaUser.signIn(QaUser.device());
		elsewhere("POST", "201");
		sync();
		QaUser.await(() -> FavoriteProxy.isFavorite("201", 2));

		// The removal of 201 and the addition of 301, both made on the server, must each show
		// locally after the next sync.
		elsewhere("DELETE", "201");
		elsewhere("POST", "301");
		sync();
		QaUser.await(() -> FavoriteProxy.isFavorite("301", 2) && !FavoriteProxy.isFavorite("201", 2));
		assertFalse(onServer().contains(" 201 "));
	}
}
