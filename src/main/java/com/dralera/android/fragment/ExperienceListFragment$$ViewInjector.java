/*
 * Binds the fragment's view fields to views found in a source by numeric id, attaches click
 * listeners to three more views, and lets reset clear the fields again. inject must run before the
 * fields are used. Every lookup here is required, so a view that is missing or of the wrong type
 * fails the whole injection with a message that names the field.
 */
package com.dralera.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import uk.co.senab.photoview.PhotoView;

public class ExperienceListFragment$$ViewInjector<T extends ExperienceListFragment>
  implements ButterKnife.Injector<T>
{
  /**
   * Each field is looked up and then cast. The id and description are passed to both calls so that
   * either the lookup or the cast can report which field failed.
   */
  public void inject(ButterKnife.Finder finder, T fragment, Object source)
  {
    fragment.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, 2131624103, "field 'mSwipeRefreshLayout'"), 2131624103, "field 'mSwipeRefreshLayout'"));
    fragment.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, 2131624104, "field 'mRecyclerView'"), 2131624104, "field 'mRecyclerView'"));
    fragment.mProgressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, 2131624193, "field 'mProgressBar'"), 2131624193, "field 'mProgressBar'"));
    fragment.iv_photo = ((PhotoView)finder.castView((View)finder.findRequiredView(source, 2131624112, "field 'iv_photo'"), 2131624112, "field 'iv_photo'"));
    fragment.photo_container = ((View)finder.findRequiredView(source, 2131624107, "field 'photo_container'"));
    ((View)finder.findRequiredView(source, 2131624109, "method 'controlPicture'")).setOnClickListener(new ControlPrevClickListener(this, fragment));
    ((View)finder.findRequiredView(source, 2131624110, "method 'controlPicture'")).setOnClickListener(new ControlRotateLeftClickListener(this, fragment));
    ((View)finder.findRequiredView(source, 2131624111, "method 'controlPicture'")).setOnClickListener(new ControlRotateRightClickListener(this, fragment));
  }
  
  /**
   * Clears only the five fields so the fragment no longer holds the views. The click listeners
   * attached in inject stay on their views.
   */
  public void reset(T fragment)
  {
    fragment.mSwipeRefreshLayout = null;
    fragment.mRecyclerView = null;
    fragment.mProgressBar = null;
    fragment.iv_photo = null;
    fragment.photo_container = null;
  }
}
