package com.dralera.android.base;

/**
 * One question on a page of the app's assets (getTestPage), with its title (getTitleText).
 */
public abstract class BaseQuestionActivity extends BaseExerciseActivity {

	protected String questionId;

	public abstract boolean isCommentEnabled();

	public abstract String getTitleText();

	public abstract String getTestPage();

	@Override
	public String initLoadingPage() {
		return "app/" + getTestPage();
	}

	@Override
	public String initTitle() {
		return getTitleText();
	}
}
