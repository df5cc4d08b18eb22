/*
 * Base screen for the app's activities. It reports each resume and pause to analytics and sends
 * both back presses and the toolbar up arrow to the subclass's goBack. Content views get a bottom
 * shadow unless the caller asks for none. Page start and end are reported for the activity itself
 * only when hasFragment returns false, so screens whose fragments report their own pages are not
 * counted twice. A Handler lets subclasses post work, and key presses go to the current fragment
 * before the default handling.
 */
package com.dralera.android.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import com.dralera.android.analytics.GaTracker;
import com.dralera.android.message.MessageDialog;
import com.dralera.android.message.MessageType;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Called for the hardware back key and for the home/up menu item, so the subclass alone
     * decides whether the screen finishes.
     */
    public abstract void goBack();

    /**
     * Set once in onCreate; true on any platform newer than HONEYCOMB.
     */
    protected boolean useActionBarStyle = false;

    public abstract boolean hasFragment();

    /**
     * Bound to the thread that constructs the activity, normally the main thread, so runnables
     * given to postExecute and postDelayExecute run there.
     */
    protected Handler handler = new Handler();

    public ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        useActionBarStyle = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
        // May be null when the theme supplies no action bar; setupToolbar does not update this
        // field, while getTitleBar always reads the current bar.
        actionBar = getSupportActionBar();
        ImageHelper.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is sent only when the activity has no fragments, matching the page start in
        // onResume; the session-level onPause is sent in every case.
        if (!hasFragment()) {
            MobclickAgent.onPageEnd(getActivityName());
        }
        MobclickAgent.onPause(this);
    }

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasFragment()) {
            // Both trackers get the runtime class's simple name, so each subclass is reported
            // under its own name.
            GaTracker.sendScreen(getActivityName());
            MobclickAgent.onPageStart(getActivityName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageDialog.clearAll();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a subclass goBack that does not finish leaves
        // the screen open.
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled by setupToolbar arrives as android.R.id.home; the item still falls
        // through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            LogUtils.logDebug2();
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(View view) {
        // Plain setContentView calls default to a shadow; use the overloads with false to skip the
        // wrapper.
        setContentView(view, true);
    }

    /**
     * @param view
     * @param hasShadow
     *            设置阴影
     */
    public void setContentView(View view, boolean hasShadow) {
        setContentView(view, null, hasShadow);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        setContentView(view, params, true);
    }
    
    /**
     * @param v
     * @param params
     * @param hasShadow
     *            设置阴影
     */
    public void setContentView(View v, LayoutParams params, boolean hasShadow) {
        // With a shadow the view is wrapped in a RelativeLayout. The content fills the wrapper,
        // and a full-width strip 5 dp high (15 px at 3x density) is added after it at the
        // top-left, since it has no layout rules, and is drawn over the content.
        if (hasShadow) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            View shadowView = new View(this);
            shadowView.setBackgroundResource(R.drawable.global_shadow_fade_bottom);
            RelativeLayout.LayoutParams shadowViewParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(this, 5.0F));

            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            relativeLayout.addView(v, contentParams);

            relativeLayout.addView(shadowView, shadowViewParams);
            // The caller's params apply to the wrapper, never to the content view, which always
            // fills it.
            if (params != null) {
                super.setContentView(relativeLayout, params);
            } else {
                super.setContentView(relativeLayout);
            }

        } else {
            if (params != null) {
                super.setContentView(v, params);
            } else {
                super.setContentView(v);
            }
        }
    }

    public void setContentView(int layoutResID, boolean needshadow) {
        // Inflated with a null parent, so layout_* attributes on the root element of the resource
        // are not applied.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), needshadow);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void postDelayExecute(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    public void postExecute(Runnable r) {
        handler.post(r);
    }

    public void showMessage(String msg, MessageType type) {
        MessageDialog.make(this, msg, type).show();
    }

    public void showMessage(String msg, MessageType type, ViewGroup targetView) {
        MessageDialog.make(this, msg, type, targetView).show();
    }

    /** The fragment on show, if any; key presses go to it first. */
    protected BaseFragment getCurrentFragment() {
        // Returning null sends every key press straight to the activity; subclasses that show
        // fragments return the visible one.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment fragment = getCurrentFragment();
        // && binds before ||, so super runs only when there is no fragment or the fragment returns
        // false.
        return fragment != null && fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /** The toolbar becomes the action bar, with the up arrow, which goes back. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Read right after setSupportActionBar, so this is the toolbar's own bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    public void showMessage(String msg) {
        showMessage(msg, MessageType.DEFAULT);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A fragment asks its screen for a change (for example "show-add-fab"); screens with such parts
     * override this.
     */
    public void handleBundle(Bundle bundle) {
    }
}
