package com.dralera.android.activity;

import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.util.AnswerLoader;
import com.dralera.android.view.ExerciseBar;

/** Once the question is cached, adds it to or removes it from the favourites and updates the bar. */
final class CollectStatusCallback implements AnswerLoader.Callback {
	private final OfflineActivity activity;
	private final ExerciseBar bar;

	CollectStatusCallback(OfflineActivity activity, ExerciseBar bar) {
		this.activity = activity;
		this.bar = bar;
	}

	public void onSuccess() {
		String qid = activity.questionId;
		if (FavoriteProxy.isFavorite(qid, activity.subject)) {
			FavoriteProxy.removeFavorite(qid, activity.subject);
		} else {
			FavoriteProxy.addFavorite(qid, activity.subject);
		}
		bar.setCollectFlag(FavoriteProxy.isFavorite(qid, activity.subject));
	}
}
