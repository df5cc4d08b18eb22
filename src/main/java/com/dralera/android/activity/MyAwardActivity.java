/*
 * Shows the user's prizes as a list of titles. onCreate sets up the list with an empty view and
 * starts one GET request without parameters. AwardListCallback refills awards from the response's
 * "awards" array and refreshes the adapter. Each bound row gets an AwardClickListener for its
 * position. The adapter's listener field holds an AwardItemClickListener built with this activity.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's prizes from /campaign/prize/list; a row opens the prize's page.
 */
public class MyAwardActivity extends BaseThemeActivity {

	/**
	 * Filled by AwardListCallback and read by AwardAdapter; both work on this one list.
	 */
	final List<AwardItem> awards = new ArrayList<AwardItem>();
	private AwardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaward);
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("我的奖品");
		actionBar.show();
		ListView list = (ListView) findViewById(R.id.award_list);
		// award_empty shows while awards is empty, which includes the time before the response
		// arrives.
		list.setEmptyView(findViewById(R.id.award_empty));
		adapter = new AwardAdapter();
		adapter.listener = new AwardItemClickListener(this);
		list.setAdapter(adapter);
		ApiClient.get("/campaign/prize/list", null, new AwardListCallback("[Awards](/campaign/prize/list)"));
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	/**
	 * Position-based click hook, stored on the adapter as listener.
	 */
	interface OnItemClickListener {
		void onItemClick(int position);
	}

	static final class AwardItem {
		final String title;
		final String link;

		AwardItem(String title, String link) {
			this.title = title;
			this.link = link;
		}

		String getLink() {
			return link;
		}
	}

	final class AwardListCallback extends ApiResponseHandler {
		AwardListCallback(String tag) {
			super(tag);
		}

		@Override
		public void onData(JSONObject response) {
			JSONArray items = response.optJSONArray("awards");
			// Clearing first makes a later response replace the list rather than add to it. A
			// missing "awards" array leaves the list empty.
			awards.clear();
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				// optString gives "" for a missing title or link.
				awards.add(new AwardItem(item.optString("title"), item.optString("link")));
			}
			adapter.notifyDataSetChanged();
		}
	}

	final class AwardAdapter extends BaseAdapter {
		OnItemClickListener listener;

		@Override
		public int getCount() {
			return awards.size();
		}

		@Override
		public Object getItem(int position) {
			return awards.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating against the parent without attaching keeps the list's layout params.
				convertView = LayoutInflater.from(MyAwardActivity.this).inflate(R.layout.listview_item_onlytext,
						parent, false);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(awards.get(position).title);
			convertView.setOnClickListener(new AwardClickListener(this, position));
			return convertView;
		}
	}
}
