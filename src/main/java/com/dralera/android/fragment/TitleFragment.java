/*
 * Builds a tab page's whole view in code: a vertical root with a 48dp title bar on top and, below
 * it, the view returned by createContentView, stretched by weight over the remaining height. The
 * bar centres the title and right-aligns a row of two icon actions. Both icons stay GONE until a
 * setter gives them an image. The second icon sits in its own frame, which also holds the red dot
 * badge. The view fields are only assigned inside onCreateView, so the setters work only after it
 * has run.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;

/**
 * A tab page with a title bar above the content that the subclass makes: the title (the first
 * action, clickable), two action icons at the right, and an unread badge on the second icon.
 */
public abstract class TitleFragment extends BaseFragment {

	protected TextView titleView;
	/**
	 * Refers to the same object as titleView, so a listener set on either one acts on the title.
	 */
	protected View firstActionView;
	protected ImageView secondActionView;
	protected ImageView thirdActionView;
	/**
	 * Starts INVISIBLE rather than GONE, so showing it changes no layout; it is drawn over the top
	 * right corner of thirdActionView's frame, 10dp in from each edge.
	 */
	protected View messageBadge;

	/**
	 * Called after the bar's views exist, so an implementation may already use titleView and the
	 * action fields; the returned view gets height 0 and weight 1 to fill what the bar leaves.
	 */
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout bar = new FrameLayout(context);
		bar.setBackgroundColor(0xFF00BFFF);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setCompoundDrawablePadding(dp(4));
		firstActionView = titleView;
		bar.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		LinearLayout actions = new LinearLayout(context);
		secondActionView = action(context);
		thirdActionView = action(context);
		actions.addView(secondActionView, new LinearLayout.LayoutParams(dp(48), -1));
		FrameLayout third = new FrameLayout(context);
		third.addView(thirdActionView, new FrameLayout.LayoutParams(dp(48), -1));
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		messageBadge = new View(context);
		messageBadge.setBackgroundDrawable(dot);
		messageBadge.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams badge = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.RIGHT | Gravity.TOP);
		badge.setMargins(0, dp(10), dp(10), 0);
		third.addView(messageBadge, badge);
		actions.addView(third, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bar.addView(actions, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
		root.addView(createContentView(inflater, root), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// Runs on the finished tree, so views built by createContentView can be injected into the
		// subclass's fields.
		ButterKnife.inject(this, root);
		return root;
	}

	/**
	 * Each action takes no room in the row until a setter makes it VISIBLE; CENTER keeps the icon
	 * at its own size inside the 48dp cell.
	 */
	private ImageView action(Context context) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Scales by the screen density and truncates; at density 2.0 dp(48) gives 96 pixels, at 1.5
	 * dp(10) gives 15.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** Shows the title; with an arrow after it when the title opens a choice. */
	public void setTitleText(String text, boolean withArrow) {
		titleView.setText(text);
		// With false the drawable is left as it was, so an arrow set earlier stays.
		if (withArrow) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sxb_bottom_tab_4_sh, 0);
		}
	}

	public void setHeaderTitle(String title) {
		setTitleText(title, true);
	}

	/**
	 * Fills the left icon of the row, secondActionView.
	 */
	public void setPrimaryActionIcon(int resId) {
		secondActionView.setImageResource(resId);
		secondActionView.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the right icon, the one the badge sits on.
	 */
	public void setSecondaryActionIcon(int resId) {
		thirdActionView.setImageResource(resId);
		thirdActionView.setVisibility(View.VISIBLE);
	}
}
