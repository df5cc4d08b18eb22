/*
 * A LinearLayout that acts as a button made of up to three children: an icon, a title and a sub
 * text. Values come from field defaults, the FancyButtonsAttrs XML attributes or setters.
 * refreshLayout turns them into new child views, picks the orientation and child order from
 * layoutMode, and installs a rounded background that changes with state through applyBackground.
 * setTitle and setIconResource rebuild the children when needed and otherwise update the existing
 * view.
 */
package com.dralera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dralera.lib.R;

import java.util.ArrayList;

public class FancyButton extends LinearLayout {

	private ImageView iconView;
	private TextView titleView;
	private TextView subTextView;
	/**
	 * Defaults are white text on black. A pressedColor of 0 means no pressed look, and a
	 * strokeColor of 0 means no border.
	 */
	private int backgroundColor = Color.BLACK;
	private int pressedColor = 0;
	private int textColor = Color.WHITE;
	/**
	 * Text sizes are kept in sp, the unit TextView.setTextSize uses by default.
	 */
	private int titleSize = 20;
	private String titleText = null;
	private String subText = null;
	private Drawable iconDrawable = null;
	private int subTextSize = 15;
	/**
	 * layoutMode 3 and 4 stack the children vertically and other values lay them out horizontally.
	 * Modes 1 and 3 put the icon first, and all other values put the title first.
	 */
	private int layoutMode = 1;
	private Context context;
	private int strokeColor = 0;
	private int strokeWidth = 0;
	private int cornerRadius = 0;

	public FancyButton(Context context) {
		super(context);
		this.context = context;
		refreshLayout();
	}

	public FancyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FancyButtonsAttrs, 0, 0);

		// Getting values
		backgroundColor = a.getColor(0, backgroundColor);
		pressedColor = a.getColor(11, pressedColor);
		textColor = a.getColor(2, textColor);
		// Dimension attributes arrive in pixels and are divided by scaledDensity back to sp. The
		// default is multiplied first, so an absent attribute returns the same number. At
		// scaledDensity 2.0, a 40 px title size becomes 20 sp.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		titleSize = Math.round(a.getDimension(4, titleSize * scaledDensity) / scaledDensity);
		strokeColor = a.getColor(9, strokeColor);
		strokeWidth = (int) a.getDimension(10, strokeWidth);
		cornerRadius = (int) a.getDimension(12, cornerRadius);
		subTextSize = Math.round(a.getDimension(7, subTextSize * scaledDensity) / scaledDensity);
		String _titleText = a.getString(1);
		layoutMode = a.getInt(8, layoutMode);
		String mSubText = a.getString(6);

		// If the drawable is missing or fails to load, the icon is left off.
		try {
			iconDrawable = a.getDrawable(5);
		} catch (Exception ex) {
			iconDrawable = null;
		}

		// Null strings keep the existing null defaults.
		if (mSubText != null) {
			subText = mSubText;
		}
		if (_titleText != null) {
			titleText = _titleText;
		}

		a.recycle();
		refreshLayout();
	}

	private void refreshLayout() {
		if (layoutMode == 3 || layoutMode == 4)
			setOrientation(LinearLayout.VERTICAL);
		else
			setOrientation(LinearLayout.HORIZONTAL);

		// Replaces any layout params from XML with wrap_content ones.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		setFocusable(true);

		// "20" is default padding
		if ((this.iconDrawable == null && this.subText == null)
				&& getPaddingLeft() == 0 && getPaddingRight() == 0
				&& getPaddingTop() == 0 && getPaddingBottom() == 0) {
			// The 20 px padding applies only when there is no icon and no sub text and the view
			// has no padding of its own.
			this.setPadding(20, 20, 20, 20);
		}

		// Each refresh creates new child views. Earlier children are dropped only by the
		// removeAllViews below.
		if (this.titleText != null) {
			titleView = new TextView(context);
			titleView.setText(titleText);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(textColor);
			titleView.setTextSize(titleSize);
			// TableLayout.LayoutParams extends the LinearLayout params, so weight 1 lets the title
			// take the remaining space in this LinearLayout.
			TableLayout.LayoutParams titleParams = new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleParams.weight = 1.0f;
			titleView.setLayoutParams(titleParams);
		} else
			titleView = null;

		if (this.iconDrawable != null) {
			iconView = new ImageView(context);
			iconView.setImageDrawable(iconDrawable);

			LayoutParams LParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			if (titleView != null) {
				if (layoutMode == 3 || layoutMode == 4)
					LParams.gravity = Gravity.CENTER;
				else
					LParams.gravity = Gravity.LEFT;
				LParams.rightMargin = 10;
				LParams.leftMargin = 10;
			} else
				LParams.gravity = Gravity.CENTER_VERTICAL;
			iconView.setLayoutParams(LParams);
		} else
			iconView = null;

		if (this.subText != null) {
			subTextView = new TextView(context);
			subTextView.setTextColor(textColor);
			LayoutParams LParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			LParams.weight = 1.0f;
			if (titleView != null) {
				LParams.rightMargin = 10;
				LParams.leftMargin = 10;
				if (layoutMode == 3 || layoutMode == 4) {
					LParams.gravity = Gravity.CENTER;
					subTextView.setGravity(Gravity.CENTER);
				} else {
					subTextView.setGravity(Gravity.CENTER_VERTICAL);
					LParams.gravity = Gravity.CENTER_VERTICAL;
				}
			} else {
				LParams.gravity = Gravity.CENTER;
				subTextView.setGravity(Gravity.CENTER_VERTICAL);
			}
			subTextView.setLayoutParams(LParams);

			// In the layout editor, the sub text shows a placeholder "O" instead of the real text.
			if (!isInEditMode()) {
				subTextView.setTextSize(subTextSize);
				subTextView.setText(subText);
			} else
				subTextView.setText("O");
		} else
			subTextView = null;

		// If non of the elements were initialized then init as Button
		if (iconView == null && subTextView == null && titleView == null) {
			// With nothing to show, a plain Button is added, no background is applied and earlier
			// children are not removed.
			Button nope = new Button(context);
			nope.setText("Fancy Button");
			this.addView(nope);
		} else {
			// Clears earlier children so a rebuild does not add a second set.
			this.removeAllViews();
			applyBackground();

			ArrayList<View> itemsToAdd = new ArrayList<>();
			switch (layoutMode) {
			case 1:
			case 3:
				// Icon, subtext, then title
				if (iconView != null)
					itemsToAdd.add(iconView);
				if (subTextView != null)
					itemsToAdd.add(subTextView);
				if (titleView != null)
					itemsToAdd.add(titleView);

				break;
			default:
				// Title, icon, then subtext
				if (titleView != null)
					itemsToAdd.add(titleView);
				if (iconView != null)
					itemsToAdd.add(iconView);
				if (subTextView != null)
					itemsToAdd.add(subTextView);

			}
			for (View view : itemsToAdd) {
				this.addView(view);
			}
		}

	}

	@SuppressLint("NewApi")
	private void applyBackground() {
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(cornerRadius);
		background.setColor(backgroundColor);

		if (strokeColor != 0) {
			background.setStroke(strokeWidth, strokeColor);
		}

		GradientDrawable pressed = new GradientDrawable();
		pressed.setCornerRadius(cornerRadius);
		pressed.setColor(pressedColor);

		if (strokeColor != 0) {
			pressed.setStroke(strokeWidth, strokeColor);
		}

		StateListDrawable sld = new StateListDrawable();
		if (pressedColor != 0) {
			sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
			sld.addState(new int[] { android.R.attr.state_focused }, pressed);
		}
		sld.addState(new int[] {}, background);

		// View.setBackground exists from API 16, and older versions fall back to the deprecated
		// setter.
		if (Build.VERSION.SDK_INT < 16)
			this.setBackgroundDrawable(sld);
		else
			this.setBackground(sld);
	}

	/**
	 * Without a title view, the whole layout is rebuilt so one is created. Otherwise only the text
	 * changes.
	 */
	public final void setTitle(String title) {
		this.titleText = title;
		if (titleView == null)
			refreshLayout();
		else
			this.titleView.setText(titleText);
	}

	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		if (iconView == null && subTextView == null && titleView == null)
			return;
		applyBackground();
	}

	/**
	 * Rebuilds when there is no icon view yet or a sub text view exists. subTextView is cleared
	 * first, but subText stays set, so refreshLayout creates the sub text view again.
	 */
	public final void setIconResource(int resource) {
		iconDrawable = context.getResources().getDrawable(resource);
		if (iconView == null || subTextView != null) {
			subTextView = null;
			refreshLayout();
		} else
			iconView.setImageDrawable(iconDrawable);
	}

}
