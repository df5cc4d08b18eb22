package com.dralera.android.activity;

import android.content.Intent;

import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.proxy.FavoriteProxy;

/**
 * One question, or a list paged from it, opened from history (flag-type 2), the daily question
 * (3) or favourites (4). Returns result 200 with "HasCollect" false once a favourite is removed.
 */
public class QuestionDetail extends BaseExerciseActivity {

	private boolean hasCollect = true;

	@Override
	public String initLoadingPage() {
		return "app/test.html";
	}

	@Override
	public String initTitle() {
		return extras == null ? null : extras.getString("title");
	}

	@Override
	protected void operateFavorite() {
		super.operateFavorite();
		if (qid != null && !FavoriteProxy.isFavorite(qid, getPageKemu())) {
			hasCollect = false;
		}
		setResult(200, new Intent().putExtra("HasCollect", hasCollect));
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}
}
