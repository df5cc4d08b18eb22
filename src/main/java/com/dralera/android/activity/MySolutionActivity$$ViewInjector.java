/*
 * Binds the views of a MySolutionActivity layout to its fields, attaches click handlers, and
 * clears those fields again on reset. inject lets the parent injector bind its own views first. It
 * then looks up each view by numeric id, casts it to the type of the target field, and stores it.
 * Four ids also get debounced click listeners that forward the clicked view to an activity method.
 * reset calls the parent's reset and then nulls every field that inject filled.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.dralera.android.base.BaseActivity$$ViewInjector;

public class MySolutionActivity$$ViewInjector<T extends MySolutionActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // The parent binding runs first, so views declared by the base activity are in place before
    // this class's fields are filled.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error if the id is absent from the source, and the
    // description string names the field in that message. castView then casts to the type of the
    // receiving field.
    view = finder.findRequiredView(source, 2131624167, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, 2131624167, "field 'mToolBar'");
    view = finder.findRequiredView(source, 2131624226, "field 'img_header'");
    target.img_header = finder.castView(view, 2131624226, "field 'img_header'");
    view = finder.findRequiredView(source, 2131624228, "field 'tv_name'");
    target.tv_name = finder.castView(view, 2131624228, "field 'tv_name'");
    view = finder.findRequiredView(source, 2131624229, "field 'tv_time'");
    target.tv_time = finder.castView(view, 2131624229, "field 'tv_time'");
    view = finder.findRequiredView(source, 2131624230, "field 'tv_content'");
    target.tv_content = finder.castView(view, 2131624230, "field 'tv_content'");
    view = finder.findRequiredView(source, 2131624231, "field 'img_picture'");
    target.img_picture = finder.castView(view, 2131624231, "field 'img_picture'");
    view = finder.findRequiredView(source, 2131624225, "field 'll_content'");
    target.ll_content = finder.castView(view, 2131624225, "field 'll_content'");
    // This view is both a field and a click target, so its description names both the field and
    // the method. The listener goes on the same view object that was cast into the field.
    view = finder.findRequiredView(source, 2131623985, "field 'takeapicture' and method 'imageChooser'");
    target.takeapicture = finder.castView(view, 2131623985, "field 'takeapicture'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap calls imageChooser once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is a final parameter, so the anonymous listener can capture it. The clicked
          // view is passed straight through.
          target.imageChooser(p0);
        }
      }
    );
    view = finder.findRequiredView(source, 2131624556, "field 'et_input'");
    target.et_input = finder.castView(view, 2131624556, "field 'et_input'");
    view = finder.findRequiredView(source, 2131624555, "field 'tv_down'");
    target.tv_down = finder.castView(view, 2131624555, "field 'tv_down'");
    view = finder.findRequiredView(source, 2131624102, "field 'rl_input_root'");
    target.rl_input_root = finder.castView(view, 2131624102, "field 'rl_input_root'");
    view = finder.findRequiredView(source, 2131624558, "field 'tv_input'");
    target.tv_input = finder.castView(view, 2131624558, "field 'tv_input'");
    view = finder.findRequiredView(source, 2131624232, "field 'rl_loading'");
    target.rl_loading = finder.castView(view, 2131624232, "field 'rl_loading'");
    view = finder.findRequiredView(source, 2131624184, "field 'divider'");
    // divider and line are declared as plain View, so the found view is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, 2131624106, "field 'line'");
    target.line = view;
    // This is a method-only binding. The view is looked up just to attach the listener, and no
    // field keeps it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, 2131624222, "method 'detete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.detete(p0);
        }
      }
    );
    view = finder.findRequiredView(source, 2131624223, "method 'edit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.edit(p0);
        }
      }
    );
    view = finder.findRequiredView(source, 2131623981, "method 'sendSolution'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendSolution(p0);
        }
      }
    );
  }

  /**
   * Nulls each field that inject assigned, so the activity no longer holds references to its
   * views. The click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mToolBar = null;
    target.img_header = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.img_picture = null;
    target.ll_content = null;
    target.takeapicture = null;
    target.et_input = null;
    target.tv_down = null;
    target.rl_input_root = null;
    target.tv_input = null;
    target.rl_loading = null;
    target.divider = null;
    target.line = null;
  }
}
