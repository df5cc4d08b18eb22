/*
 * Tests how BaseJSInterface records answers in the itemhistory table and reports them to the
 * server. Each row carries the answer, a correct state and a sync flag, and the private history
 * helper flattens the rows in insertion order for comparison. Self-marked answers can be re-marked
 * before they are reported, out-of-range answers are dropped, and rows saved while offline are
 * sent by SessionManager.startSync. The server's report total confirms how many answers arrived.
 */
package com.dralera.android.base;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralera.android.QaUser;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseJSInterfaceTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own page object.
	 */
	private final BaseJSInterface page = new BaseJSInterface();

	/** qid:answer,correct,sync of each answer, oldest first. */
	private static String history() {
		StringBuilder rows = new StringBuilder();
		Cursor c = Database.getDatabase().rawQuery("select qid, answer, correct, sync from itemhistory order by id", null);
		// Rows are joined as "qid:answer,correct,sync" with a space after each, and trim drops the
		// last space. An empty table gives "".
		while (c.moveToNext()) {
			rows.append(c.getString(0)).append(':').append(c.getInt(1)).append(',').append(c.getInt(2)).append(',').append(c.getInt(3)).append(' ');
		}
		c.close();
		return rows.toString().trim();
	}

	private static int reportedToServer() throws Exception {
		// The server's report counts answers under its chuzhong section in total_num.
		return QaUser.call("GET", "/exer/report/detail").getJSONObject("chuzhong").getInt("total_num");
	}

	@Test
	public void aSelfMarkedAnswerIsKeptUnsentUntilMarkedThenReported() throws Exception {
		QaUser.signIn(QaUser.device());
		// This saved answer is stored as answer 1, correct state 3 and sync 0.
		page.saveItemHistory("501", 2, 1, false, 40, "undefined", "shuxue");
		assertEquals("501:1,3,0", history());
		// Updating with 5 leaves the row unchanged, 3 gives 3,2, and 4 gives 4,1. The row is never
		// sent while it is being re-marked.
		page.updateItemResponse("501", 5);
		page.updateItemResponse("501", 3);
		assertEquals("501:3,2,0", history());
		page.updateItemResponse("501", 4);
		assertEquals("501:4,1,0", history());

		// Reporting sends the row, and its sync flag turns to 1 once that completes, so the test
		// waits on the table rather than the call.
		page.reportItemResponse("501", "shuxue");
		QaUser.await(() -> history().equals("501:4,1,1"));
		assertEquals(1, reportedToServer());
	}

	@Test
	public void choiceAnswersOutsideOneToFourAreNotKept() {
		// With the second argument 1, answers 0 and 5 are refused, and with 9 even answer 2 is
		// refused, so no row is written.
		page.saveItemHistory("101", 1, 0, false, 10, "undefined", "shuxue");
		page.saveItemHistory("101", 1, 5, false, 10, "undefined", "shuxue");
		page.saveItemHistory("101", 9, 2, false, 10, "undefined", "shuxue");
		assertEquals("", history());
	}

	@Test
	public void answersGivenOfflineAreReportedAtTheNextStart() throws Exception {
		QaUser.signIn(QaUser.device());
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// A null active network makes the device read as offline, so both rows are stored with
		// sync 0.
		shadowOf(net).setActiveNetworkInfo(null);
		page.saveItemHistory("101", 1, 3, true, 10, "undefined", "shuxue");
		page.saveItemHistory("102", 1, 1, false, 10, "undefined", "shuxue");
		assertEquals("101:3,1,0 102:1,0,0", history());
		shadowOf(net).setActiveNetworkInfo(online);

		// With the session marked authenticated, startSync sends both pending rows. The test waits
		// for both sync flags, and the server total becomes 2.
		Database.putHash("is_authenticated", "1");
		SessionManager.startSync();
		QaUser.await(() -> history().equals("101:3,1,1 102:1,0,1"));
		assertEquals(2, reportedToServer());
	}
}
