/*
 * Feeds a pager with MyAskAndAnswerFragment pages from one list, which setFragments replaces. The
 * list starts empty, so the pager has no pages until it is set. The count and each page are read
 * straight from that list.
 */
package com.dralera.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralera.android.fragment.MyAskAndAnswerFragment;

import java.util.ArrayList;

/** The history's two pages: the user's questions and the user's answers. */
final class HistoryPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<MyAskAndAnswerFragment> fragments = new ArrayList<MyAskAndAnswerFragment>();

	HistoryPagerAdapter(LunTanHistoryActivity activity, FragmentManager fm) {
		super(fm);
	}

	/**
	 * The given list is kept as is, and notifyDataSetChanged makes the pager read getCount again.
	 */
	void setFragments(ArrayList<MyAskAndAnswerFragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
