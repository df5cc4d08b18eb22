/*
 * Fills ExperienceListViewHolder's fields from whichever row layout the holder wraps, allowing
 * views to be absent. Each id goes through findOptionalView with no description, so a view missing
 * from the inflated layout leaves its field null instead of failing. One holder class serves more
 * than one row layout, so callers must use only the fields present in that row's layout. reset
 * nulls all seventeen fields.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder$$ViewInjector<T extends com.dralera.android.fragment.AnswerExperienceFragment$ExperienceAnswerAdapter$ExperienceListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView is still called when the view is null and passes the null through; its description
    // string only matters if the view cannot be cast to the field's type.
    view = finder.findOptionalView(source, 2131624565, null);
    target.qHead = finder.castView(view, 2131624565, "field 'qHead'");
    view = finder.findOptionalView(source, 2131624568, null);
    target.qName = finder.castView(view, 2131624568, "field 'qName'");
    view = finder.findOptionalView(source, 2131624569, null);
    target.qTime = finder.castView(view, 2131624569, "field 'qTime'");
    view = finder.findOptionalView(source, 2131624576, null);
    target.qTitle = finder.castView(view, 2131624576, "field 'qTitle'");
    view = finder.findOptionalView(source, 2131624572, null);
    target.qContent = finder.castView(view, 2131624572, "field 'qContent'");
    view = finder.findOptionalView(source, 2131624573, null);
    target.qImage = finder.castView(view, 2131624573, "field 'qImage'");
    view = finder.findOptionalView(source, 2131624575, null);
    target.qTag = finder.castView(view, 2131624575, "field 'qTag'");
    view = finder.findOptionalView(source, 2131624577, null);
    target.tv_comments_count = finder.castView(view, 2131624577, "field 'tv_comments_count'");
    view = finder.findOptionalView(source, 2131624551, null);
    target.tv_comments_count2 = finder.castView(view, 2131624551, "field 'tv_comments_count2'");
    view = finder.findOptionalView(source, 2131624578, null);
    target.ll_bottom = finder.castView(view, 2131624578, "field 'll_bottom'");
    view = finder.findOptionalView(source, 2131624562, null);
    target.rl_no_comments = finder.castView(view, 2131624562, "field 'rl_no_comments'");
    view = finder.findOptionalView(source, 2131624571, null);
    target.qReply = finder.castView(view, 2131624571, "field 'qReply'");
    view = finder.findOptionalView(source, 2131624567, null);
    target.qAccept = finder.castView(view, 2131624567, "field 'qAccept'");
    view = finder.findOptionalView(source, 2131624566, null);
    target.qStatus = finder.castView(view, 2131624566, "field 'qStatus'");
    view = finder.findOptionalView(source, 2131624570, null);
    target.zan = finder.castView(view, 2131624570, "field 'zan'");
    // layout_content and loading are plain View fields and need no cast; the adapter switches
    // between these two while the question header waits for data.
    view = finder.findOptionalView(source, 2131624574, null);
    target.layout_content = view;
    view = finder.findOptionalView(source, 2131624193, null);
    target.loading = view;
  }

  /**
   * Clears every field set by inject, including those that were already null.
   */
  @Override public void reset(T target) {
    target.qHead = null;
    target.qName = null;
    target.qTime = null;
    target.qTitle = null;
    target.qContent = null;
    target.qImage = null;
    target.qTag = null;
    target.tv_comments_count = null;
    target.tv_comments_count2 = null;
    target.ll_bottom = null;
    target.rl_no_comments = null;
    target.qReply = null;
    target.qAccept = null;
    target.qStatus = null;
    target.zan = null;
    target.layout_content = null;
    target.loading = null;
  }
}
