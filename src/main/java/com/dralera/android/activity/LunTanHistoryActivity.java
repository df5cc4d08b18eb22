/*
 * Shows the user's forum history as two swipeable pages, one for their questions and one for their
 * answers, under a title indicator. onCreate binds the views and styles the toolbar. initViewPager
 * then builds one MyAskAndAnswerFragment per page, told apart only by the "type" argument, and
 * hands them to the pager adapter. It also links indicator taps and page swipes through listeners
 * that receive this activity.
 */
package com.dralera.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.base.BaseActivity;
import com.dralera.android.fragment.MyAskAndAnswerFragment;
import com.dralera.android.view.TitleIndicatorView;
import com.dralera.chuzhong.R;

import java.util.ArrayList;

public class LunTanHistoryActivity extends BaseActivity {

    @Override
    public void goBack() {
        // Back navigation only finishes this screen and starts no other activity.
        finish();
    }

    @Override
    public boolean hasFragment() {
        return true;
    }

    @InjectView(R.id.title_indicator)
    TitleIndicatorView mTitleIndicatorView;
    @InjectView(R.id.luntan_toolbar)
    Toolbar mToolBar;

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    HistoryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luntan_history, false);
        ButterKnife.inject(this);
        setSupportActionBar(mToolBar);

        getSupportActionBar().setTitle("论坛足迹");
        mToolBar.setLogoDescription("论坛足迹");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.back_btn_selector);

        initViewPager();
    }

    private void initViewPager() {

        // There are only two pages, so a limit of 3 keeps both fragments alive when the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(3);

        pagerAdapter = new HistoryPagerAdapter(this, getSupportFragmentManager());

        // 提问
        Bundle data = new Bundle();
        data.putString("type", "ask");
        MyAskAndAnswerFragment askl = MyAskAndAnswerFragment.newInstance(data);

        // 回答
        data = new Bundle();
        // A fresh Bundle is used so the two fragments do not share one argument object holding
        // "answer".
        data.putString("type", "answer");
        MyAskAndAnswerFragment answerl = MyAskAndAnswerFragment.newInstance(data);

        // Order matters: index 0 is "ask" and index 1 is "answer", matching the titles passed to
        // setTitles below.
        ArrayList<MyAskAndAnswerFragment> list = new ArrayList<MyAskAndAnswerFragment>(2);
        list.add(askl);
        list.add(answerl);

        pagerAdapter.setFragments(list);

        mViewPager.setAdapter(pagerAdapter);

        mTitleIndicatorView.setTitles("我的提问", "我的回答");
        mTitleIndicatorView.setOnTitleSelectedListener(new OnTitleSwitchListener(this));

        mViewPager.setOnPageChangeListener(new OnHistoryPageChangeListener(this));
    }

}
