/*
 * Binds the study-info screen. Eight fields are looked up and bound to the target, and six views
 * get click listeners. relative_subject is both a field and a click target; the five setting rows
 * are bound for clicks only, with no field. Each listener debounces rapid taps and passes the
 * tapped view to the matching handler on the target. reset nulls the eight fields but leaves the
 * listeners attached to the views.
 */
package com.dralera.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity$$ViewInjector;

public class StudyInfoActivity$$ViewInjector<T extends StudyInfoActivity> extends BaseActivity$$ViewInjector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Base activity bindings are applied first, so inherited views exist before these handlers
        // can fire.
        super.inject(finder, target, source);

        View view;
        // The quoted description appears only in the exception thrown when an id is missing or has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.tv_xuexijieduan, "field 'tv_xuexijieduan'");
        target.tv_xuexijieduan = finder.castView(view, R.id.tv_xuexijieduan,"field 'tv_xuexijieduan'");
        view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'");
        target.tv_year = finder.castView(view, R.id.tv_year,"field 'tv_year'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'tv_province'");
        target.tv_province = finder.castView(view, R.id.tv_province,"field 'tv_province'");
        view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
        target.tv_school = finder.castView(view, R.id.tv_school,"field 'tv_school'");
        view = finder.findRequiredView(source, R.id.relative_subject, "field 'relative_subject' and method 'subjectSettingClick'");
        // No cast is needed because the target field is declared as a plain View.
        target.relative_subject = view;
        // The debouncing listener drops rapid repeat taps, so one burst opens a single subject
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.subjectSettingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
        target.tv_subject = finder.castView(view, R.id.tv_subject,"field 'tv_subject'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar,"field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.profile_tips, "field 'profile_tips'");
        target.profile_tips = finder.castView(view, R.id.profile_tips,"field 'profile_tips'");
        // The settings rows are bound only for clicks. They are still required, so a layout
        // without one of these ids throws here.
        view = finder.findRequiredView(source, R.id.studyplan_setting, "method 'setStudtPlanCilck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setStudtPlanCilck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.stage_setting, "method 'stageSettingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.stageSettingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.year_setting, "method 'yearSettingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.yearSettingClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.province_setting, "method 'provinceSettingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.provinceSettingClick(v);
            }
        });
        // Each row forwards the tapped view, though the handlers shown open their screens without
        // reading it.
        view = finder.findRequiredView(source, R.id.school_setting, "method 'schoolSettingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.schoolSettingClick(v);
            }
        });
    }

    /**
     * Listeners set in inject stay on their views; only the field references are dropped.
     */
    public void reset(T target) {
        super.reset(target);
        target.tv_xuexijieduan = null;
        target.tv_year = null;
        target.tv_province = null;
        target.tv_school = null;
        target.relative_subject = null;
        target.tv_subject = null;
        target.mToolBar = null;
        target.profile_tips = null;
    }
}
