// Stand-in for the SlidingMenu view: the menu lies behind, the content above; showing the menu slides the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode;
	private int behindOffset;
	private float fadeDegree;
	private int touchModeAbove;
	private float behindScrollScale;
	private OnCloseListener onCloseListener;
	private boolean menuShowing;
	private final Runnable closed = new Runnable() {
		@Override
		public void run() {
			behind.setVisibility(INVISIBLE);
			if (onCloseListener != null) {
				onCloseListener.onClose();
			}
		}
	};

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(above, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** The content keeps this much of the width in sight while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behind.setPadding(0, 0, behindOffset, 0);
		if (menuShowing) {
			above.setTranslationX(openOffset());
		}
	}

	/**
	 * The degree is only stored: this stub never dims the menu, unlike SlidingMenu, which fades it
	 * by this degree while sliding.
	 */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/**
	 * The touch mode is only stored, so a swipe never opens the menu here, unlike SlidingMenu,
	 * where full-screen mode lets a drag on the content open it.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		onCloseListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		menuShowing = true;
		behind.setVisibility(VISIBLE);
		above.animate().cancel();
		if (animate) {
			above.animate().translationX(openOffset()).setDuration(250);
		} else {
			above.setTranslationX(openOffset());
		}
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		if (!menuShowing) {
			return;
		}
		menuShowing = false;
		above.animate().cancel();
		if (animate) {
			above.animate().translationX(0).setDuration(250).withEndAction(closed);
		} else {
			above.setTranslationX(0);
			closed.run();
		}
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private float openOffset() {
		return Math.max(0, getWidth() - behindOffset);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (menuShowing) {
			above.setTranslationX(openOffset());
		}
	}

	/** While the menu shows, a tap on the visible strip of content closes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return menuShowing && ev.getX() >= above.getTranslationX() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!menuShowing) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}
}
