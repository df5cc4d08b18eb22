/*
 * A click listener that opens OthersActivity from the clicked view's context, passing the given
 * Question as the "tag-target" extra.
 */
package com.dralera.android.listener;

import android.content.Intent;
import android.view.View;

import com.dralera.android.activity.OthersActivity;
import com.dralera.android.entity.Question;

/** A head opens its user's page. */
public final class UserProfileClickListener implements View.OnClickListener {
	final Question user;

	public UserProfileClickListener(Question user) {
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(v.getContext(), OthersActivity.class).putExtra("tag-target", user));
	}
}
