/*
 * Binds the views of one community list row into a CommunityViewHolder and nulls them again in
 * reset. Every lookup is optional, so a row layout missing any of these views leaves that field
 * null instead of failing. Code that reads these fields must allow for null.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder$$ViewInjector<T extends CommunityModuleFragment$AskParallaxRecyclerAdapter$CommunityViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // findOptionalView returns null for an absent id, so a null description is passed because
    // there is no error to report.
    target.qHead = finder.castView((View) finder.findOptionalView(source, 2131624565, null), 2131624565, "field 'qHead'");
    target.qName = finder.castView((View) finder.findOptionalView(source, 2131624568, null), 2131624568, "field 'qName'");
    target.qTime = finder.castView((View) finder.findOptionalView(source, 2131624569, null), 2131624569, "field 'qTime'");
    target.qTitle = finder.castView((View) finder.findOptionalView(source, 2131624576, null), 2131624576, "field 'qTitle'");
    target.qContent = finder.castView((View) finder.findOptionalView(source, 2131624572, null), 2131624572, "field 'qContent'");
    target.qTag = finder.castView((View) finder.findOptionalView(source, 2131624575, null), 2131624575, "field 'qTag'");
    target.qImage = finder.castView((View) finder.findOptionalView(source, 2131624573, null), 2131624573, "field 'qImage'");
    target.qReply = finder.castView((View) finder.findOptionalView(source, 2131624571, null), 2131624571, "field 'qReply'");
    // layout_content is declared as a plain View, so it is assigned without castView.
    target.layout_content = finder.findOptionalView(source, 2131624574, null);
  }

  /**
   * Clears every field bound in inject, so the holder keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    target.qHead = null;
    target.qName = null;
    target.qTime = null;
    target.qTitle = null;
    target.qContent = null;
    target.qTag = null;
    target.qImage = null;
    target.qReply = null;
    target.layout_content = null;
  }
}
