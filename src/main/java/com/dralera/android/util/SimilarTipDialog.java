/*
 * Shows the similar-question tip as a DialogScreenFragment, passing it an image resource in its
 * arguments.
 */
package com.dralera.android.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dralera.android.fragment.DialogScreenFragment;
import com.dralera.lib.R;

/** The one-time tip on the similar questions screen. */
public final class SimilarTipDialog {

	public static void show(FragmentManager manager, Context context) {
		Bundle args = new Bundle();
		args.putInt("resource", R.drawable.dialog_similarquestion);
		// The "tag" argument and the fragment tag given to show are the same string.
		args.putString("tag", "hasKnowSimilarTip");
		DialogScreenFragment.newInstance(args).show(manager, "hasKnowSimilarTip");
	}
}
