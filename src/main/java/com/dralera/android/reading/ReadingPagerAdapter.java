/*
 * Maps pager pages to item indices through the shown list. setItems stores the items and shows
 * them all; both show methods rebuild shown and notify the pager. getItem builds a
 * ReadingItemFragment for the item its page maps to and hands every page the same callback.
 */
package com.dralera.android.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dralera.jlatex.question.QuestionItem;

import java.util.ArrayList;

/** One page per item of the passage shown: all items, or only those answered wrong. */
final class ReadingPagerAdapter extends FragmentStatePagerAdapter {
	final PagerCallback callback;
	private ArrayList<QuestionItem> items = new ArrayList<QuestionItem>();
	/**
	 * Indices into items, in item order; page p shows items.get(shown.get(p)).
	 */
	private final ArrayList<Integer> shown = new ArrayList<Integer>();
	private boolean incorrectOnly;

	ReadingPagerAdapter(FragmentManager fm, PagerCallback callback) {
		super(fm);
		this.callback = callback;
	}

	void setItems(ArrayList<QuestionItem> items) {
		this.items = items;
		showAllItems();
	}

	ArrayList<QuestionItem> getItems() {
		return items;
	}

	void showAllItems() {
		show(false);
	}

	void showIncorrectItems() {
		show(true);
	}

	private void show(boolean incorrect) {
		incorrectOnly = incorrect;
		shown.clear();
		for (int i = 0; i < items.size(); i++) {
			// With items 0..4 and items 1 and 3 wrong, showing wrong ones gives shown [1, 3]: page
			// 0 is item 1, page 1 is item 3.
			if (!incorrect || !items.get(i).isCorrect()) {
				shown.add(i);
			}
		}
		notifyDataSetChanged();
	}

	/** Whether only the wrong items are shown. */
	boolean getState() {
		return incorrectOnly;
	}

	/** The page of an item, -1 when it is not shown. */
	int getPagePosition(int index) {
		return shown.indexOf(index);
	}

	/** The item on a page. */
	int getQuestionIndex(int page) {
		// A page past the end of shown is returned unchanged as the item index.
		return page < shown.size() ? shown.get(page) : page;
	}

	int getQuestionCount() {
		return items.size();
	}

	@Override
	public Fragment getItem(int position) {
		QuestionItem item = items.get(shown.get(position));
		// The flag is written on the item in items itself before it goes into the page's
		// arguments.
		item.showAnalysis = item.finished;
		Bundle args = new Bundle();
		args.putParcelable("reading-parameter", item);
		return ReadingItemFragment.newInstance(args, callback);
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, since a page's
		// item changes whenever shown is rebuilt.
		return POSITION_NONE;
	}
}
