/*
 * On success, flips the favourite state of the fragment's questionId in the current subject
 * through FavoriteProxy. It then sets the bar's collect flag to the new state and shows a matching
 * tip.
 */
package com.dralera.android.fragment;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.util.AnswerLoader;
import com.dralera.android.util.TipUtil;
import com.dralera.android.view.ExerciseBar;

/** With the question on show cached, its favourite is toggled and the bar shows the new state. */
final class FetchCallback implements AnswerLoader.Callback {
	private final ExerciseWebFragment fragment;
	private final ExerciseBar bar;

	FetchCallback(ExerciseWebFragment fragment, ExerciseBar bar) {
		this.fragment = fragment;
		this.bar = bar;
	}

	@Override
	public void onSuccess() {
		String qid = fragment.questionId;
		int kemu = AppConfig2.getCurrentSubject().getIndex();
		// The state read before the change decides everything that follows. A favourite is removed
		// and the flag set to false; otherwise the question is added and the flag set to true.
		boolean was = FavoriteProxy.isFavorite(qid, kemu);
		if (was) {
			FavoriteProxy.removeFavorite(qid, kemu);
		} else {
			FavoriteProxy.addFavorite(qid, kemu);
		}
		bar.setCollectFlag(!was);
		TipUtil.show(was ? "您移除了一个收藏" : "您添加了一个收藏", R.drawable.ic_ok);
	}
}
