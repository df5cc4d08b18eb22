/*
 * Serves CommunityModuleFragment pages from a list that setFragments replaces as a whole, followed
 * by a notify. Both the page count and each item are read straight from that list.
 */
package com.dralera.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The community's question tabs, one page each.
 */
final class CommunityPagerAdapter extends FragmentPagerAdapter {
	final CommunityFragment fragment;
	ArrayList<CommunityModuleFragment> fragments = new ArrayList<CommunityModuleFragment>();

	CommunityPagerAdapter(CommunityFragment fragment, FragmentManager manager) {
		super(manager);
		this.fragment = fragment;
	}

	/**
	 * The given list is kept by reference, so later edits to it change what the pager reads
	 * without any notify.
	 */
	void setFragments(ArrayList<CommunityModuleFragment> fragments) {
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
