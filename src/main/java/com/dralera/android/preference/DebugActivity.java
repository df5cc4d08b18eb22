/*
 * Shows a debug settings screen: a toolbar, a description line and a DebugFragment listing
 * preferences. onCreate reuses a DebugFragment already held under the tag DebugFragment, or adds a
 * new one to debug_layout. It then runs the transaction at once and fills the description. While
 * resumed, the activity listens for preference changes through the fragment. Each change goes to
 * DebugPreferences.applyChange before the description is refreshed. The options menu offers two
 * items, each with its own listener.
 */
package com.dralera.android.preference;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.util.Logger;

public class DebugActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    @InjectView(R.id.description)
    TextView descTextView;

    @InjectView(R.id.toolbar)
    Toolbar mToolBar;

    DebugFragment debugFragment;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_debug);
        ButterKnife.inject(this);

        // use toolbar
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle("调试");
        mToolBar.setLogoDescription("调试");
        // 字体颜色
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new NavigationClickListener(this));

        // Display the fragment as the main content.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("DebugFragment");
        // A fragment already held under the tag, for example after the activity is recreated, is
        // shown again instead of adding a second one.
        if (fragment  != null && fragment instanceof DebugFragment) {
            debugFragment = (DebugFragment) fragment;
            transaction.show(debugFragment);
        } else {
            debugFragment = new DebugFragment();
            transaction.add(R.id.debug_layout, debugFragment, "DebugFragment");
            transaction.addToBackStack("DebugFragment");
        }
        transaction.commit();
        // Running the commit now also runs DebugFragment.onCreate, which loads the preference
        // screen that registerPreferenceListener later reads in onResume.
        fragmentManager.executePendingTransactions();

        // Runs after the pending transaction executes, so findFragmentById finds the fragment
        // on first creation.
        updateDescription();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateDescription() {
        // Hides the text view when debug_layout holds no DebugFragment; nothing in this class
        // makes it visible again.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.debug_layout);
        if (fragment instanceof DebugFragment) {
            descTextView.setText(DebugPreferences.getDescription(this));
        } else {
            descTextView.setVisibility(View.GONE);
        }
    }

    /**
     * @see #onPause()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because the listener is attached only while resumed, changes made while paused are not
        // passed to onSharedPreferenceChanged.
        if(debugFragment != null)
            debugFragment.registerPreferenceListener(this);
    }

    /**
     * @see #onResume()
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(debugFragment != null)
            debugFragment.unregisterPreferenceListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from adding the two items twice.
        menu.clear();
        // The 恢复默认值 (restore defaults) item is handled by PayMenuItemListener, and 重新登录 (log in
        // again) by ReloginMenuItemListener.
        menu.add("恢复默认值").setOnMenuItemClickListener(new PayMenuItemListener(this));
        menu.add("重新登录").setOnMenuItemClickListener(new ReloginMenuItemListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void goBack() {
        this.finish();
    }

    @Override
    public boolean hasFragment() {
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        Logger.info(key);
        // The change is applied before updateDescription runs, so the description is rebuilt after
        // the new value takes effect.
        DebugPreferences.applyChange(sharedPreferences, key);
        updateDescription();
    }
}
