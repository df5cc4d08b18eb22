/*
 * Opens today's daily question in the shared question screen. If a question exists for today,
 * onCreate first writes its id, description, a fixed title, flag type 3 and a subject level into
 * the intent's extras. Only then does it call the base onCreate, so the values are in place when
 * the base class runs, and afterwards it marks the question opened. A click event is logged
 * whether or not a question was found.
 */
package com.dralera.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.webkit.JavascriptInterface;

import com.dralera.android.base.BaseQuestionActivity;
import com.dralera.android.question.DailyQuestion;

import org.json.JSONObject;

public class DailyExerciseActivity extends BaseQuestionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JSONObject object = DailyQuestion.getTodayQuestion();
		if (object != null) {
			Bundle bundle = new Bundle();
			bundle.putString("qid",
					object.optString("id"));
			bundle.putString("title", "每日一题");
			bundle.putString("description", object.optString("description"));
			bundle.putInt("flag-type", 3);
			bundle.putInt("pageKemu",
					com.dralera.android.AppConfig2.ApiUrls.isHighSchool() ? 1 : 2);
			getIntent().putExtras(bundle);

		}
		super.onCreate(savedInstanceState);
		if (object != null) {
			com.dralera.android.question.DailyQuestion.markTodayQuestionOpened();
			questionId = object.optString("id");
		}

		com.dralera.android.analytics.Analytics.trackEvent("push", "click", "通知进入每日一题", 3);

	}

	@Override
	public boolean isCommentEnabled() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "每日一题";
	}

	/**
	 * Both showNextBtn variants do nothing, so a page request to show a next button has no effect
	 * on this screen.
	 */
	@JavascriptInterface
	public void showNextBtn(boolean hasNextItem) {
	}

	@Override
	@JavascriptInterface
	public void showNextBtn() {

	}

	@Override
	public String getTestPage() {
		return isNightMode() ? "test_night.html" : "test_light.html";
	}

	@Override
	@JavascriptInterface
	public void goBack() {
		Intent upIntent = NavUtils.getParentActivityIntent(this);
		// If the parent activity is not in the current task, the parent stack is rebuilt and
		// started; otherwise the screen just finishes and returns to its caller.
		if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
			TaskStackBuilder.create((Context) this).addNextIntentWithParentStack(upIntent).startActivities();
		} else {
			finish();
		}
	}
}
