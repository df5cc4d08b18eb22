package com.dralera.android.fragment;

import android.webkit.JavascriptInterface;

import com.dralera.android.base.BaseQuestionFragment;

/**
 * Practice-history page: the HTML page pulls every done question through getFavorite.
 */
public class ChooseQuestionFragment extends BaseQuestionFragment {

	@JavascriptInterface
	public String getFavorite(String search, int page, int num) {
		return getNormalQuestionList(search, page, num).toString();
	}

	@Override
	public String loadHtml() {
		return "favorite.html";
	}

	@Override
	public String getTitlePart() {
		return "练习历史";
	}

}
