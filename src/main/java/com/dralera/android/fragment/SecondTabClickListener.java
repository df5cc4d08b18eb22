/*
 * A tap starts the post editor with AppConfig2's selected tag under "subject_name". The tag is
 * read at tap time, so a tag changed later is the one passed.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dralera.android.AppConfig2;
import com.dralera.android.activity.EditActivity;

/**
 * The picture-and-text action opens a new post under the current tag.
 */
final class SecondTabClickListener implements View.OnClickListener {
	final CommunityFragment fragment;

	SecondTabClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), EditActivity.class).putExtra("subject_name", AppConfig2.getSelectedTag()));
	}
}
