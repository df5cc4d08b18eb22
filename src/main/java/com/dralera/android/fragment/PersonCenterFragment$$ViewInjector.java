/*
 * Binds PersonCenterFragment's view fields and click handlers to views found in an inflated
 * layout, and clears those fields again. inject looks up each view by resource id through the
 * Finder and stores it in the target's field, casting it when the field is narrower than View. For
 * handler bindings it attaches a debouncing click listener that passes the clicked view to the
 * matching target method. Every lookup is required, so a layout without one of these ids makes
 * inject fail. reset nulls only the fields, and the click listeners stay on the views.
 */
package com.dralera.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class PersonCenterFragment$$ViewInjector<T extends PersonCenterFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the root the Finder searches; onCreateView passes the fragment's inflated view.
     * target is final because every anonymous listener below captures it and calls back into it on
     * a click.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. The listeners never read it and receive the clicked view as v,
        // so reassigning it later does not affect them.
        View view;
        // header is kept as a plain View, so no cast is needed. The quoted text only names the
        // binding in the failure message if the id is missing.
        view = finder.findRequiredView(source, 2131624249, "field 'header'");
        target.header = view;
        // head_icon is both a field and a click target: the view is fetched once, cast into the
        // field, and then given the listener that calls touXiang.
        view = finder.findRequiredView(source, 2131624250, "field 'head_icon' and method 'touXiang'");
        target.head_icon = finder.castView(view, 2131624250, "field 'head_icon'");
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click's re-enable has run on the main thread, so a fast double tap calls the handler
        // once. Every handler below has this same shape.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.touXiang(v);
                    }
                });
        // username and usercode are cast to the fields' declared types. A view of another type
        // makes castView fail with the quoted field name.
        view = finder.findRequiredView(source, 2131624506, "field 'username'");
        target.username = finder.castView(view, 2131624506, "field 'username'");
        view = finder.findRequiredView(source, 2131624507, "field 'usercode'");
        target.usercode = finder.castView(view, 2131624507, "field 'usercode'");
        // signin is bound both ways, like head_icon: the fragment sets its text, and its click
        // goes to signIn.
        view = finder.findRequiredView(source, 2131624508, "field 'signin' and method 'signIn'");
        target.signin = finder.castView(view, 2131624508, "field 'signin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.signIn(v);
                    }
                });
        // The unread badge and the version label are bound as fields only, with no listener
        // attached here. The fragment only changes their text and visibility.
        view = finder.findRequiredView(source, 2131624519, "field 'tv_tongzhicount'");
        target.tv_tongzhicount = finder.castView(view, 2131624519, "field 'tv_tongzhicount'");
        view = finder.findRequiredView(source, 2131624522, "field 'tv_shezhiversion'");
        target.tv_shezhiversion = finder.castView(view, 2131624522, "field 'tv_shezhiversion'");
        // app_recommend and debugmode keep plain View fields so the fragment can show or hide
        // them; their clicks go to appRecommend and debug.
        view = finder.findRequiredView(source, 2131624527, "field 'app_recommend' and method 'appRecommend'");
        target.app_recommend = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.appRecommend(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624529, "field 'debugmode' and method 'debug'");
        target.debugmode = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.debug(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624059, "field 'scrollView'");
        target.scrollView = finder.castView(view, 2131624059, "field 'scrollView'");
        // From here on the bindings are handler-only: each view is looked up just to attach a
        // listener and is kept in no field.
        view = finder.findRequiredView(source, 2131624510, "method 'geRenXinXi'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.geRenXinXi(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624511, "method 'cuoTiBen'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.cuoTiBen(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624512, "method 'woDeShowCang'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.woDeShowCang(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624513, "method 'zuoTiLiShi'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.zuoTiLiShi(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624516, "method 'paiHangBang'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.paiHangBang(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624517, "method 'tongZhi'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.tongZhi(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624520, "method 'sheZhi'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.sheZhi(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624523, "method 'liPinZhongXin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.liPinZhongXin(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624528, "method 'yiJianFanKui'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.yiJianFanKui(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624515, "method 'xueXiXinXi'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.xueXiXinXi(v);
                    }
                });
        view = finder.findRequiredView(source, 2131624514, "method 'liXianTiKu'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.liXianTiKu(v);
                    }
                });
        // Lookups run in sequence, so if any one fails, inject stops and the bindings after it are
        // never made.
        view = finder.findRequiredView(source, 2131624525, "method 'qrcode'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.qrcode(v);
                    }
                });
    }

    /**
     * Drops the ten field references so the fragment no longer holds those views. Handler-only
     * views never had a field, and the listeners are left in place.
     */
    @Override public void reset(T target) {
        target.header = null;
        target.head_icon = null;
        target.username = null;
        target.usercode = null;
        target.signin = null;
        target.tv_tongzhicount = null;
        target.tv_shezhiversion = null;
        target.app_recommend = null;
        target.debugmode = null;
        target.scrollView = null;
    }
}
