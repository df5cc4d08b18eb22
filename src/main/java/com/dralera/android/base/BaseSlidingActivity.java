/*
 * Abstract sliding-menu activity that, on creation, starts an update check and a feedback sync and
 * replaces the action bar with a custom layout. That layout holds a menu button, a subject button,
 * a more button and an unread marker. Subclasses show and wire those buttons through the protected
 * setters, each of which does nothing if its button was not found. On each resume the unread
 * marker is refreshed and the analytics session is resumed.
 */
package com.dralera.android.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import android.support.v7.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.dralera.android.AppContext;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.view.FancyButton;
import com.dralera.lib.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public abstract class BaseSlidingActivity extends SlidingFragmentActivity {
  
  protected FancyButton menuButton;
  protected FancyButton kemuButton;
  public ImageView moreButtonImage;
  public FancyButton moreButton;
  private ImageView pointImage;
  UpdateResponse updateResponse;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Update results go to UpdateListener, and the update dialog is allowed to pop up by itself.
    UmengUpdateAgent.update(this);
    UmengUpdateAgent.setUpdateAutoPopup(true);
    UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
    FeedbackAgent agent = new FeedbackAgent(this);
    agent.getDefaultConversation().sync(new FeedbackSyncListener(this));
    initData();
  }
  
  private void initData() {
    /** 绑定Activity布局 */
    ActionBar.LayoutParams params= new ActionBar.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
    View topView = this.getLayoutInflater().inflate( R.layout.actionbar_main, null);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setCustomView(topView, params);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone, so only the
    // custom view stays visible.
    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setDisplayShowCustomEnabled(true);
    
    /** 获得自定义的layout上的控件 */
    topView = actionBar.getCustomView();
    menuButton = (FancyButton) topView.findViewById(R.id.show_menu);
    menuButton.setTitle("      ");
    kemuButton = (FancyButton) topView.findViewById(R.id.kemu);
    moreButton = (FancyButton) topView.findViewById(R.id.more);
    pointImage = (ImageView)topView.findViewById(R.id.point);
    moreButtonImage = (ImageView)topView.findViewById(R.id.more_button);
    actionBar.show();
  }
  
  final void setValues() {
    // The marker shows when there is at least one unread message or AppContext.initialized is set;
    // otherwise it is hidden but keeps its space.
    if (MessageProxy.countUnread(0) > 0 || AppContext.initialized) {
      pointImage.setVisibility(ImageView.VISIBLE);
    }
    else {
      pointImage.setVisibility(ImageView.INVISIBLE);
    }
  }
  
  public void setKemu(String kemu) {
    if (kemuButton != null) {
      kemuButton.setVisibility(View.VISIBLE);
      kemuButton.setTitle(kemu);
    }
  }
  
  protected void setShowMenuIcon(int icon) {
    if (menuButton != null) {
      menuButton.setVisibility(View.VISIBLE);
      menuButton.setIconResource(icon);
    }
  }
  
  protected void setShowMenuListener(View.OnClickListener listener) {
    if (menuButton != null) {
      menuButton.setOnClickListener(listener);
    }
  }
  
  protected void setMoreMenuIcon(int icon) {
    if (moreButton != null) {
      moreButton.setVisibility(View.VISIBLE);
      moreButton.setIconResource(icon);
    }
  }
  
  protected void setMoreMenuLisenter(View.OnClickListener listener) {
    if (moreButton != null) {
      moreButton.setOnClickListener(listener);
    }
  }
  
  private boolean isHoneycombOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
  
  protected String getActivityName() {
    return this.getClass().getSimpleName();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // Runs after super.onResume, so the marker is recomputed every time the activity returns to
    // the foreground.
    setValues();
  }
}
