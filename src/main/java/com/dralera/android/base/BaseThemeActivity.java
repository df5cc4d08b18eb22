/*
 * Abstract activity that picks a day or night theme before the activity is built and exposes page
 * settings to JavaScript. In onCreate it reads the saved settings and takes the subject from the
 * intent. It then chooses the mode either from the clock or from preferences, and applies the
 * matching style if the subclass asks for theming. The chosen mode is held in a static field
 * shared by all instances, and saveThemeMode records it together with whether it matched the
 * clock. On destroy the session info is written to preferences.
 */
package com.dralera.android.base;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.format.Time;
import android.webkit.JavascriptInterface;

import com.dralera.android.Subjects;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.SessionInfo;
import com.dralera.lib.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题管理类
 */
public abstract class BaseThemeActivity extends BaseActivity {
  public abstract boolean getNeedTheme();
  /**
   * Static, so isNightTheme answers for the last mode chosen by any instance; 4112 selects the
   * night style and 4113 the normal one.
   */
  protected static int themeMode = 4113;

  public static boolean isNightTheme() {
    return themeMode == 4112;
  }
  protected boolean autoSwitch = true;
  protected boolean vibrate = true;
  protected Bundle extras;
  protected int kemu = 0;
  protected int exerciseType = 0;
  protected int subType = 0;
  protected String pageTitle = null;
  protected int currentIndex = 0;
  protected int totalCount = 0;
  private JSONObject settings = null;
  
  protected int getPageKemu() {
    return kemu;
  }
  
  @JavascriptInterface
  public String getKemu() {
    String kemuStr = Subjects.getSubjectName(kemu);
    String log = "kemuStr is " + kemuStr;
    LogUtils.logDebug2();
    return kemuStr;
  }
  
  @JavascriptInterface
  public String getPageConfig() {
    JSONObject config = new JSONObject();
    try {
      config.put("kemu", Subjects.getSubjectName(kemu));
      config.put("type", exerciseType);
      config.put("subtype", subType);
      config.put("title", pageTitle);
      config.put("current", currentIndex);
      config.put("total", totalCount);
    } catch (JSONException ex) {
      // pass
    }
    return config.toString();
  }
  
  public void setCurrentAndTotal(int current, int total) {
    this.currentIndex = current;
    this.totalCount = total;
  }
  
  public void setExerciseType(int type) {
    this.exerciseType = type;
  }
  
  public void setKemu(int kemu) {
    this.kemu = kemu;
  }
  
  public void setSubType(int type) {
    this.subType = type;
  }
  
  public void setPageTitle(String title) {
    this.pageTitle = title;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // get setting state from database
    String setting = com.dralera.android.storage.Database.getHash("setting_data");
    if (setting != null) {
      try {
        settings = new JSONObject(setting);
        // A missing key throws and ends the block, so if only key_vibrate is missing, autoSwitch
        // is already updated and vibrate keeps its default.
        autoSwitch = settings.getBoolean("key_autoswitch");
        vibrate = settings.getBoolean("key_vibrate");
      } catch (Exception e) {
        // Invalid setting value, do nothing
      }
    }
    extras = getIntent().getExtras();
    if (extras != null) {
      // getInt returns 0 when the extra is absent.
      kemu = extras.getInt("pageKemu");
    }
    // Must run before super.onCreate because setTheme only affects views created after it.
    initThemeMode();
    super.onCreate(savedInstanceState);
  }
  
  protected void initThemeMode() {
    // The clock-based mode is used only when auto-switch is on and the stored offer flag, which
    // defaults to true, is set.
    if (autoSwitch && getThemeModeOffer()) {
      themeMode = getCurrentMode();
    }else {
      themeMode = getThemeMode();
    }
    String modeStr = themeMode == 4112 ? " night" : " day";
    String log = "ThemeMode is " + modeStr + " theme";
    LogUtils.logError2();
    int style = themeMode == 4112 ? R.style.NightTheme : R.style.NormalTheme;
    boolean needTheme = getNeedTheme();
    if (needTheme) {
      setTheme(style);
    }
  }
  
  /**
   * 获取主题模式
   */
  private int getThemeMode() {
    SharedPreferences sp = getSP("thememode");
    return sp.getInt("thememode", 4113);
  }
  
  private boolean getThemeModeOffer() {
    SharedPreferences sp = getSP("thememode");
    return sp.getBoolean("thememodeoffer", true);
  }
  
  protected void saveThemeMode() {
    SharedPreferences sp = getSP("thememode");
    SharedPreferences.Editor edit = sp.edit();
    edit.putInt("thememode", themeMode);
    // The offer flag is true only when the saved mode equals what the clock would pick now. For
    // example, choosing 4113 at 22:00 stores false, so later starts keep 4113 instead of switching
    // by time.
    edit.putBoolean("thememodeoffer", getOffer());
    String offerLog = " saveThemeMode()  = " + getOffer();
    LogUtils.logDebug2();
    String modeLog = " currentmode  = " + themeMode;
    LogUtils.logDebug2();
    edit.commit();
  }
  
  protected SharedPreferences getSP(String name) {
    return getSharedPreferences(name, Context.MODE_PRIVATE);
  }
  
  private boolean getOffer() {
    int currentMode = getCurrentMode();
    return themeMode == currentMode;
  }
  
  /**
   * 从早上6点到晚上8点设置成日间模式 根据当前时间获取当前主题
   */
  private int getCurrentMode() {
    Time t = new Time();
    t.setToNow();
    int hour = t.hour; // 0-23
    // Hours 6 to 20 give 4113 and all other hours give 4112; at 21:00 the mode becomes 4112.
    return hour > 5 && hour < 21 ? 4113 : 4112;
  }
  
  protected void startVibrator() {
    if (vibrate) {
      final Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
      // With repeat set to -1 the pattern runs once: wait 300 ms, then vibrate for 100 ms.
      long[] pattern = {300, 100};
      vibrator.vibrate(pattern, -1);
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    saveApplication();
  }
  
  private void saveApplication() {
    SharedPreferences sp = getSP("LEAVEAPPLICATION");
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("LEAVEAPPLICATION",SessionInfo.toJson());
    editor.commit();
  }
}
