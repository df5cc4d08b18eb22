/*
 * A bar with five image buttons and a popup menu. A tap on the menu button opens a popup whose
 * list is rebuilt on every open from the current dayMode and collected flags. Every other button
 * tap goes to the listener set with setOnMenuClickListener. setTheme and setNightMode switch the
 * bar color and button icons. They also set the status bar color on API 21 and later when hosted
 * directly in an Activity. The visibility methods hide or restore the buttons.
 */
package com.dralera.android.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.ExerciseLayout.ThemeMode;
import com.dralera.chuzhong.R;
import com.dralera.model.ExerciseMenuItem;

import java.util.ArrayList;

public class ExerciseBar extends LinearLayout implements View.OnClickListener {

  public ExerciseBar(Context context) {
    super(context);
    initView(context);
  }

  public ExerciseBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public ExerciseBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private ImageView themeButton;
  private ImageView reportButton;
  private ImageView favoriteButton;
  private ImageView menuButton;
  private ImageView answerCardButton;
  private ViewGroup buttonContainer;

  /**
   * Starts false, so until setTheme or setNightMode is called the menu uses night colors and
   * icons.
   */
  private boolean dayMode;

  private int dayBackgroundColor;
  private int nightBackgroundColor;

  View.OnClickListener menuClickListener;
  /**
   * Created on the first menu tap and reused afterwards; only its content view is replaced on each
   * open.
   */
  PopupWindow menuPopup;

  public void setOnMenuClickListener(View.OnClickListener listener) {
    this.menuClickListener = listener;
  }

  private void initView(Context ctx) {
    // With attachToRoot true, the returned view is this bar, and the lookups search its new
    // children.
    View container = LayoutInflater.from(ctx).inflate(R.layout.exercise_bar, this, true);
    themeButton = (ImageView) container.findViewById(R.id.theme_button);
    reportButton = (ImageView) container.findViewById(R.id.report_button);
    favoriteButton = (ImageView) container.findViewById(R.id.favorite_button);
    answerCardButton = (ImageView) container.findViewById(R.id.answer_card_button);
    menuButton = (ImageView) container.findViewById(R.id.menu_button);
    buttonContainer = (ViewGroup) container.findViewById(R.id.buttons_container);

    menuButton.setOnClickListener(this);
    themeButton.setOnClickListener(this);
    favoriteButton.setOnClickListener(this);
    answerCardButton.setOnClickListener(this);
    reportButton.setOnClickListener(this);

    dayBackgroundColor = getResources().getColor(R.color.ti_blue);
    nightBackgroundColor = getResources().getColor(R.color.ti_dark_blue);
  }

  @Override
  public void onClick(View view) {
    // Menu taps are handled here. Theme, report, favorite and answer-card taps are only passed on,
    // so they do nothing until a listener is set.
    if (view.getId() ==  R.id.menu_button) {
      showMenu(view);
    } else if (menuClickListener != null) {
      menuClickListener.onClick(view);
    }
  }

  private void showMenu(View parent) {
    if (menuPopup == null) {
      menuPopup = new PopupWindow(getContext());
      menuPopup.setFocusable(true);
      menuPopup.setTouchable(true);
      menuPopup.setOutsideTouchable(true);
      // Fixed 120dp width; the height wraps the list.
      menuPopup.setWidth(ScreenUtils.dpToPx(getContext(), 120.0F));
      menuPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
      menuPopup.setBackgroundDrawable(new ColorDrawable(0));
      menuPopup.update();
    }

    // Building a fresh list each time makes the icons follow the latest theme and collected flag
    // with no other refresh.
    ListView menuListView = getMenuListView();
    menuPopup.setContentView(menuListView);

    menuPopup.showAsDropDown(parent, 0, 0);
  }

  /**
   * Does nothing if the menu has never been opened.
   */
  public void dismissMenu() {
    if (menuPopup != null) {
      menuPopup.dismiss();
    }
  }

  private ListView getMenuListView() {
    ListView menuListView = new ListView(getContext());
    menuListView.setBackgroundColor(
            dayMode ? dayBackgroundColor : nightBackgroundColor);
    menuListView.setDividerHeight(0);

    ArrayList<ExerciseMenuItem> items = new ArrayList<ExerciseMenuItem>();

    // 分享
    ExerciseMenuItem shareMenuItem = new ExerciseMenuItem();
    shareMenuItem.setIconRes(dayMode ? R.drawable.ic_share : R.drawable.ic_share_night);
    shareMenuItem.setTitle("分享");
    shareMenuItem.setId(R.id.menu_share);

    // 挑错
    ExerciseMenuItem reportMenuItem = new ExerciseMenuItem();
    reportMenuItem.setIconRes(dayMode ? R.drawable.ic_report : R.drawable.ic_report_night);
    reportMenuItem.setTitle("挑错");
    reportMenuItem.setId(R.id.menu_report);

    // 昼夜模式
    ExerciseMenuItem themeMenuItem = new ExerciseMenuItem();
    themeMenuItem.setIconRes(dayMode ? R.drawable.ic_switch_night : R.drawable.ic_switch_day);
    themeMenuItem.setTitle(dayMode ? "夜间" : "白天");
    themeMenuItem.setId(R.id.menu_theme);

    // 收藏
    ExerciseMenuItem favoriteMenuItem = new ExerciseMenuItem();
    // The flag picks the ic_bookmark_add icons. It is read only here, so a change shows on the
    // next menu open.
    if (collected) {
      favoriteMenuItem.setIconRes(dayMode ? R.drawable.ic_bookmark_add : R.drawable.ic_bookmark_add_night);
    } else {
      favoriteMenuItem.setIconRes(dayMode ? R.drawable.ic_bookmark_empty : R.drawable.ic_bookmark_empty_night);
    }
    favoriteMenuItem.setTitle("收藏");
    favoriteMenuItem.setId(R.id.menu_favorite);

    // The display order is favorite, share, report, theme, which differs from the order the items
    // are built in.
    items.add(favoriteMenuItem);
    items.add(shareMenuItem);
    items.add(reportMenuItem);
    items.add(themeMenuItem);

    MenuAdapter adapter = new MenuAdapter(this, items, getContext());
    menuListView.setLayoutParams(new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
    menuListView.setAdapter(adapter);

    return menuListView;
  }

  /**
   * Declared here but initialized before any constructor body runs, so initView and menus see
   * false until setCollectFlag is called.
   */
  private boolean collected = false;

  public void setCollectFlag(boolean v) {
    collected = v;
  }

  public void setTheme(ThemeMode theme) {
    // Any mode other than ThemeMode.DAY is treated as night.
    dayMode = theme == ThemeMode.DAY;

    setBackgroundColor(dayMode ? dayBackgroundColor : nightBackgroundColor);
    // Icons point to the other mode: in day mode the theme button shows ic_bar_switch_night.
    int themeDrawId = dayMode ? R.drawable.ic_bar_switch_night : R.drawable.ic_bar_switch_day;
    themeButton.setImageResource(themeDrawId);

    int menuDrawable = dayMode ? R.drawable.ic_menu_night : R.drawable.ic_menu_day;
    menuButton.setImageResource(menuDrawable);

    int answerCardDrawable = dayMode ? R.drawable.ic_dashboard_blue : R.drawable.ic_dashboard_dark_blue;
    answerCardButton.setImageResource(answerCardDrawable);

    int reportDrawable = dayMode ? R.drawable.ic_bar_report : R.drawable.ic_bar_report_night;
    reportButton.setImageResource(reportDrawable);

    int favoriteDrawId = dayMode ? R.drawable.ic_bar_bookmark : R.drawable.ic_bar_bookmark_night;
    favoriteButton.setImageResource(favoriteDrawId);

    Context host = getContext();
    // The status bar changes only when the context is itself an Activity and the platform is API
    // 21 or later, where Window.setStatusBarColor exists. A wrapped context skips it.
    if (host instanceof Activity) {
      Window window = ((Activity) host).getWindow();
      if (Build.VERSION.SDK_INT >= 21) {
        window.setStatusBarColor(getResources().getColor(
                theme == ThemeMode.DAY ? R.color.ti_blue : R.color.ti_dark_blue));
      }
    }
  }

  public void setNightMode(boolean nightMode) {
    // Makes the same updates as setTheme, driven by a boolean; setNightMode(false) has the same
    // effect as setTheme(ThemeMode.DAY).
    dayMode = !nightMode;

    setBackgroundColor(dayMode ? dayBackgroundColor : nightBackgroundColor);
    int themeDrawId = dayMode ? R.drawable.ic_bar_switch_night : R.drawable.ic_bar_switch_day;
    themeButton.setImageResource(themeDrawId);

    int menuDrawable = dayMode ? R.drawable.ic_menu_night : R.drawable.ic_menu_day;
    menuButton.setImageResource(menuDrawable);

    int answerCardDrawable = dayMode ? R.drawable.ic_dashboard_blue : R.drawable.ic_dashboard_dark_blue;
    answerCardButton.setImageResource(answerCardDrawable);

    int reportDrawable = dayMode ? R.drawable.ic_bar_report : R.drawable.ic_bar_report_night;
    reportButton.setImageResource(reportDrawable);

    int favoriteDrawId = dayMode ? R.drawable.ic_bar_bookmark : R.drawable.ic_bar_bookmark_night;
    favoriteButton.setImageResource(favoriteDrawId);

    Context host = getContext();
    if (host instanceof Activity) {
      Window window = ((Activity) host).getWindow();
      if (Build.VERSION.SDK_INT >= 21) {
        window.setStatusBarColor(getResources().getColor(dayMode ? R.color.ti_blue : R.color.ti_dark_blue));
      }
    }
  }

  public void hideButtons() {
    // INVISIBLE keeps each button's space, so the bar's layout does not shift. Only direct
    // children of the container are affected.
    for (int i = 0; i < buttonContainer.getChildCount(); i++) {
      buttonContainer.getChildAt(i).setVisibility(View.INVISIBLE);
    }
  }

  public void showButtons() {
    for (int i = 0; i < buttonContainer.getChildCount(); i++) {
      buttonContainer.getChildAt(i).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows all container children again, then removes the answer-card button with GONE so that it
   * takes no space.
   */
  public void resetButtons() {
    for (int i = 0; i < buttonContainer.getChildCount(); i++) {
      buttonContainer.getChildAt(i).setVisibility(View.VISIBLE);
    }
    setAnswerCardHidden(true);
  }

  /**
   * A hidden button is GONE rather than INVISIBLE, so the neighbouring buttons close the gap.
   */
  public void setAnswerCardHidden(boolean hide) {
    answerCardButton.setVisibility(hide ? View.GONE : View.VISIBLE);
  }
}
