/*
 * Binds AnswerCardFragment's views after inflation. It looks up the recycler view and the
 * description text by resource id and casts them into the target's fields. It also wires the
 * submit view so that a debounced click calls target.submit. Reset clears only the two fields and
 * leaves the click listener attached.
 */
package com.dralera.android.reading;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AnswerCardFragment$$ViewInjector<T extends AnswerCardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624104, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131624428, "field 'cardDesc'");
    target.cardDesc = finder.castView(view, 2131624428, "field 'cardDesc'");
    view = finder.findRequiredView(source, 2131624177, "method 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.cardDesc = null;
  }
}
