/*
 * Binds the views of AnswerExperienceFragment's layout to its fields and routes three kinds of
 * click to its methods. inject looks each id up in source. findRequiredView fails on any missing
 * view, and castView converts the view to the field's declared type; the quoted strings only name
 * the field or method in those failures. Clicks go through DebouncingOnClickListener instances
 * that pass the clicked view to sendSolution, imageChooser or controlPicture. inject must run
 * before the fragment touches these fields, and reset nulls them again.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class AnswerExperienceFragment$$ViewInjector<T extends com.dralera.android.fragment.AnswerExperienceFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can call its methods. The local view is
   * reused for every lookup, so each listener is attached right after its own lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624103, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131624103, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624104, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131624112, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, 2131624112, "field 'iv_photo'");
    // container, photo_container and divider are declared as plain View, so the found view is
    // stored without castView.
    view = finder.findRequiredView(source, 2131624099, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, 2131624107, "field 'photo_container'");
    target.photo_container = view;
    view = finder.findRequiredView(source, 2131624558, "field 'tv_input'");
    target.tv_input = finder.castView(view, 2131624558, "field 'tv_input'");
    // One lookup serves both the sendbutton field and the sendSolution listener; takeapicture and
    // imageChooser below follow the same pattern.
    view = finder.findRequiredView(source, 2131623981, "field 'sendbutton' and method 'sendSolution'");
    target.sendbutton = finder.castView(view, 2131623981, "field 'sendbutton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendSolution(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624193, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131624193, "field 'mProgressBar'");
    view = finder.findRequiredView(source, 2131623985, "field 'takeapicture' and method 'imageChooser'");
    target.takeapicture = finder.castView(view, 2131623985, "field 'takeapicture'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.imageChooser(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624556, "field 'et_input'");
    target.et_input = finder.castView(view, 2131624556, "field 'et_input'");
    view = finder.findRequiredView(source, 2131624555, "field 'tv_down'");
    target.tv_down = finder.castView(view, 2131624555, "field 'tv_down'");
    view = finder.findRequiredView(source, 2131624554, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, 2131624554, "field 'tv_cancel'");
    view = finder.findRequiredView(source, 2131624184, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, 2131624559, "field 'rl_my_solution'");
    target.rl_my_solution = finder.castView(view, 2131624559, "field 'rl_my_solution'");
    view = finder.findRequiredView(source, 2131624560, "field 'btn_my_solution'");
    target.btn_my_solution = finder.castView(view, 2131624560, "field 'btn_my_solution'");
    view = finder.findRequiredView(source, 2131624552, "field 'rl_input'");
    target.rl_input = finder.castView(view, 2131624552, "field 'rl_input'");
    // The next three views have no field, only a click binding. Each gets its own listener, and
    // all three call controlPicture, which tells them apart by view id.
    view = finder.findRequiredView(source, 2131624109, "method 'controlPicture'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.controlPicture(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624110, "method 'controlPicture'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.controlPicture(p0);
        }
      });
    view = finder.findRequiredView(source, 2131624111, "method 'controlPicture'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.controlPicture(p0);
        }
      });
  }

  /**
   * Nulls each of the sixteen fields that inject set; the click listeners stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.iv_photo = null;
    target.container = null;
    target.photo_container = null;
    target.tv_input = null;
    target.sendbutton = null;
    target.mProgressBar = null;
    target.takeapicture = null;
    target.et_input = null;
    target.tv_down = null;
    target.tv_cancel = null;
    target.divider = null;
    target.rl_my_solution = null;
    target.btn_my_solution = null;
    target.rl_input = null;
  }
}
