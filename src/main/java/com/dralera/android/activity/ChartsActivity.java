/*
 * Shows two ranking web pages as WebContentFragments in one container and switches between them
 * with a radio group in a custom action bar. onCreate builds both URLs from the same path and
 * default grade. One uses the user's province as region and the other a fixed national region. The
 * fragments are reused by tag after recreation, and onCheckedChanged hides one and shows the
 * other. The share menu item captures the visible fragment's view as an image.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.support.v7.app.ActionBar;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.fragment.WebContentFragment;
import com.dralera.android.sys.BaseConfig;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.util.ShareHelper;
import com.dralera.android.util.UrlBuilder;
import com.dralera.lib.R;

public class ChartsActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener
{
    private WebContentFragment xuequFragment;
    private WebContentFragment tibaFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charts, false);

        // Both dimensions are MATCH_PARENT, so the custom radio view fills the action bar and is
        // centred in it.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        android.support.v7.app.ActionBar actionBar2 = getSupportActionBar();

        actionBar2.setCustomView(getLayoutInflater().inflate(
                R.layout.actionbar_charts, null), params);
        actionBar2.setDisplayShowHomeEnabled(true);
        actionBar2.setDisplayShowTitleEnabled(false);
        // setDisplayOptions(int) replaces every display flag with just DISPLAY_SHOW_CUSTOM, which
        // clears the flags set just above. Home is then turned back on by the calls that follow,
        // so their order matters.
        actionBar2.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar2.setDisplayShowCustomEnabled(true);
        actionBar2.setHomeButtonEnabled(true);
        actionBar2.setDisplayShowHomeEnabled(true);
        // The home icon acts as a back button; goBack finishes the activity.
        actionBar2.setIcon(R.drawable.back_btn_selector);

        // The radio group lives in the inflated custom view, so it can only be found after
        // setCustomView.
        final RadioGroup tags = (RadioGroup) actionBar2.getCustomView()
                .findViewById(R.id.tags);
        tags.setOnCheckedChangeListener(this);

        String currproid = ProvinceHelper.getUserProvince();

        // With no province the region falls back to the national value, and then both fragments
        // load the same URL.
        currproid = currproid == null ? "全国" : currproid;

        Bundle xuequArgs = new Bundle();
        // The region goes straight into the query before UrlBuilder.build; for example, province P
        // and grade G give base + build("/exer/top?region=P&stage=G").
        xuequArgs.putString("tag_url", BaseConfig.getBaseUrl()
                + UrlBuilder.build("/exer/top?region=" + currproid + "&stage="
                        + BaseConfig.getDefaultGrade()));
        Bundle tibaArgs = new Bundle();
        tibaArgs.putString(
                "tag_url",
                BaseConfig.getBaseUrl()
                        + UrlBuilder.build("/exer/top?region=全国&stage="
                                + BaseConfig.getDefaultGrade()));

        FragmentManager.enableDebugLogging(false);

        fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores fragments under these tags; reusing them
        // avoids adding a second copy of each to the same container.
        xuequFragment = (WebContentFragment) fragmentManager.findFragmentByTag("学区榜");
        tibaFragment = (WebContentFragment) fragmentManager.findFragmentByTag("题霸榜");

        final FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // Both fragments share the same container and are added only when not already restored;
        // visibility is managed only by hide and show in onCheckedChanged.
        if (xuequFragment == null)
        {
            xuequFragment = WebContentFragment.newInstance(xuequArgs);
            fragmentTransaction.add(R.id.content, xuequFragment, "学区榜");
        }
        if (tibaFragment == null)
        {
            tibaFragment = WebContentFragment.newInstance(tibaArgs);
            fragmentTransaction.add(R.id.content, tibaFragment, "题霸榜");
        }

        // This commit is queued, not run at once. Checking the first radio button next fires
        // onCheckedChanged, whose hide/show transaction is queued after these adds. Until that
        // runs, both fragments sit visible in the container.
        fragmentTransaction.commitAllowingStateLoss();

        ((RadioButton) tags.getChildAt(0)).setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu)
    {
        // The menu is rebuilt with only the share item; returning true makes it shown.
        menu.clear();
        android.view.MenuItem item = menu.add(0,
                R.id.action_share, 0, "分享");
        item.setIcon(R.drawable.share_selector).setShowAsAction(
                android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(
            android.view.MenuItem item)
    {
        if (item.getItemId() == R.id.action_share)
        {
            for (Fragment fragment : fragmentManager.getFragments())
            {
                // 只分享当前可见的榜单，避免题霸榜和学区榜同时分享
                if (!fragment.isVisible()) continue;

                try
                {
                    // The fragment's current view becomes the image that is shared. A failed cast
                    // or share is only printed.
                    final ShareHelper helper = new ShareHelper(this,
                            ((WebContentFragment) fragment)
                                    .getCurrentView());
                    helper.setTitle("学习计划");
                    helper.setContent("分享", "我的学习计划");
                    helper.setShareType(ShareHelper.ShareType.IMAGE);
                    helper.share();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // stop loop
                break;
            }
            // True is returned even when no fragment was visible and nothing was shared.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void goBack()
    {
        finish();
    }

    @Override
    public boolean hasFragment()
    {
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        final FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // Any other id commits an empty transaction and changes nothing.
        if (checkedId == R.id.action_xuequ)
        {
            // Hide and show go in one transaction, so they apply together and leave exactly one
            // fragment visible.
            fragmentTransaction.hide(tibaFragment);
            fragmentTransaction.show(xuequFragment);
        }
        else if (checkedId == R.id.action_tiba)
        {
            fragmentTransaction.hide(xuequFragment);
            fragmentTransaction.show(tibaFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();

        String message = "TibaFragment status:" + tibaFragment.isVisible()
                + " ; XuequFragment status:" + xuequFragment.isVisible();
        LogUtils.logInfo2();
    }
}
