/*
 * Looks up the six views SimilarActivity needs in the given source and casts each onto the
 * target's field of the same name: the web view, exercise bar, loading root, loading panel, tip
 * text and spinner image. findRequiredView throws if an id is absent, so the inflated layout must
 * contain all six. No click listeners are attached here; the activity wires the exercise bar
 * itself.
 */
package com.dralera.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;
import com.dralera.android.view.ExerciseBar;
import com.dralera.android.web.DraleraWebView;

public class SimilarActivity$$ViewInjector<T extends SimilarActivity> extends BaseActivity$$ViewInjector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent's bindings are applied first, so the base activity's own views are set before
        // these.
        super.inject(finder, target, source);

        View view;
        // The quoted field name is used only to build the error message when the view is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.draleraWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.draleraWebView,"field 'mWebView'");
        view = finder.findRequiredView(source, R.id.exerciseBar, "field 'exerciseBar'");
        target.exerciseBar = finder.castView(view, R.id.exerciseBar,"field 'exerciseBar'");
        view = finder.findRequiredView(source, R.id.loading_root, "field 'rl_root'");
        target.rl_root = finder.castView(view, R.id.loading_root,"field 'rl_root'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
        target.rl_loading = finder.castView(view, R.id.rl_loading,"field 'rl_loading'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content,"field 'tv_content'");
        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading,"field 'loading'");
    }

    public void reset(T target) {
        // Clearing runs parent first and then nulls each of the six fields, so views are not held
        // after the target releases them.
        super.reset(target);
        target.mWebView = null;
        target.exerciseBar = null;
        target.rl_root = null;
        target.rl_loading = null;
        target.tv_content = null;
        target.loading = null;
    }
}
