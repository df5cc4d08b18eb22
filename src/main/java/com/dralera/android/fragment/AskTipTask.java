package com.dralera.android.fragment;

import com.dralera.android.R;
import com.dralera.android.util.PreferencesUtil;
import com.dralera.android.util.TipUtil;

/** After the first wrong answer, a tip that the question can be asked; shown once. */
final class AskTipTask implements Runnable {
	private final ExerciseWebFragment fragment;

	AskTipTask(ExerciseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			PreferencesUtil.getPreferences(fragment.getActivity(), "DialogScreenFragment").edit().putBoolean("type-ask", true).commit();
			TipUtil.show("做错了?点提问,请学霸帮你解答", R.drawable.icon_cry);
		}
	}
}
