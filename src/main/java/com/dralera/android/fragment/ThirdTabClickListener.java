package com.dralera.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dralera.android.activity.NotifyActivity;

/**
 * The notes action opens the Q&A notices (answers, comments and likes on the user's posts); the
 * badge on it shows while some are unread.
 */
final class ThirdTabClickListener implements View.OnClickListener {
	final CommunityFragment fragment;

	ThirdTabClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), NotifyActivity.class).putExtra("notification_channel",
				"notification_wenda_message"));
	}
}
