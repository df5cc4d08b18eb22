/*
 * Hosts a web exercise page for the sibling questions of a parent question id taken from the
 * launch extras. An exercise bar provides back, report, share, theme and analysis actions. The
 * page's script calls back through this activity, registered as "android", to read its config and
 * the sibling id list, report the current question, save question details and dismiss loading.
 * Those calls arrive off the main thread, so every view change they make is posted with
 * runOnUiThread. loadingController tracks whether the overlay panel is showing, and the back key
 * closes that panel before leaving the screen.
 */
package com.dralera.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseExerciseActivity;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.question.LoadingTipProvider;
import com.dralera.android.util.AnalysisUtil;
import com.dralera.android.util.AnswerLoader;
import com.dralera.android.util.BarAnimator;
import com.dralera.android.util.Logger;
import com.dralera.android.util.PageConfigBuilder;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.SimilarTipDialog;
import com.dralera.android.util.StatisticsChecker;
import com.dralera.android.view.ExerciseBar;
import com.dralera.android.view.ReportDialog;
import com.dralera.android.view.ExerciseLayout.ThemeMode;
import com.dralera.android.web.DraleraWebView;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class SimilarActivity extends BaseExerciseActivity implements
		View.OnClickListener {

	@InjectView(R.id.draleraWebView)
	DraleraWebView mWebView;
	@InjectView(R.id.exerciseBar)
	ExerciseBar exerciseBar;
	@InjectView(R.id.loading_root)
	RelativeLayout rl_root;
	@InjectView(R.id.rl_loading)
	RelativeLayout rl_loading;
	@InjectView(R.id.tv_content)
	TextView tv_content;
	@InjectView(R.id.loading)
	ImageView loading;

	/**
	 * toggleTheme sets this flag. When it is set, onBackPressed finishes with result code 2001 so
	 * the caller can tell the theme was switched.
	 */
	private boolean themeChanged = false;
	private boolean nightMode;
	private String parentId;
	private JSONArray questionIds;
	private String currentQuestionId;
	private BarAnimator loadingController;
	/**
	 * questionCount is set in loadWebPage to the number of sibling ids, or 0 when there are none.
	 * pageMode stays 2 and is passed as is to PageConfigBuilder.
	 */
	private int questionCount, pageMode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss);
		ButterKnife.inject(this);
		runOnUiThread(new UiAction() {
			@Override
			public void run() {
			}
		});
		// initViews must run first: it sets nightMode, which getPageConfig reads, and it registers
		// the script bridge before loadWebPage starts the page.
		initViews();
		loadWebPage();
	}

	@Override
	public String initLoadingPage() {
		return null;
	}

	@Override
	public String initTitle() {
		return null;
	}

	private void initViews() {
		// The screen stays awake for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		rl_loading.setVisibility(View.GONE);
		nightMode = isNightMode();
		exerciseBar.setNightMode(nightMode);
		exerciseBar.setOnMenuClickListener(this);
		exerciseBar.setAnswerCardHidden(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Only methods marked @JavascriptInterface are reachable from the page, under the global
		// name "android".
		mWebView.addJavascriptInterface(SimilarActivity.this, "android");
		loadingController = new BarAnimator(this);
		// 未看过类似题提示时显示提示
		boolean hasKnowSimilarTip = getSP("DialogScreenFragment")
				.getBoolean("hasKnowSimilarTip", false);
		if (!hasKnowSimilarTip) {
			SimilarTipDialog.show( getSupportFragmentManager(),this);
		}
	}

	private void loadWebPage() {
		// extras comes from the base class; a missing "qid" leaves parentId null before the cache
		// lookup.
		parentId = extras.getString("qid");
		questionIds = QuestionCache.getBrotherIds(parentId);
		Logger.debug("parentId = " + parentId + " -- " + "qidArray = "
				+ (questionIds == null ? "null" : questionIds.toString()));
		// A null id array counts as zero questions. Five cached siblings give questionCount 5,
		// which goes into the page config.
		if (questionIds != null) {
			questionCount = questionIds.length();
		} else {
			questionCount = 0;
		}
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("pageConfig", getPageConfig()));
		// The page receives its initial config as one "pageConfig" parameter, built from the night
		// mode and question count set just above.
		mWebView.loadPage("index.html", params);
	}

	@Override
	@JavascriptInterface
	public String getPageConfig() {
		// Built from the current nightMode on every call, so a call made after toggleTheme
		// reflects the new mode.
		return PageConfigBuilder.build(kemu, pageMode, nightMode,
				questionCount);
	}

	@JavascriptInterface
	public void getNextQuestionIds() {
		final String idsJson;
		// With ids present, the list is pushed into the page. With none, the web view is hidden
		// and the overlay panel is shown instead.
		if (questionIds != null) {
			idsJson = PageConfigBuilder
					.buildIds(questionIds);
			Logger.debug("获取成功！" + "  size =  " + questionIds.length()
					+ "   getNextQuestionIds = " + questionIds.toString());
			runOnUiThread(new UiAction() {
				@Override
				public void run() {
					// The ids JSON is pasted directly as the call argument, and loadUrl with a
					// javascript: URL runs it in the page on the main thread.
					mWebView.loadUrl("javascript:AppJS.setNextQuestionIds("
							+ idsJson + ")");
				}
			});
		} else {
			runOnUiThread(new UiAction() {
				@Override
				public void run() {
					mWebView.setVisibility(View.GONE);
					showWebContent();
					Logger.debug("获取失败！ＩＤ　ｌｉｓｔ为空");
				}
			});
		}
	}

	@JavascriptInterface
	public void setQuestionId(String questionId) {
		// The report, share, similar-answer and analysis actions all read this id. It stays null
		// until the page reports a question.
		currentQuestionId = questionId;
		// The favourite flag is looked up for the current subject's index, so the bar's collect
		// state follows each question change.
		exerciseBar
				.setCollectFlag(FavoriteProxy.isFavorite(currentQuestionId,
						AppConfig2.getCurrentSubject().getIndex()));
		Logger.debug("mCurrentWebId = " + currentQuestionId);
	}

	@JavascriptInterface
	public boolean isShowStatistics() {
		return StatisticsChecker.isEnabled(this);
	}

	@JavascriptInterface
	public void saveQuestionDetail(String qid, String jsonStr) {
		QuestionCache.saveQuestion(qid, jsonStr);
	}

	@JavascriptInterface
	public String finishQuestion(String currentQid) {
		Analytics.trackEvent("behavior", "exercise", "离线练习", 3);
		// Only logs an analytics event; the page always receives null.
		return null;
	}

	@JavascriptInterface
	public void dismissLoading() {
		runOnUiThread(new UiAction() {
			@Override
			public void run() {
				// This toggles the panel: when it is showing it is hidden, otherwise it is shown
				// through showWebContent.
				if (isWebContentShown()) {
					loadingController.setVisibility(View.GONE);
				} else {
					showWebContent();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Several ids share one branch because the same action is reachable from the bar buttons
		// and from the menu.
		switch (v.getId()) {
		case R.id.exercise_back:
			finish();
			break;
		case R.id.exercise_report:
		case R.id.report_button:
		case R.id.menu_report:
			ReportDialog dialog = new ReportDialog(SimilarActivity.this);
			dialog.show(currentQuestionId, AppConfig2.getCurrentSubject()
					.getCode());
			break;
		case R.id.exercise_share:
		case R.id.menu_share:
			ShareHelper.share(SimilarActivity.this, currentQuestionId);
			break;
		case R.id.exercise_similar:
			showWebContent();
			break;
		case R.id.left_img:
			// Loads answers for the current question. On success the overlay is hidden and the bar
			// buttons come back.
			requestSimilarQuestions(currentQuestionId, kemu, exerciseBar);
			break;
		case R.id.exercise_theme:
		case R.id.theme_button:
		case R.id.menu_theme:
			toggleTheme();
			break;
		case R.id.nextquestion_layout:
			AnalysisUtil.showAnalysis(SimilarActivity.this, currentQuestionId,
					kemu);
			break;
		default:
			break;
		}

	}

	/**
	 * Only a success callback is given: the panel is hidden and the passed bar resets its buttons.
	 * Nothing else reacts to the load.
	 */
	protected void requestSimilarQuestions(String currentQuestionId,
			int subjectCode2,
			final ExerciseBar bar) {
		AnswerLoader.load(currentQuestionId, subjectCode2, new AnswerLoader.Callback() {

			@Override
			public void onSuccess() {
				loadingController.setVisibility(View.GONE);
				bar.resetButtons();
			}

		});
	}

	public boolean isSwipeBackEnabled() {
		return true;
	}

	/**
	 * Empty on purpose in effect: back navigation for this screen is handled in onBackPressed.
	 */
	@Override
	public void goBack() {
	}

	public boolean isBackEnabled() {
		return false;
	}

	/**
	 * 显示网页
	 */
	public void showWebContent() {
		// Passes the root layout, the web view, a day-mode flag (the inverse of nightMode) and a
		// callback that makes the web view visible.
		loadingController.show(rl_root, mWebView, !nightMode, new UiAction() {

			@Override
			public void run() {
				mWebView.setVisibility(View.VISIBLE);
			}
		});
		// The panel is then marked visible and the bar buttons hidden, which makes
		// isWebContentShown report true.
		showWebViewAndBar();
	}

	private void showWebViewAndBar() {
		loadingController.setVisibility(View.VISIBLE);
		exerciseBar.hideButtons();
	}

	/**
	 * The reverse of showWebViewAndBar: the panel is hidden and the bar buttons restored.
	 */
	public void hideWebContent() {
		loadingController.setVisibility(View.GONE);
		exerciseBar.resetButtons();
	}

	public boolean isWebContentShown() {
		return loadingController.isShowing();
	}

	private void toggleTheme() {
		// nightMode is re-read after switching instead of being inverted locally, so the field
		// always matches the stored mode.
		switchNightMode();
		themeChanged = true;
		nightMode = isNightMode();
		exerciseBar.setTheme(nightMode ? ThemeMode.NIGHT : ThemeMode.DAY);
		rl_root.setBackgroundColor(getResources().getColor(
				nightMode ? R.color.nightmode_bg_color : R.color.daymode_bg_color));
		// Switching to night mode yields "javascript:uiCtrl.switchBackgroundColor(true)", which
		// repaints the page background to match.
		String commandUrl = "javascript:uiCtrl.switchBackgroundColor("
				+ String.valueOf(nightMode) + ")";
		Logger.info("commandUrl:" + commandUrl);
		mWebView.loadUrl(commandUrl);
		Analytics.trackEvent("behavior", "click", "change-theme", 3);
	}

	final void showLoading() {
		rl_loading.setVisibility(View.VISIBLE);
		rl_loading.setBackgroundColor(getResources().getColor(
                nightMode? R.color.nightmode_bg_color:R.color.daymode_bg_color));
		// The spinner rotates about its own centre: 0 to 360 degrees in 1000 ms. A repeat count of
		// -1 makes it loop until it is cleared.
		RotateAnimation ra = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(1000);
		ra.setInterpolator(new AccelerateInterpolator());
		ra.setRepeatCount(-1);
		loading.setAnimation(ra);
		tv_content.setText(LoadingTipProvider.getTip(this));
	}

	@Override
	public void onBackPressed() {
		// The first back press closes the overlay panel. Only a press with the panel closed leaves
		// the screen.
		if (isWebContentShown()) {
			hideWebContent();
		} else {
			if (themeChanged) {
				setResult(2001);
			}
			finish();
		}
	}
}
