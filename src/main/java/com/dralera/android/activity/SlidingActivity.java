/*
 * Main screen, made of a left sliding menu that holds MenuLeftFragment, a content area that holds
 * HomeFragment, and action bar buttons that open two popups. onCreate builds the menu first, and
 * that step also commits the home fragment and captures its Handler. This handler is the only
 * channel into the home page: onStart uses it for the first-launch menu hint, and changeContent
 * uses it to push a new subject. Every content view is wrapped with a top shadow strip. The
 * slidingMenu field is static, so isAlive and isShowing can be queried without an instance.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseSlidingActivity;
import com.dralera.android.fragment.HomeFragment;
import com.dralera.android.fragment.MenuLeftFragment;
import com.dralera.android.model.MenuItem;
import com.dralera.android.proxy.AlarmScheduler;
import com.dralera.android.sys.BaseConfig;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.util.SessionInfo;
import com.dralera.android.view.RightMenuPopup;
import com.dralera.android.view.TitlePopup;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;
import com.umeng.analytics.MobclickAgent;

public class SlidingActivity extends BaseSlidingActivity {
	private final MenuLeftFragment menuLeftFragment = new MenuLeftFragment();
	/**
	 * Static and assigned in initSlidingMenu; onDestroy resets it to null when it still holds this
	 * activity's menu.
	 */
	static SlidingMenu slidingMenu;
	TranslateAnimation mAnimation;
	private MenuItem subjectItem;
	private SharedPreferences prefs;
	/**
	 * Read from the FirstStart preferences in onCreate, defaulting to true when the key has never
	 * been written.
	 */
	boolean firstStart = false;
	private Handler handler;

	private TitlePopup titlePopup;

	private RightMenuPopup rightPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		firstStart = getFirstStart();

		moreButton.setVisibility(View.VISIBLE);
		// 初始化slidingMenu
		initSlidingMenu();
		setContentView(R.layout.content_frame);
		// 初始化actionbar
		initActionbar();

		LogUtils.logError2();

		AlarmScheduler.scheduleAlarms(this);
		AlarmScheduler.saveExerciseTag(this);
	}

	public static boolean isAlive() {
		return slidingMenu != null;
	}

	/**
	 * 初始化侧滑栏
	 */
	private void initSlidingMenu() {
		setBehindContentView(R.layout.menu_left_frame);// 设置左侧菜单布局
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 显示剩下的多少
		slidingMenu.setFadeDegree(0.35f);// 设置淡入淡出的比例
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置触摸屏幕的模式
		slidingMenu.setBehindScrollScale(0.333f);

		replaceFragment(R.id.menu_left_frame, menuLeftFragment);

		slidingMenu.setOnCloseListener(new MenuCloseListener(this));
		initContent();
	}

	@Override
	public void setContentView(View contentView) {
		// Stacks the given view full size (-1 is MATCH_PARENT) in a RelativeLayout, then adds a
		// full-width shadow strip 5 dp high. Because the strip is added second and has no position
		// rules, it is drawn over the top edge of the content.
		RelativeLayout content = new RelativeLayout(this);
		View view = new View(this);
		view.setBackgroundResource(R.drawable.global_shadow_fade_bottom);
		RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(this, 5.0f));

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		content.addView(contentView, contentParams);
		content.addView(view, shadowParams);
		super.setContentView(content);
	}

	@Override
	public void setContentView(View contentView, ViewGroup.LayoutParams params) {
		RelativeLayout content = new RelativeLayout(this);
		View view = new View(this);
		view.setBackgroundResource(R.drawable.global_shadow_fade_bottom);
		RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(this, 5.0f));

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		content.addView(contentView, contentParams);
		content.addView(view, shadowParams);
		// Same wrapping as the one-argument form; params apply to the wrapper, not to contentView,
		// which always fills it.
		super.setContentView(content, params);
	}

	@Override
	public void setContentView(int resId) {
		// Inflating with no parent means the root's own layout_ attributes are not applied; the
		// wrapper's MATCH_PARENT params are used instead.
		View view = LayoutInflater.from(this).inflate(resId, null);
		setContentView(view);
	}

	/**
	 * 侧滑菜单里面的三个点击事件
	 */
	public void footerClick(final View view) {
		// Each of the three footer ids logs an event and picks a target; results come back through
		// onActivityResult with request code 0.
		int id = view.getId();
		Intent it = new Intent();
		if (id == R.id.xuebaqiujiao) {
			Analytics.trackEvent("menu", "启动", "社区", 3);
			it.setClass(this, AskXueBaActivity.class);
		} else if (id == R.id.gerenzhongxin) {
			Analytics.trackEvent("menu", "启动", "个人中心", 3);
			it.setClass(this, PersonCentreActivity.class);
		} else if (id == R.id.yijianfankui) {
			Analytics.trackEvent("menu", "启动", "意见反馈", 3);
			it.setClass(this, FeedBackActivity.class);
		}
		startActivityForResult(it, 0);
	}

	public static boolean isShowing() {
		// Reports false while slidingMenu is null, before initSlidingMenu or after onDestroy.
		return slidingMenu != null && slidingMenu.isMenuShowing();
	}

	/**
	 * 初始化首页
	 */
	private void initContent() {
		// 先关闭slidingMenu
		if (isShowing()) {
			toggle();
		}
		HomeFragment homeFragment = new HomeFragment();

		// 取homefragment的handler以便控制homefragment
		handler = homeFragment.getHandler();

		replaceFragment(R.id.content_frame, homeFragment);
	}

	// 友盟
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		LogUtils.logDebug1();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (firstStart) {
			// On a first launch the menu hint runs half a second after start, on the home
			// fragment's handler.
			handler.postDelayed(new ShowMenuRunnable(this), 500);
		}
		
		// 动画
		Interpolator INTERPOLATOR = new TriangleInterpolator();
		mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		// -1 repeats the animation forever; with the triangle interpolator, the more-button image
		// moves down by half its own height and back every 500 ms.
		mAnimation.setRepeatCount(-1);
		mAnimation.setInterpolator(INTERPOLATOR);
		mAnimation.setDuration(500);
		moreButtonImage.startAnimation(mAnimation);
	}

	/**
	 * 动画
	 * 
	 */
	private final class TriangleInterpolator implements Interpolator {

		private TriangleInterpolator() {

		}

		public final float getInterpolation(float input) {
			// Rises linearly to 1 at the midpoint and falls back to 0: input 0.25 gives 0.5, 0.5
			// gives 1, and 0.75 gives 0.5.
			return input <= 0.5 ? input * 2 : Math.abs(input - 1f) * 2f;
		}

	}

	/**
	 * 替换fragment
	 */
	private void replaceFragment(int container, Fragment fragement) {
		getSupportFragmentManager().beginTransaction()
				.replace(container, fragement).commit();
	}

	/**
	 * 传过来科目值
	 * 
	 * @param id
	 *            科目id
	 * @param index
	 *            当前标记
	 */
	public void changeContent(int id, int index) {

		// Keeps the last item whose index equals the given index; if none matches, subjectItem
		// keeps its previous value.
		for (MenuItem item : BaseConfig.buildMenu(id)) {
			if (item.getIndex() == index) {
				subjectItem = item;
			}
		}
		SubjectUtil.getSubject();
		subjectItem.setBigFlag(false);
		setKemu(subjectItem.getName());

		updateHomeUI();
	}

	/**
	 * 更新主页的科目
	 */
	private void updateHomeUI() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("subject_menu_item", subjectItem);

		// The selected item is delivered to the home fragment's handler in the bundle, under the
		// key subject_menu_item.
		Message msg = new Message();
		msg.what = 4097;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private void initActionbar() {
		setShowMenuListener(new ShowMenuClickListener(this));

		kemuButton.setOnClickListener(new CancelPopupClickListener(this));

		/**
		 * 右侧Popup
		 */
		moreButton.setOnClickListener(new RightPopupClickListener(this));
	}

	/**
	 * 显示右侧上拉Popup
	 */
	final void showRightPopup() {
		// A single popup instance is reused, and the dismiss listener is set again on every show.
		if (rightPopup == null) {
			rightPopup = new RightMenuPopup(this);
		}
		rightPopup.setOnDismissListener(new PopupDismissIconListener(this));
		moreButton.setIconResource(R.drawable.main_menu_open);
		rightPopup.show(moreButton);
	}

	@Override
	protected void onDestroy() {
		// Any popups still open are dismissed so they do not outlive the activity's window, and
		// the leave time is then stored under LEAVEAPPLICATION.
		super.onDestroy();
		LogUtils.logError1();

		if (slidingMenu == getSlidingMenu()) {
			slidingMenu = null;
		}

		if (titlePopup != null) {
			titlePopup.dismiss();
		}

		if (rightPopup != null) {
			rightPopup.dismiss();
		}
		saveLeaveApplication();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child started from footerClick can close this screen as well by returning an intent
		// with finish set to true.
		if (data != null) {
			if (data.getBooleanExtra("finish", false)) {
				finish();
			}
		}
	}

	/**
	 * 旋转
	 */
	public RotateAnimation rotateArrow(boolean up) {
		RotateAnimation animation;
		// Turns the more-button image 180 degrees around its centre in 200 ms, either up from 0 to
		// 180 or back from 180 to 0. Fill-after keeps the end angle, and starting this animation
		// replaces the bouncing one set in onStart.
		if (up == true) {
			animation = new RotateAnimation(0.0f, 180.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation.setFillAfter(true);
			animation.setDuration(200);
			moreButtonImage.startAnimation(animation);
		} else {
			animation = new RotateAnimation(180.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation.setFillAfter(true);
			animation.setDuration(200);
			moreButtonImage.startAnimation(animation);
		}
		return animation;
	}

	/**
	 * 显示下拉列表位置
	 */
	public void showTitlePopup() {
		if (titlePopup == null) {
			titlePopup = new TitlePopup(this);
		}
		titlePopup.setOnDismissListener(new PopupDismissArrowListener(this));
		titlePopup.show(moreButton);
	}
	
	private SharedPreferences getSP(String tag) {
		// Also overwrites the prefs field, so the field refers to the preferences file opened most
		// recently.
		prefs = getSharedPreferences(tag, MODE_PRIVATE);
		return prefs;
	}

	/**
	 * 获取第一次启动
	 */
	private boolean getFirstStart() {
		prefs = getSP("FirstStart");
		return prefs.getBoolean("FirstStart", true);
	}

	/**
	 * 保存第一次启动
	 */
	protected void saveFirstStart() {
		prefs = getSP("FirstStart");
		SharedPreferences.Editor editor = prefs.edit();
		// Writes the current firstStart value, so it records whatever the field holds at the
		// moment of the call.
		editor.putBoolean("FirstStart", firstStart);
		editor.commit();
	}
	
	private void saveLeaveApplication() {
		SharedPreferences.Editor editor = getSP("LEAVEAPPLICATION").edit();
		editor.putString("LEAVEAPPLICATION", SessionInfo.getCurrentTime());
		editor.commit();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The hardware menu key opens or closes the sliding menu and consumes the event.
			toggle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * super is not called, so Back never closes the screen directly. Leaving goes through the
	 * confirm dialog, and any exception from building that dialog is only logged.
	 */
	public void onBackPressed() {
		try {
			showDialogBack();
		} catch (Exception e) {
			Analytics.logException("[SlidingActivity] error onBackPressed(): showDialogBack()", e);
		}
	}

	private void showDialogBack() {
		ConfirmDialog confirm = ConfirmDialog.create(this);
		confirm.title(AppContext.config.getLabel())
				.message("亲,你真的要离我而去么?")
				.firstButton(R.string.confirm)
				.secondButton(R.string.cancel)
				.buttonListener(new ExitDialogListener(this, confirm)).show();
	}

}
