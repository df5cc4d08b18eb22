/*
 * Plays the lottery on the server until a prize is won, then checks that the awards screen lists
 * that prize and that a tap opens its page. Each round posts five question reports, then draws; a
 * ticket with status 1 is answered with a PUT of status 2 and kept as the prize.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAwardActivityTest {

	@Test
	public void wonPrizesAreListedAndOpenTheirPage() throws Exception {
		QaUser.signIn(QaUser.device());
		JSONObject prize = null;
		// The loop has no bound and runs until some draw returns status 1.
		while (prize == null) {
			for (int i = 0; i < 5; i++) {
				QaUser.call("POST", "/exer/report_question", "tid", "none", "value", "A");
			}
			JSONObject ticket = QaUser.call("POST", "/campaign/lottery").getJSONObject("lottery");
			if (ticket.getInt("status") == 1) {
				QaUser.call("PUT", "/campaign/lottery", "lid", ticket.getString("id"), "status", "2");
				prize = ticket;
			}
		}

		MyAwardActivity awards = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
		ListView list = awards.findViewById(R.id.award_list);
		QaUser.await(() -> list.getCount() == 1);
		android.view.View row = QaUser.row(list, 0);
		// The row's text must equal the prize content that the server returned for the draw.
		assertEquals(prize.getString("content"), ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		row.performClick();
		Intent page = shadowOf(awards).getNextStartedActivity();
		assertEquals(ShowMenuContent.class.getName(), page.getComponent().getClassName());
		// The page opened must get PAGE 18, the title, and a URL ending in the winning ticket's
		// id.
		assertEquals(18, page.getIntExtra("PAGE", 0));
		assertEquals("我的奖品", page.getStringExtra("title"));
		assertTrue(page.getStringExtra("tag_url").endsWith("/campaign/prize/info?lid=" + prize.getString("id")));
	}
}
