/*
 * Fills the six view fields of an offline list row holder from its item view and clears them in
 * reset. Field names do not all match their ids: time comes from R.id.date, count from
 * R.id.item_content and zhangJie from R.id.first_line.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dralera.android.R;

public class OffLineManagerActivity$ViewHolder$$ViewInjector<T extends OffLineManagerActivity$ViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {

    View view;
    // Every lookup is required, so an item layout missing any of the six ids fails here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.date, "field 'time'");
    target.time = finder.castView(view, R.id.date, "field 'time'");
    view = finder.findRequiredView(source, R.id.kemu, "field 'kemu'");
    target.kemu = finder.castView(view, R.id.kemu, "field 'kemu'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'count'");
    target.count = finder.castView(view, R.id.item_content, "field 'count'");
    view = finder.findRequiredView(source, R.id.first_line, "field 'zhangJie'");
    target.zhangJie = finder.castView(view, R.id.first_line, "field 'zhangJie'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  /**
   * There is no superclass call because this injector implements Injector directly and has only
   * its own six fields to clear.
   */
  @Override public void reset(T target) {
    target.time = null;
    target.kemu = null;
    target.count = null;
    target.zhangJie = null;
    target.root = null;
    target.type = null;
  }
}
