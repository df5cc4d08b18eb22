/*
 * Builds a screen in code: an inflated input bar pinned to the bottom and, above it, an area
 * holding a title bar with back, next, up and clean buttons plus a content area. That area stacks
 * a web view, a centred drawing view, a top shadow and two inflated quarter-screen panels at its
 * top and bottom. The layout is click listener for the four buttons and touch listener for the two
 * panels, and passes each event to a runnable posted on its own Handler after a delay.
 */
package com.dralera.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralera.android.util.ScreenUtils;
import com.dralera.android.web.DraleraWebView;
import com.dralera.lib.R;

public class AskLayout extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Bound to the looper of the constructing thread, where the delayed click and touch runnables
	 * later run.
	 */
	private final Handler handler = new Handler();
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	private RelativeLayout titleBar;
	private RelativeLayout contentLayout;
	private RelativeLayout cutLayout;
	private ImageView nextButton;
	private ImageView backButton;
	private ImageView upButton;
	private ImageView cleanButton;
	private DraleraWebView webView;
	private DrawingView cutImage;
	private View upRect;
	private View downRect;
	private int padding = 0;
	private int actionBarHeight = 0;
	private int barColor;

	public AskLayout(Context context) {
		super(context);
		initViews(context);
	}

	public AskLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		// Dimensions come back in pixels and are truncated to int.
		padding = (int) getResources().getDimension(R.dimen.normal_padding);
		actionBarHeight = (int) getResources().getDimension(
				R.dimen.abs__action_bar_default_height);// px
		barColor = getResources().getColor(R.color.header_color);// 颜色

		// 整个布局的布局id
		setId(R.id.content_frame);

		// 底部操作提问菜单
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so its own root layout params are dropped and the ones built
		// below apply.
		View inputLayout = inflater
				.inflate(R.layout.include_inputlayout, null);
		RelativeLayout.LayoutParams inputlayouparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputlayouparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(inputLayout, inputlayouparams);

		// 整个截图和网页布局
		cutLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams cutreparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cutLayout.setId(R.id.cutAskReLayout);
		cutreparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Anchors above the view with id inputlayout, so the inflated input layout has to carry
		// that id for the cut area to end above it.
		cutreparams.addRule(RelativeLayout.ABOVE, R.id.inputlayout);

		// 网页和截图
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(R.id.askcontent);
		RelativeLayout.LayoutParams conlayouparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The title bar is added to cutLayout later; RelativeLayout resolves sibling ids when it
		// lays out, so adding order does not matter here.
		conlayouparams.addRule(RelativeLayout.BELOW, R.id.titlebar);
		conlayouparams
				.addRule(RelativeLayout.ABOVE, R.id.inputlayout);
		// 网页
		webView = new DraleraWebView(context);
		webView.setId(R.id.ask_webview);
		RelativeLayout.LayoutParams webviewparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Children of contentLayout draw in add order, so the drawing view, shadow and panels lie
		// over the web view.
		contentLayout.addView(webView, webviewparams);
		// 截图
		cutImage = new DrawingView(context);
		cutImage.setId(R.id.cut_image);
		RelativeLayout.LayoutParams cutImageparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 把它放在父容器的中间
		cutImageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.addView(cutImage, cutImageparams);

		// 阴影
		View navShadow = new View(context);
		navShadow.setBackgroundResource(R.drawable.global_shadow_fade_bottom);
		// With no positioning rule the 6 dp shadow lies at the top of the content area, over the
		// web view.
		FrameLayout.LayoutParams navShadowLayout = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(context, 6.0F));
		contentLayout.addView(navShadow, navShadowLayout);

		// 截图上下侧
		// 上侧
		upRect = LayoutInflater.from(context).inflate(R.layout.uprect_pop,
				null);
		FrameLayout.LayoutParams conRLParamsup = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				actionBarHeight);
		// Both panels are a quarter of the screen height, e.g. 480 px on a 1920 px screen; the
		// bottom one alone is aligned to the parent's bottom.
		conRLParamsup.height = ScreenUtils.getScreenHeight(context) / 4;
		// Touches on both panels go to onTouch below.
		upRect.setOnTouchListener(this);
		contentLayout.addView(upRect, conRLParamsup);

		// 下侧
		downRect = LayoutInflater.from(context).inflate(
				R.layout.downrect_pop, null);
		LayoutParams conRLParamsdown = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		conRLParamsdown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		conRLParamsdown.height = ScreenUtils.getScreenHeight(context) / 4;
		downRect.setOnTouchListener(this);
		contentLayout.addView(downRect, conRLParamsdown);

		cutLayout.addView(contentLayout, conlayouparams);
		// cutLayout fills the space above the input bar; the title bar is added into it
		// afterwards.
		addView(cutLayout, cutreparams);
		{
			// titlebar
			titleBar = new RelativeLayout(context);
			titleBar.setId(R.id.titlebar);
			// 设置背景颜色
			titleBar.setBackgroundColor(barColor);
			// The bar is full width and one action-bar height tall; each button is a square of
			// that height with its icon centred and unscaled.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, actionBarHeight);
			// 返回按钮
			RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
					actionBarHeight, actionBarHeight);// 图标的大小
			backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			backButton = new ImageView(getContext());
			backButton.setImageResource(R.drawable.back);
			backButton.setScaleType(ImageView.ScaleType.CENTER);// 大小不变
			backButton.setId(R.id.action_home);
			backButton.setOnClickListener(this);
			titleBar.addView(backButton, backButtonParams);

			// 下一张
			RelativeLayout.LayoutParams nextbuttonparams = new RelativeLayout.LayoutParams(
					actionBarHeight, actionBarHeight);
			// Buttons chain right to left: next at the right edge, up left of next, clean left of
			// up, each with padding on both sides; back alone sits at the left.
			nextbuttonparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			nextbuttonparams.setMargins(padding, 0, padding, 0);
			nextButton = new ImageView(getContext());
			nextButton.setImageResource(R.drawable.go_next);
			nextButton.setScaleType(ImageView.ScaleType.CENTER);// 大小不变
			nextButton.setId(R.id.action_next);
			nextButton.setOnClickListener(this);
			titleBar.addView(nextButton, nextbuttonparams);

			// 上
			RelativeLayout.LayoutParams upbuttonparams = new RelativeLayout.LayoutParams(
					actionBarHeight, actionBarHeight);
			upbuttonparams.addRule(RelativeLayout.LEFT_OF, R.id.action_next);
			upbuttonparams.setMargins(padding, 0, padding, 0);
			upButton = new ImageView(getContext());
			upButton.setImageResource(R.drawable.go_up);
			upButton.setScaleType(ImageView.ScaleType.CENTER);// 大小不变
			upButton.setId(R.id.action_up);
			upButton.setOnClickListener(this);
			titleBar.addView(upButton, upbuttonparams);

			// 清空
			RelativeLayout.LayoutParams cleanbuttonparams = new RelativeLayout.LayoutParams(
					actionBarHeight, actionBarHeight);
			cleanbuttonparams.addRule(RelativeLayout.LEFT_OF, R.id.action_up);
			cleanbuttonparams.setMargins(padding, 0, padding, 0);
			cleanButton = new ImageView(getContext());
			cleanButton.setImageResource(R.drawable.clean);
			cleanButton.setScaleType(ImageView.ScaleType.CENTER);// 大小不变
			cleanButton.setId(R.id.action_clean);
			cleanButton.setOnClickListener(this);
			titleBar.addView(cleanButton, cleanbuttonparams);
			// The title bar is the sibling that contentLayout's BELOW rule names.
			cutLayout.addView(titleBar, params);
		}

	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Overridden without calling super, so the layout itself gets no click listener; the value
		// is only stored.
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		// Each click is handled by an AskLayoutClickRunnable, given this layout and the clicked
		// view and posted 320 ms later, so onClick returns at once.
		long delay = 320L;
		handler.postDelayed(new AskLayoutClickRunnable(this, v), delay);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN does nothing, each MOVE posts an AskLayoutTouchRunnable with the event 100 ms
		// later, and UP calls performClick on the panel; returning true keeps the rest of the
		// gesture coming here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			long delay = 100L;
			handler.postDelayed(new AskLayoutTouchRunnable(this, v, event),
					delay);
			break;
		case MotionEvent.ACTION_UP:
			v.performClick();
			break;
		}
		return true;
	}
}
