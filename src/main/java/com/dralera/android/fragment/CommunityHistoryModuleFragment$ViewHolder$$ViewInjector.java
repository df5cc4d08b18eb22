/*
 * Fills a row holder's eight view fields from a row view and clears them again in reset. Every
 * lookup is optional, so a row layout that lacks some of these ids leaves those fields null
 * instead of failing. Callers must therefore null-check each field before using it.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CommunityHistoryModuleFragment$ViewHolder$$ViewInjector<T extends CommunityHistoryModuleFragment$ViewHolder> implements Injector<T> {
	@Override public void inject(Finder finder, T target, Object source) {
		View view;
		// The null description is only used for required lookups, while castView gets the field
		// name so a view of the wrong type can be reported by name.
		view = finder.findOptionalView(source, 2131624671, null);
		// pointflag stays a plain View, so it is the one field not passed through castView.
		target.pointflag = view;
		view = finder.findOptionalView(source, 2131624565, null);
		target.qHead = finder.castView(view, 2131624565, "field 'qHead'");
		view = finder.findOptionalView(source, 2131624568, null);
		target.qName = finder.castView(view, 2131624568, "field 'qName'");
		view = finder.findOptionalView(source, 2131624575, null);
		target.qTag = finder.castView(view, 2131624575, "field 'qTag'");
		view = finder.findOptionalView(source, 2131624569, null);
		target.qTime = finder.castView(view, 2131624569, "field 'qTime'");
		view = finder.findOptionalView(source, 2131624572, null);
		target.qContent = finder.castView(view, 2131624572, "field 'qContent'");
		view = finder.findOptionalView(source, 2131624571, null);
		target.qReply = finder.castView(view, 2131624571, "field 'qReply'");
		view = finder.findOptionalView(source, 2131624093, null);
		target.tv_title = finder.castView(view, 2131624093, "field 'tv_title'");
	}

	@Override public void reset(T target) {
		target.pointflag = null;
		target.qHead = null;
		target.qName = null;
		target.qTag = null;
		target.qTime = null;
		target.qContent = null;
		target.qReply = null;
		target.tv_title = null;
	}
}
