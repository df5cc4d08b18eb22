/*
 * Binds ReadingTaskFragment's view fields and click handlers to views found in an inflated layout,
 * and clears those fields again. inject looks up each id in turn, casts the view to the field's
 * type and stores it. For clickable ids it attaches a small listener object that forwards the
 * click to a fragment method. Each listener keeps its own reference to the fragment, apart from
 * the view fields that reset nulls.
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ReadingTaskFragment$$ViewInjector<T extends ReadingTaskFragment> implements Injector<T> {
  /**
   * Every lookup is required: in ButterKnife a missing id or a view of the wrong type fails with
   * an error that names the field or method from the description string. The layout must therefore
   * contain all of these ids.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slide_layout, "field 'mSlideLayout'");
    target.mSlideLayout = finder.castView(view, R.id.slide_layout, "field 'mSlideLayout'");
    view = finder.findRequiredView(source, R.id.q_desc, "field 'mQDesc'");
    target.mQDesc = finder.castView(view, R.id.q_desc, "field 'mQDesc'");
    // q_control is both the mQControl field and the trigger for showDrag, so the same view gets a
    // stored reference and a listener.
    view = finder.findRequiredView(source, R.id.q_control, "field 'mQControl' and method 'showDrag'");
    target.mQControl = finder.castView(view, R.id.q_control, "field 'mQControl'");
    view.setOnClickListener(new ShowDragListener(target));
    view = finder.findRequiredView(source, R.id.reading_paragraph_layout, "field 'articleLayout'");
    target.articleLayout = finder.castView(view, R.id.reading_paragraph_layout, "field 'articleLayout'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // btn_next and go_main only get click listeners; the fragment keeps no field for them.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    ((View) view).setOnClickListener(new NextListener(target));
    view = finder.findRequiredView(source, R.id.go_main, "method 'goMain'");
    ((View) view).setOnClickListener(new GoMainListener(target));
  }
  private static class ShowDragListener implements View.OnClickListener {
    private ReadingTaskFragment target;
    public ShowDragListener(ReadingTaskFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.showDrag(view);
    }
  }
  private static class NextListener implements View.OnClickListener {
    private ReadingTaskFragment target;
    public NextListener(ReadingTaskFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.next(view);
    }
  }
  private static class GoMainListener implements View.OnClickListener {
    private ReadingTaskFragment target;
    public GoMainListener(ReadingTaskFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.goMain(view);
    }
  }

  /**
   * Only the six view fields are nulled; the listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mSlideLayout = null;
    target.mQDesc = null;
    target.mQControl = null;
    target.articleLayout = null;
    target.mDrawerLayout = null;
    target.mViewPager = null;
  }
}
