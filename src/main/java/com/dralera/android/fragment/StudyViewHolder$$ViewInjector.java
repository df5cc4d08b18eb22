/*
 * Binds the seven StudyViewHolder fields by resource id using optional lookups. A layout that
 * lacks one of these views leaves that field null instead of failing injection, which lets a
 * single holder class serve the action, course, banner, header and tag layouts alike. castView
 * converts each view found to the field's type, and reset clears all seven references.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

// Generated code from Butter Knife. Do not modify!
public class StudyViewHolder$$ViewInjector<T extends StudyViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Optional lookup: no description is passed, and an absent view yields null.
    view = finder.findOptionalView(source, 2131624053, null);
    target.title = finder.castView(view, 2131624053, "field 'title'");
    view = finder.findOptionalView(source, 2131624175, null);
    target.desc = finder.castView(view, 2131624175, "field 'desc'");
    view = finder.findOptionalView(source, 2131624177, null);
    target.submit = finder.castView(view, 2131624177, "field 'submit'");
    view = finder.findOptionalView(source, 2131624368, null);
    target.tv = finder.castView(view, 2131624368, "field 'tv'");
    view = finder.findOptionalView(source, 2131624608, null);
    target.course_flag = finder.castView(view, 2131624608, "field 'course_flag'");
    view = finder.findOptionalView(source, 2131624597, null);
    target.circleScrollView = finder.castView(view, 2131624597, "field 'circleScrollView'");
    view = finder.findOptionalView(source, 2131624598, null);
    target.indicator = finder.castView(view, 2131624598, "field 'indicator'");
  }

  /**
   * Clears every injected reference so the holder no longer points at its views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.desc = null;
    target.submit = null;
    target.tv = null;
    target.course_flag = null;
    target.circleScrollView = null;
    target.indicator = null;
  }
}
