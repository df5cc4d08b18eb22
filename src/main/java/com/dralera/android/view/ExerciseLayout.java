/*
 * Builds an exercise screen as a RelativeLayout. A five-button title bar of ripple views sits on
 * top, and below it a frame holds a ViewFlipper with a thin shadow strip over its top edge. Every
 * title button reports to onRipple: the overflow button opens a popup list of three menu rows
 * built from ExerciseRecord objects, and any other button is handed to ExerciseClickRunnable after
 * a 320 ms delay. displayMode is the state the parts share. setDisplayMode repaints the bar, icons
 * and page background from it, and the popup, collect icon and sketch overlay read it when they
 * are built. showFeedback adds a sketch overlay on first use and hides the title buttons until
 * hideOverlay shows them again.
 */
package com.dralera.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.base.BundleTransformer;
import com.dralera.android.base.ExerciseRecord;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RippleListener so that each title-bar RippleView, given this as its listener, calls
 * onRipple with itself as the argument.
 */
public class ExerciseLayout extends RelativeLayout implements RippleView.RippleListener {
	/**
	 * Pixel sizes read from dimension resources in initViews. actionBarHeight also fixes the title
	 * bar height, and three times its value gives the popup width.
	 */
	private int normalPadding = 0;
	private int actionBarHeight = 0;
	private LinearLayout titleBar;
	
	private ImageView backIcon;
	private ImageView flagIcon;
	private ImageView settingsIcon;
	private ImageView penIcon;
	private ImageView askIcon;

	/**
	 * Background colors for the title bar and the popup list, chosen by displayMode.
	 */
	private int dayHeaderColor;
	private int nightHeaderColor;
	/**
	 * Holds the ViewFlipper and the shadow strip, and is placed below the title bar through a rule
	 * on the titlebar id.
	 */
	private FrameLayout flipperFrame;
	private ViewFlipper viewFlipper;
	/**当前界面显示模式*/
	private ThemeMode displayMode = ThemeMode.DAY;
	

	public ExerciseLayout(Context context) {
		super(context);
		initViews(context);
	}

	public ExerciseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * setOnClickListener stores the listener here and does not call the superclass version, so no
	 * click handler is registered on the layout view itself.
	 */
	View.OnClickListener clickListener;
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	

	/**
	 * Called from both constructors and builds the whole view tree once. The warning is suppressed
	 * for the deprecated Resources.getColor(int) calls.
	 */
	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		normalPadding = (int) getResources().getDimension(
				R.dimen.normal_padding);
		actionBarHeight = (int) getResources().getDimension(
				R.dimen.abs__action_bar_default_height);

		this.dayHeaderColor = getResources().getColor(R.color.header_color);
		this.nightHeaderColor = getResources().getColor(
				R.color.night_header_bg_color);

		//顶部Title栏
		this.titleBar = new LinearLayout(context);
		titleBar.setId(R.id.titlebar);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		// The title bar spans the full width at action-bar height. Each of the five buttons gets
		// weight 1, so each takes an equal fifth of the width.
		LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				actionBarHeight);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		// Back button: padded on the left only, with its icon aligned to the left edge.
		// setDisplayMode is the only place its image is set.
		RippleView rv_home = new RippleView(context);
		rv_home.setPadding(normalPadding, 0, 0, 0);
		this.backIcon = new ImageView(getContext());
		backIcon.setScaleType(ImageView.ScaleType.CENTER);
		RelativeLayout.LayoutParams rp_back = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rp_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rv_home.addView(backIcon, rp_back);
		rv_home.setId(R.id.action_home);
		rv_home.setListener(this);

		// rv_ask holds the pen icon and carries the sketch id, while rv_sname below holds the ask
		// icon. onRipple and its runnable go by these ids, not by the variable names.
		RippleView rv_ask = new RippleView(context);
		this.penIcon = new ImageView(getContext());
		penIcon.setImageResource(R.drawable.pen_day);
		penIcon.setScaleType(ImageView.ScaleType.CENTER);
		penIcon.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		rv_ask.addView(penIcon);
		rv_ask.setId(R.id.action_sketch);
		rv_ask.setListener(this);

		RippleView rv_sname = new RippleView(context);
		this.askIcon = new ImageView(getContext());
		askIcon.setImageResource(R.drawable.day_ask);
		askIcon.setScaleType(ImageView.ScaleType.CENTER);
		askIcon.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		rv_sname.addView(askIcon);
		rv_sname.setId(R.id.action_ask);
		rv_sname.setListener(this);

		// The collect button starts with the day collected image. setCollectState and
		// setDisplayMode replace it later.
		RippleView rv_collect = new RippleView(context);
		this.flagIcon = new ImageView(getContext());
		flagIcon.setImageResource(R.drawable.collect_pr_day);
		flagIcon.setScaleType(ImageView.ScaleType.CENTER);
		flagIcon.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		rv_collect.addView(flagIcon);
		rv_collect.setId(R.id.action_collect);
		rv_collect.setListener(this);
		
		// Overflow button: padded on the right, with its icon aligned right. Its id, action_more,
		// is the one onRipple treats as the menu trigger.
		RippleView rv_settings = new RippleView(context);
		rv_settings.setPadding(0, 0, normalPadding, 0);
		this.settingsIcon = new ImageView(getContext());
		settingsIcon.setScaleType(ImageView.ScaleType.CENTER);
		RelativeLayout.LayoutParams rp_more = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rp_more.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rv_settings.addView(settingsIcon, rp_more);
		rv_settings.setId(R.id.action_more);
		rv_settings.setListener(this);

		// The order of these addView calls sets the order from left to right: back, pen, ask,
		// collect, overflow.
		titleBar.addView(rv_home, buttonParams);
		titleBar.addView(rv_ask, buttonParams);
		titleBar.addView(rv_sname, buttonParams);
		titleBar.addView(rv_collect, buttonParams);
		titleBar.addView(rv_settings, buttonParams);

		addView(titleBar, titleBarParams);
		
		setId(R.id.content_frame);
		this.flipperFrame = new FrameLayout(context);
		LayoutParams flipperFrameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The BELOW rule depends on the titlebar id set on the bar above. Without that id, the
		// frame would overlap the bar.
		flipperFrameParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
		this.viewFlipper = new ViewFlipper(context);
		viewFlipper.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		flipperFrame.addView(viewFlipper);
		//添加局部ActionBar阴影
		View actionBarShadow = new View(context);
		actionBarShadow.setBackgroundResource(R.drawable.global_shadow_fade_bottom);
		// The shadow is added after the flipper, so it draws over the flipper's top 6 dp.
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 6));
		flipperFrame.addView(actionBarShadow, flParams);
		addView(flipperFrame, flipperFrameParams);
	}
	
	public final ViewFlipper getViewFlipper() {
		return viewFlipper;
	}

	/**
	 * 设置当前显示模式
	 * @param themeMode {@link com.dralera.android.view.ExerciseLayout.ThemeMode#DAY ThemeMode.DAY} or {@link com.dralera.android.view.ExerciseLayout.ThemeMode#NIGHT ThemeMode.NIGHT}
	 */
	public final void setDisplayMode(ThemeMode themeMode) {
		this.displayMode = themeMode;
		// apprValue is true for DAY, and every color and icon below takes its day or night variant
		// from it. This also resets the collect icon to its plain image, so a caller that needs
		// the collected look must call setCollectState afterwards.
		boolean apprValue = displayMode == ThemeMode.DAY;
		this.titleBar.setBackgroundColor(apprValue ? dayHeaderColor : nightHeaderColor);
		
		int backIcon_res = apprValue ? R.drawable.back_day : R.drawable.back_night;
		this.backIcon.setImageResource(backIcon_res);
		
		int settingsRes = apprValue ? R.drawable.overflow_day : R.drawable.overflow_night;
		this.settingsIcon.setImageResource(settingsRes);
		
		int flag_res = apprValue ? R.drawable.collect_day : R.drawable.collect_night;
		this.flagIcon.setImageResource(flag_res);
		
		int pen_res = apprValue ? R.drawable.pen_day : R.drawable.pen_night;
		this.penIcon.setImageResource(pen_res);
		
		int ask_res = apprValue ? R.drawable.day_ask : R.drawable.night_ask;
		this.askIcon.setImageResource(ask_res);

		setBackgroundColor(getResources().getColor(
						apprValue ? R.color.day_wholepage_bg_color
								: R.color.night_wholepage_bg_color));
	}
	

	/**
	 * Replaced by a new PopupWindow each time the overflow button is pressed.
	 */
	PopupWindow menuPopup;

	@Override
	public final void onRipple(View child) {
		// Only the overflow button opens the menu. Every other title button goes to the delayed
		// branch.
		if (child.getId() == R.id.action_more) {
			// 弹出Popup Window
			LogUtils.logInfo1();
			this.menuPopup = new PopupWindow(getContext());
			menuPopup.setFocusable(true);
			menuPopup.setTouchable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setWidth(actionBarHeight * 3);
			menuPopup.setHeight(LayoutParams.WRAP_CONTENT);
			// An empty BitmapDrawable background is set together with outside-touchable, so a
			// touch outside the popup dismisses it.
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.update();

			boolean appreValue = displayMode == ThemeMode.DAY;
			ListView contentView = new ListView(getContext());
			contentView
					.setBackgroundColor(appreValue ? dayHeaderColor : nightHeaderColor);
			// Each ExerciseRecord is reused as a menu row. elapsed carries the icon drawable id,
			// name the label, score the view id the row will take, and flagged whether day colors
			// apply.
			List<ExerciseRecord> dataset = new ArrayList<ExerciseRecord>();
			ExerciseRecord shareRecord = new ExerciseRecord();
			shareRecord.setElapsed(appreValue ? R.drawable.fenxiang_day : R.drawable.fenxiang_night);
			shareRecord.setName("分享");
			shareRecord.setScore(R.id.action_share);
			shareRecord.setFlagged(appreValue);
			
			ExerciseRecord pickerrorRecord = new ExerciseRecord();
			pickerrorRecord.setElapsed(appreValue ? R.drawable.tiaocuo_day : R.drawable.tiaocuo_night);
			pickerrorRecord.setName("挑错");
			pickerrorRecord.setScore(R.id.action_pickerror);
			pickerrorRecord.setFlagged(appreValue);
			
			ExerciseRecord thememodeRecord = new ExerciseRecord();
			// The theme row offers the opposite mode: in DAY it shows the night-mode icon and the
			// 夜间 label, and in NIGHT it shows the day ones.
			thememodeRecord.setElapsed(appreValue ? R.drawable.night_mode : R.drawable.daymode);
			thememodeRecord.setName(appreValue ? "夜间" : "白天");
			thememodeRecord.setScore(R.id.action_thememode);
			thememodeRecord.setFlagged(appreValue);
			
			dataset.add(shareRecord);
			dataset.add(pickerrorRecord);
			dataset.add(thememodeRecord);
			MenuAdapter adapter = new MenuAdapter(dataset, getContext());

			contentView.setAdapter(adapter);

			menuPopup.setContentView(contentView);
			// Drops the list 2 dp below the overflow button.
			menuPopup.showAsDropDown(child, 0, ScreenUtils.dpToPx(getContext(), 2));

		} else {
			// Any other button runs through ExerciseClickRunnable 320 ms later, posted on this
			// view's handler with the layout and the pressed child.
			handler.postDelayed(new ExerciseClickRunnable(this, child), 320);
		}
	}
	
	

	/**
	 * Adapter for the popup rows. Its dataset is the three ExerciseRecord items built in onRipple.
	 */
	final class MenuAdapter extends ListBaseAdapter {
		public MenuAdapter(List<?> dataset, Context context) {
			super(dataset, context);
		}

		@Override
		public final View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View result = convertView;
			if (convertView == null) {
				holder = new ViewHolder();
				result = LayoutInflater.from(context).inflate(
						R.layout.item_menu, null);
				holder.icon = (ImageView) result.findViewById(R.id.icon);
				holder.text = (TextView) result.findViewById(R.id.text);
				result.setTag(holder);
			} else {
				holder = (ViewHolder) result.getTag();
			}
			ExerciseRecord item = (ExerciseRecord) getItem(position);
			holder.icon.setImageResource(item.getElapsed());
			String name = item.getName();
			boolean dayMode = item.isFlagged();
			SpannableString title = new SpannableString(name);
			// The span colors the whole label, from 0 to its length, with the day or night title
			// color chosen by flagged.
			title.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(dayMode ? R.color.day_title_text_color : R.color.night_title_text_color)),
					0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.text.setText(title);

			// The row view takes the action id stored in score, so each row carries the id of the
			// action it stands for.
			result.setId(item.getScore());

			((RippleView) result)
					.setListener(new MenuItemClickListener(ExerciseLayout.this));
			return result;
		}

		final class ViewHolder {
			private ImageView icon;
			private TextView text;
		}

	}
	
	
	/**显示模式*/
	public enum ThemeMode {DAY, NIGHT};
		/**
		 * Form widgets of the error-report dialog, reassigned each time showErrorDialog inflates a
		 * new layout.
		 */
		EditText reportContent;
		CheckBox formatErrorBox;
		CheckBox questionErrorBox;
		CheckBox answerErrorBox;
		CheckBox otherErrorBox;
		
		/**
		 * Inflates dialog_pickuperror and widens the left padding of all four checkboxes. It then
		 * shows the layout in a ConfirmDialog titled 挑错 with the dialog's own buttons hidden,
		 * which leaves the layout's submit button as the only action. That button's listener
		 * receives this object, the dialog and bundleTransformer.
		 */
		public final void showErrorDialog(final Activity activity, final BundleTransformer bundleTransformer) {
			View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_pickuperror, null);
			Button submitButton = (Button) layout.findViewById(R.id.submit);
			reportContent = (EditText) layout.findViewById(R.id.et_reportcontent);
			formatErrorBox = (CheckBox) layout.findViewById(R.id.format_error);
			questionErrorBox = (CheckBox) layout.findViewById(R.id.question_error);
			answerErrorBox = (CheckBox) layout.findViewById(R.id.answer_error);
			otherErrorBox = (CheckBox) layout.findViewById(R.id.other_error);
			CheckBox[] checkBoxs = {formatErrorBox, questionErrorBox, answerErrorBox, otherErrorBox};
			
			// Converts 8 dp to pixels with rounding. At density 2.0: 8 × 2 + 0.5 = 16.5, cast to
			// 16.
			final float mDensity = getResources().getDisplayMetrics().density;
			for (CheckBox checkBox : checkBoxs) {
				checkBox.setPadding(checkBox.getPaddingLeft() + (int) (8.0F * mDensity + 0.5F),
	        		 checkBox.getPaddingTop(),
	        		 checkBox.getPaddingRight(),
	     			checkBox.getPaddingBottom());
			} 
		
			ConfirmDialog dialog = ConfirmDialog.create(activity);
			dialog.setTitle("挑错").hideButtons().setView(layout).show();
			submitButton.setOnClickListener(new ErrorSubmitClickListener(this, dialog, bundleTransformer));
		}
		
		
		/**
		 * Clears the text and unchecks only the boxes that are checked. With no boxes passed, only
		 * the text is cleared.
		 */
		protected static void resetReportForm(EditText contentEdit, CheckBox... checkBoxs) {
			contentEdit.setText("");
			for (CheckBox checkBox : checkBoxs) {
				if (checkBox.isChecked())
					checkBox.setChecked(false);
			}
		}

	/**
	 * Created on the thread that constructs the view. onRipple posts its delayed button clicks
	 * through it.
	 */
	final Handler handler = new Handler();
	
	/**
	 * feedbackFrame and actionView stay null until the first showFeedback and are reused after
	 * that.
	 */
	private FrameLayout feedbackFrame;
	private SketchControlView actionView;
	
	/**
	 * The first call builds a full-size overlay frame aligned to the top and wires a
	 * FeedbackCallback. The frame is added after the title bar and flipper, so it draws above
	 * them. Every call re-themes the sketch view for the current mode and shows the overlay.
	 */
	public final void showFeedback(BaseThemeActivity activity) {
		if (feedbackFrame == null) {
			feedbackFrame = new FrameLayout(activity);
			actionView = new SketchControlView(getContext());
			
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			feedbackFrame.addView(actionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			actionView.setVisibility(View.VISIBLE);
			addView(feedbackFrame, params);
			actionView.setActionListener(new FeedbackCallback(this, activity));
		}
		
		actionView.setDayNightTheme(displayMode == ThemeMode.DAY);
		showOverlay();
	}
	
	/**
	 * Only clears the sketch view's content and leaves the overlay visible. Does nothing before
	 * the first showFeedback, because actionView is still null then.
	 */
	public final void hideFeedback() {
		if (actionView != null)
			actionView.clearAll();
	}
	
	private boolean overlayShown = false;
	/**是否已经显示了笔触工具条*/
	public final boolean isOverlayShown() {
		return overlayShown;
	}
	
	/**
	 * Title buttons become INVISIBLE rather than GONE, so they keep their space and the bar keeps
	 * its layout.
	 */
	private void showOverlay() {
		this.overlayShown = true;
		feedbackFrame.setVisibility(View.VISIBLE);
		for (int i = 0; i < titleBar.getChildCount(); i++) {
			View child = titleBar.getChildAt(i);
			child.setVisibility(View.INVISIBLE);
		}
	}
	
	/**隐藏笔触工具条*/
	public final void hideOverlay() {
		// Reverses showOverlay. Requires showFeedback to have run once, because feedbackFrame is
		// created there.
		this.overlayShown = false;
		feedbackFrame.setVisibility(View.GONE);
		for (int i = 0; i < titleBar.getChildCount(); i++) {
			View child = titleBar.getChildAt(i);
			child.setVisibility(View.VISIBLE);
		}
	}

	/**设置收藏图标状态*/
	public final void setCollectState(boolean state) {
		// true picks the collected image and false the plain one, each in the variant for the
		// current display mode.
		if (state) {
			int collectedRes = displayMode == ThemeMode.DAY ? R.drawable.collect_pr_day : R.drawable.collect_pr_night;
			flagIcon.setImageResource(collectedRes);
		} else {
			int collectRes = displayMode == ThemeMode.DAY ? R.drawable.collect_day : R.drawable.collect_night;
			flagIcon.setImageResource(collectRes);
		}
	}

	public final FrameLayout getFlipperFrame() {
		return flipperFrame;
	}
}
