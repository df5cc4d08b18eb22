/*
 * Checks the start-up sync. A favourite and a target year are set on the server and an answer is
 * recorded locally. startSync must then bring down a message, the favourite and the year, mark the
 * answer synced in the local table and report it to the server.
 */
package com.dralera.android.task;

import android.database.Cursor;
import android.os.Looper;

import com.dralera.android.QaUser;
import com.dralera.android.Subjects;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaemonSchedulerTest {

	private static boolean synced(long item) {
		Cursor c = Database.getDatabase().rawQuery("select sync from itemhistory where id=?", new String[] { String.valueOf(item) });
		// An item with no row counts as not synced.
		boolean synced = c.moveToFirst() && c.getInt(0) == 1;
		c.close();
		return synced;
	}

	@Test
	public void startUpSyncTasksBringTheServersStateAndReportTheAnswers() throws Exception {
		QaUser.signIn(QaUser.device());
		int yuwen = Subjects.indexOfSubject("yuwen");
		QaUser.call("POST", "/math/favorite/30401", "kemu", "yuwen");
		QaUser.call("PUT", "/users/math/target", "chuzhong_year", "2027", "chuzhong_region", "北京");
		long item = ItemHistoryProxy.addItem("30401", 1, 2, 1, 30, null, false, yuwen);

		SessionManager.startSync();
		// Advancing the main looper by five seconds lets delayed sync tasks fire before the test
		// waits on their results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		QaUser.await(() -> MessageProxy.countMessages(1) == 1 && FavoriteProxy.isFavorite("30401", yuwen)
				&& "2027".equals(Database.getHash("user_year")) && synced(item));
		// The server's yuwen report counts exactly one answer, so the local item was reported
		// once.
		assertEquals(1, QaUser.call("GET", "/exer/report/detail").getJSONObject("yuwen").getInt("total_num"));
	}
}
