/*
 * Binds PersonInfoActivity's toolbar, the two level choices, the exam province and year labels,
 * and the next button. Clicks on five views are routed to target.onClick through one shared
 * listener. inject lets the base injector bind first, then looks up each view, casts it to its
 * field type and attaches the listener where a method is named. reset nulls the six fields after
 * the base reset.
 */
package com.dralera.android.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class PersonInfoActivity$$ViewInjector<T extends PersonInfoActivity> extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // One DebouncingOnClickListener serves all five views. ButterKnife's debouncing ignores
        // further clicks until the main thread has handled the first, so rapid taps, even on
        // different views, produce a single onClick.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        };
        view = finder.findRequiredView(source, R.id.person_info_toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.person_info_toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.chuzhong, "field 'chuzhong' and method 'onClick'");
        target.chuzhong = finder.castView(view, R.id.chuzhong, "field 'chuzhong'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.gaozhong, "field 'gaozhong' and method 'onClick'");
        target.gaozhong = finder.castView(view, R.id.gaozhong, "field 'gaozhong'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.tv_exam_province, "field 'tv_exam_province'");
        target.tv_exam_province = finder.castView(view, R.id.tv_exam_province, "field 'tv_exam_province'");
        view = finder.findRequiredView(source, R.id.tv_exam_year, "field 'tv_exam_year'");
        target.tv_exam_year = finder.castView(view, R.id.tv_exam_year, "field 'tv_exam_year'");
        view = finder.findRequiredView(source, R.id.nextbtn, "field 'next_btn' and method 'onClick'");
        target.next_btn = finder.castView(view, R.id.nextbtn, "field 'next_btn'");
        view.setOnClickListener(click);
        // selectprovince and selectyear are bound for clicks only; no field holds them, so reset
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.selectprovince, "method 'onClick'");
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.selectyear, "method 'onClick'");
        view.setOnClickListener(click);
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mToolBar = null;
        target.chuzhong = null;
        target.gaozhong = null;
        target.tv_exam_province = null;
        target.tv_exam_year = null;
        target.next_btn = null;
    }
}
