/*
 * Question-list page that loads favorite.html titled 错题本. Page scripts can call getFavorite to get
 * the incorrect-question list for a search, page and count as a string.
 */
package com.dralera.android.fragment;

import android.webkit.JavascriptInterface;

import com.dralera.android.base.BaseQuestionFragment;

public class WrongQuestionFragment extends BaseQuestionFragment {

	/**
	 * Get wrong questions 
	 */
	@JavascriptInterface
	public String getFavorite(String search, int page, int num) {
		return getIncorrectQuestionList(search, page, num).toString();
	}
	
	@Override
	public String loadHtml(){
		return "favorite.html";
	}

	@Override
	public String getTitlePart() {
		return "错题本";
	}
	
}
