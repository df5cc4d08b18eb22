/*
 * Leaves the guide pages. A stored is_authenticated value of 1 opens SlidingActivity, and any
 * other value opens LoginActivity. The activity from getActivity() is finished on both paths, so
 * it is removed from the back stack.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.view.View;

import com.dralera.android.storage.Database;

final class GuideContinueClickListener implements View.OnClickListener {

	final GuidePageActivity activity;

	GuideContinueClickListener(GuidePageActivity outer) {
		this.activity = outer;
	}

	@Override
	public final void onClick(View v) {
		if (Database.getHashInt("is_authenticated") == 1) {
			Intent intent = new Intent(activity.getActivity(), SlidingActivity.class);
			activity.startActivity(intent);
			activity.getActivity().finish();

		}
		else {
			/** 未登录时，转到登录页面 */

			Intent intent = new Intent(activity.getActivity(), LoginActivity.class);
			activity.startActivity(intent);
			activity.getActivity().finish();
		}

	}

}
