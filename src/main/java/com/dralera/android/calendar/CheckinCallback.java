/*
 * onData stores the days and then refreshes the sign-in button and the calendar grid. onFinish
 * hides the loading spinner and shows the content.
 */
package com.dralera.android.calendar;

import android.view.View;

import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** Stores the checked-in days the server answers ("yyyy-mm-dd"), then shows the calendar again. */
class CheckinCallback extends ApiResponseHandler {
	private final CalendarActivity activity;

	CheckinCallback(CalendarActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public void onData(JSONObject response) throws JSONException {
		JSONArray list = response.getJSONArray("checkins");
		Set<String> days = new HashSet<String>();
		for (int i = 0; i < list.length(); i++)
			days.add(list.getString(i).replace("-", ""));
		// The new set replaces the stored one, so days the server no longer lists are dropped.
		CheckinRecord.save(days);
		activity.updateSignInButton();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinish() {
		activity.loading_spinner.setVisibility(View.GONE);
		activity.content_layout.setVisibility(View.VISIBLE);
	}
}
