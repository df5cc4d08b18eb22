/*
 * Binds ResultCardFragment's grid, score and incorrect views and its four click handlers to a
 * layout, and clears the view fields again. inject looks up each required id, casts and stores the
 * field views, and attaches one forwarding listener per clickable id. Each listener keeps its own
 * fragment reference. reset nulls only the three fields and leaves the listeners on their views.
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ResultCardFragment$$ViewInjector<T extends ResultCardFragment> implements Injector<T> {
  /**
   * Every lookup is required, so the layout must hold recycler_view, reading_score, incorrect,
   * btn_next, go_main and show_analysis_btn. A missing id fails with the description naming the
   * field or method.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.reading_score, "field 'score'");
    target.score = finder.castView(view, R.id.reading_score, "field 'score'");
    // incorrect is both a field and the goIncorrect trigger; the fragment turns off its
    // clickability when no answer is wrong.
    view = finder.findRequiredView(source, R.id.incorrect, "field 'incorrect' and method 'goIncorrect'");
    target.incorrect = finder.castView(view, R.id.incorrect, "field 'incorrect'");
    view.setOnClickListener(new IncorrectListener(target));
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    ((View) view).setOnClickListener(new NextCardListener(target));
    view = finder.findRequiredView(source, R.id.go_main, "method 'goMain'");
    ((View) view).setOnClickListener(new GoMainCardListener(target));
    // show_analysis_btn has no field, only the goAnalysis listener.
    view = finder.findRequiredView(source, R.id.show_analysis_btn, "method 'goAnalysis'");
    ((View) view).setOnClickListener(new AnalysisListener(target));
  }
  private static class IncorrectListener implements View.OnClickListener {
    private ResultCardFragment target;
    public IncorrectListener(ResultCardFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.goIncorrect(view);
    }
  }
  private static class NextCardListener implements View.OnClickListener {
    private ResultCardFragment target;
    public NextCardListener(ResultCardFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.next(view);
    }
  }
  private static class GoMainCardListener implements View.OnClickListener {
    private ResultCardFragment target;
    public GoMainCardListener(ResultCardFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.goMain(view);
    }
  }
  private static class AnalysisListener implements View.OnClickListener {
    private ResultCardFragment target;
    public AnalysisListener(ResultCardFragment target) {
      this.target = target;
    }
    @Override
    public void onClick(View view) {
      target.goAnalysis(view);
    }
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.score = null;
    target.incorrect = null;
  }
}
