/*
 * Binds the fragment's views from a root view. inject looks up three required views by id, and
 * casts only the list to its pull-to-refresh type. reset nulls the same three fields, so the
 * fragment keeps no view references afterwards.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dralera.android.pull2refresh.PullToRefreshListView;

public class CommunityHistoryModuleFragment$$ViewInjector<T extends CommunityHistoryModuleFragment> implements Injector<T> {
	@Override public void inject(Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131624193, "field 'loading'");
		target.loading = view;
		view = finder.findRequiredView(source, 2131624430, "field 'mListView'");
		target.mListView = finder.castView(view, 2131624430, "field 'mListView'");
		view = finder.findRequiredView(source, 2131624429, "field 'include_declaration'");
		target.include_declaration = view;
	}

	@Override public void reset(T target) {
		target.loading = null;
		target.mListView = null;
		target.include_declaration = null;
	}
}
