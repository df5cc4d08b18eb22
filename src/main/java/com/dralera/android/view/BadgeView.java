/*
 * A TextView styled as a badge: bold white text, 5 dp side padding, a fixed badgeColor and 200 ms
 * fade-in and fade-out animations. Given an anchor, it wraps badge and anchor in a new FrameLayout
 * put where the anchor was, or for a TabWidget adds the frame inside the tab at tabIndex; the
 * badge starts GONE either way. onMeasure swaps in a rounded background sized from the measured
 * height, and isShown returns the visible flag, not the view's real visibility.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralera.android.shape.RoundRectDrawable;
import com.dralera.lib.R;

public class BadgeView extends TextView {

	/**
	 * Static, so each new instance replaces the animations shared by all badges.
	 */
	private static Animation showAnimation;
	private static Animation hideAnimation;
	private Context context;
	private View anchor;
	private int anchorIndex;
	private int position;
	private int horizontalOffset;
	private int verticalOffset;
	private Drawable background;
	private int badgeColor;
	private boolean visible;

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, View anchor) {
		this(context, null, android.R.attr.textViewStyle, anchor, 0);
	}

	public BadgeView(Context context, TabWidget anchor, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, anchor, tabIndex);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {

		this(context, attrs, defStyle, null, 0);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle,
			View anchor, int tabIndex) {
		super(context, attrs, defStyle);
		this.context = context;
		this.anchor = anchor;
		anchorIndex = tabIndex;
		position = 2;
		// dpToPx truncates; both offsets start at 0 px.
		horizontalOffset = dpToPx(0);
		verticalOffset = horizontalOffset;
		badgeColor = 0xFFFF0000;
		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dpToPx(5);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);
		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);
		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);
		// Only when the style set no background is pc_notify_flag_bg loaded into the background
		// field, with square 12 dp bounds.
		if (getBackground() == null && background == null) {
			int r = dpToPx(12);
			float[] outerR = { r, r, r, r, r, r, r, r };
			Drawable d = getResources()
					.getDrawable(R.drawable.pc_notify_flag_bg);
			d.setBounds(0, 0, r, r);
			background = d;
		}
		this.visible = false;
		if (this.anchor != null) {
			View tv = this.anchor;
			ViewGroup.LayoutParams lp = tv.getLayoutParams();
			ViewParent parent = tv.getParent();
			FrameLayout container = new FrameLayout(this.context);
			// For a TabWidget the anchor becomes the tab child at tabIndex and the frame is added
			// inside it, filling it, which needs that child to be a ViewGroup.
			if (tv instanceof TabWidget) {
				tv = ((TabWidget) tv).getChildTabViewAt(this.anchorIndex);
				this.anchor = tv;
				((ViewGroup) tv).addView(container, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				this.setVisibility(View.GONE);
				container.addView(this);
			} else {
				// Otherwise the frame takes the anchor's place in its parent at the same index
				// with the anchor's layout params, and the anchor then goes inside the frame with
				// the badge added after it, on top.
				ViewGroup group = (ViewGroup) parent;
				int index = group.indexOfChild(tv);
				group.removeView(tv);
				group.addView(container, index, lp);
				container.addView(tv);
				this.setVisibility(View.GONE);
				container.addView(this);
				group.invalidate();
			}
		}
		return;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int wid = MeasureSpec.getSize(widthMeasureSpec);
		int hei = MeasureSpec.getSize(heightMeasureSpec);

		// Example: a height of 100 px gives radius 20 and outerRadius 5 for the RoundRectDrawable.
		int radius = hei / 5;

		int outerRadius = radius / 4;
		this.setBackgroundDrawable(new RoundRectDrawable(radius, radius,
				outerRadius, radius));
	}

	/**
	 * Returns the visible flag, set false in the constructor, rather than the view's actual
	 * visibility.
	 */
	public boolean isShown() {
		return visible;
	}

	/**
	 * Converts dp using the display density and truncates, e.g. 5 dp at density 3 gives 15 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

}
