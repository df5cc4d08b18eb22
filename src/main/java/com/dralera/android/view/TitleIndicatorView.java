/*
 * Horizontal tab strip: each title becomes an equally weighted TextView, with a coloured bar under
 * the selected tab and optional badge dots beside titles. selectTitle notifies the listener, marks
 * the tab selected and sets the bar's target offset. dispatchDraw then draws the bar at its
 * current offset and moves it toward the target with a damped step, invalidating itself until the
 * bar settles. Titles come from a colon-separated attribute or from setTitles, and drawing needs
 * at least one title because the width is divided by their count.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个Android标题指示器。 
 * 标题可由属性给出，以冒号分隔。
 */
public class TitleIndicatorView
	extends LinearLayout {

	int selectedIndex;
	int scrollVelocity;
	int targetOffset;
	/**
	 * One bit per tab index; bit i set means tab i shows a badge dot.
	 */
	private int badgeMask = 0;
	boolean scrollPending;

	private final Rect textBounds = new Rect();

	private final int dotRadius;
	private final int barHeight;
	private final int selectedColor;

	int width;
	private int height, centerY;
	private int currentOffset = 0, centerX;
	private List<TextView> titleViews;
	String[] titles;

	private final int titleTextSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnTitleSelectedListener listener;

	public interface OnTitleSelectedListener {
		public void onTitleSelected(int index);
	}

	final Handler handler = new Handler();

	private final Runnable updateRunnable = new IndicatorRunnable(this);

	public TitleIndicatorView(Context context) {
		this(context, null);
	}

	public final void setOnTitleSelectedListener(OnTitleSelectedListener listener) {
		this.listener = listener;
	}

	public final void selectTitle(int i) {
		// Only the upper bound is checked, so the index must be non-negative; indices at or beyond
		// the title count are ignored.
		if (i < titles.length) {
			if (listener != null) {
				listener.onTitleSelected(i);
			}
			for (TextView titleView : titleViews) {
				titleView.setSelected(false);
			}
			titleViews.get(i).setSelected(true);//切换了选择的item
			selectedIndex = i;
			// Integer division: 1000 px across 3 titles gives 333 px tabs, so tab 2 targets an
			// offset of 666.
			int titleViewWidth = width / titles.length;

			targetOffset = titleViewWidth * i;
			// Resetting the velocity makes each new selection start the spring from rest.
			scrollVelocity = 0;

			String indicatorBarOffset = "indicatorBarOffset=" + currentOffset
					+ "   ;indicatorBarDestination=" + targetOffset
					+ "  ; titleViewWidth=" + titleViewWidth;
			 LogUtils.logInfo2();

			handler.post(updateRunnable);
		}
	}

	/**
	 * 添加一个纯色小圆圈到标题的右边。
	 */
	public final void showBadge(int tabIndex) {
		// Java uses only the low five bits of an int shift count, so tab indices from 32 upward
		// reuse the bits of 0 to 31.
		badgeMask |= 1 << tabIndex;
		invalidate();
	}

	public final void hideBadge(int tabIndex) {
		badgeMask &= ~(1 << tabIndex);
		invalidate();
	}

	public TitleIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TitleIndicatorView);

		// 属性下标：0 标题字号，1 标题，2 圆点颜色
		final String tabString = ta.getString(1);

		// Index 0 is read as a pixel dimension, with 22 px when the attribute is absent.
		final int n = ta.getDimensionPixelOffset(0, 22);
		paint.setTextSize(n);
		titleTextSize = n;

		selectedColor = ta.getColor(2,
				context.getResources()
						.getColor(R.color.header_color));

		if (tabString != null) {
			// "A:B:C" gives three tabs.
			setTitles(tabString.split(":"));
		}

		ta.recycle();

		dotRadius = ScreenUtils.dpToPx(context, 3.0f);
		barHeight = ScreenUtils.dpToPx(context, 5.0f);
	}

	/**
	 * 设置标题视图
	 * @param titlesNeeded 更改的标题
	 */
	public final void setTitles(String... titlesNeeded) {
		// Earlier tabs are removed, so calling this again replaces the whole strip.
		removeAllViews();
		this.titles = titlesNeeded;

		int i = 0;
		titleViews = new ArrayList<TextView>();

		for (final String titleNeeded : titlesNeeded) {
			TextView titleView = new TextView(getContext());
			titleView.setGravity(Gravity.CENTER);
			titleView.setText(titleNeeded);
			titleView.setTextSize(titleTextSize);
			if (i == 0) {
				// The first tab starts selected, but selectedIndex and the bar offset are not
				// changed here.
				titleView.setSelected(true);
			}
			// The negative attribute id means "not selected", which gets the grey colour; selected
			// tabs get the header colour.
			titleView.setTextColor(new ColorStateList(new int[][] {
					new int[] { -android.R.attr.state_selected },
					new int[] { android.R.attr.state_selected } }, new int[] {
					0xFF666666,
					getResources()
							.getColor(R.color.header_color) }));

			titleView.setOnClickListener(new TabClickListener(this, i));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// MATCH_PARENT width with weight 1 shares the strip's width equally among all tabs.
			lp.weight = 1;
			addView(titleView, lp);
			titleViews.add(titleView);
			i++;
		}
	}

	@Override
	protected void onMeasure(int param1, int param2) {
		super.onMeasure(param1, param2);

		// The spec sizes are stored rather than the measured sizes, and the bar and badge
		// positions use these values.
		width = MeasureSpec.getSize(param1);
		height = MeasureSpec.getSize(param2);

		centerX = (width / 2);
		centerY = (height / 2);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		int titleOffset = width / titles.length;

		// 设置指示条颜色
		paint.setColor(getResources().getColor(R.color.header_color));

		canvas.drawRect(currentOffset, height - barHeight, currentOffset + titleOffset, height, paint);

		for (int i = 0; i < titles.length; i++) {
			// draw the circles
			if (((badgeMask >> i) & 0x01) > 0) {
				paint.setTextSize(titleViews.get(i).getTextSize());
				paint.getTextBounds(titles[i], 0, titles[i].length(), textBounds);

				// Dot x is the tab centre plus half the text width plus the dot radius plus 7 dp.
				// Example: 100 px tabs and 40 px wide text put tab 1's dot at 150 + 20 + radius +
				// 7 dp.
				final int lt = titleOffset * i + (titleOffset / 2)
						+ textBounds.width() / 2 + dotRadius
						+ ScreenUtils.dpToPx(getContext(), 7.0f);

				paint.setColor(selectedColor);
				// Dots are vertically centred in the view.
				canvas.drawCircle(lt, centerY, dotRadius, paint);
			}
		}

		// 以带阻尼的速度把指示条移向目标位置
		scrollVelocity += 0.3 * (targetOffset - currentOffset);
		scrollVelocity *= 0.8;

		if (scrollVelocity != 0f || currentOffset != targetOffset) {

			// When truncation leaves the velocity at 0 short of the target, the bar steps one
			// pixel toward it so it still arrives.
			if (scrollVelocity == 0 && targetOffset != currentOffset) {
				scrollVelocity = (targetOffset - currentOffset)
						/ Math.abs(targetOffset - currentOffset);
			}
			// title滚动指示器
			currentOffset += scrollVelocity;

			// Each frame schedules another draw until the velocity is 0 and the bar is at the
			// target.
			invalidate();
		}
	}
}
