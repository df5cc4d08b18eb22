/*
 * Shows the community screen as three swipeable pages, each a CommunityModuleFragment, linked to a
 * ShortIndicatorView of tab titles. createContentView inflates the layout and binds the two views
 * through ButterKnife. onViewCreated then sets the header and the three action listeners and calls
 * setupTabs, which depends on those bound views. onResume shows or hides the message badge based
 * on MessageProxy's unread count.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.view.LuntanTitlePopup;
import com.dralera.android.view.PopupCallback;
import com.dralera.android.view.ShortIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityFragment extends TitleFragment {


    @InjectView(R.id.title_indicator)
    ShortIndicatorView titleIndicatorView;

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    CommunityPagerAdapter pagerAdapter;
    /**
     * Keyed by the three tab titles, which setupTabs sets to true.
     */
    final HashMap<String, Boolean> tabSelected = new HashMap<>(3);
    PopupCallback titleListener = new TitlePopupCallback(this);
    LuntanTitlePopup titlePopup;

    public static CommunityFragment newInstance(Bundle bun) {
        CommunityFragment c = new CommunityFragment();
        // A null bundle leaves the fragment with no arguments at all instead of an empty Bundle.
        if (bun != null)
            c.setArguments(bun);
        return c;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_community, container, false);
        // Must run before onViewCreated calls setupTabs, or titleIndicatorView and mViewPager
        // would still be null.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // INVISIBLE hides the badge but keeps its layout space, so the header does not shift when
        // the count reaches zero.
        if ((MessageProxy.countUnread(2) > 0)) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View parent, Bundle saved) {
        super.onViewCreated(parent, saved);
        setHeaderTitle(AppConfig2.getSelectedTag());
        setPrimaryActionIcon(R.drawable.action_tuwen);
        setSecondaryActionIcon(R.drawable.action_biji);
        firstActionView.setOnClickListener(new FirstTabClickListener(this));
        secondActionView.setOnClickListener(new SecondTabClickListener(this));
        thirdActionView.setOnClickListener(new ThirdTabClickListener(this));
        setupTabs();
    }

    private void setupTabs() {
        // A limit of 3 keeps up to three pages on each side of the current one. With only three
        // pages, none of them is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new CommunityPagerAdapter(this, this.getChildFragmentManager());
        ArrayList<CommunityModuleFragment> fragments = new ArrayList<>(3);
        Bundle bun = new Bundle();
        bun.putInt("tab_tag", 1);
        // Pages are added with tab_tag 1, 0, then -1. This order must match the title order given
        // to setupTitles below, or the indicator will label the wrong pages.
        fragments.add(CommunityModuleFragment.newInstance(bun));

        Bundle bun2 = new Bundle();
        bun2.putInt("tab_tag", 0);
        fragments.add(CommunityModuleFragment.newInstance(bun2));

        Bundle bun3 = new Bundle();
        bun3.putInt("tab_tag", -1);
        fragments.add(CommunityModuleFragment.newInstance(bun3));
        pagerAdapter.setFragments(fragments);

        mViewPager.setAdapter(pagerAdapter);
        tabSelected.put("精华", true);
        tabSelected.put("最新", true);
        tabSelected.put("未回答", true);
        titleIndicatorView.setupTitles("精华", "最新", "未回答");
        // IndicatorSwitchHandler and PageChangeListener keep the indicator and the pager in step,
        // one reacting to title taps and the other to swipes.
        titleIndicatorView.setOnTitleSwitchListener(new IndicatorSwitchHandler(this));
        mViewPager.setOnPageChangeListener(new PageChangeListener(this));
    }


}
