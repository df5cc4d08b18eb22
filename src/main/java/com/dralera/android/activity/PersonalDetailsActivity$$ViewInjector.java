/*
 * Binds the views and click handlers of a PersonalDetailsActivity. inject looks up each required
 * view by its numeric id in the given source and casts it into the matching field of the target.
 * For clickable views it also attaches a DebouncingOnClickListener that forwards the click to the
 * target's handler method. reset clears the same fields afterwards. Both methods call the
 * superclass version first, so the superclass bindings are done before these.
 */
package com.dralera.android.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.dralera.android.base.BaseActivity$$ViewInjector;

/**
 * The type bound lets inject write straight to the package-visible fields of
 * PersonalDetailsActivity, or a subclass, and call its handler methods.
 */
public class PersonalDetailsActivity$$ViewInjector<T extends com.dralera.android.activity.PersonalDetailsActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // Calling super first means whatever the superclass injector binds is in place before this
        // class adds its own fields and listeners.
        super.inject(finder, target, source);

        // One local is reused for every lookup, so each castView and setOnClickListener must
        // follow the findRequiredView that fetched its view.
        View view;
        // The description string is used in the failure findRequiredView raises when no view has
        // that id. The head icon both fills a field and gets a click listener.
        view = finder.findRequiredView(source, 2131624261, "field 'iv_headicon' and method 'headIconClick'");
        target.iv_headicon = finder.castView(view, 2131624261, "field 'iv_headicon'");
        // The listener captures the final target, so a click calls headIconClick on the activity
        // given to inject and passes along the clicked view.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.headIconClick(p0);
                    }
                });
        // usecode, tv_username and tv_sex only get fields. No listeners are set on them.
        view = finder.findRequiredView(source, 2131624264, "field 'usecode'");
        target.usecode = finder.castView(view, 2131624264, "field 'usecode'");
        view = finder.findRequiredView(source, 2131624267, "field 'tv_username'");
        target.tv_username = finder.castView(view, 2131624267, "field 'tv_username'");
        view = finder.findRequiredView(source, 2131624269, "field 'tv_sex'");
        target.tv_sex = finder.castView(view, 2131624269, "field 'tv_sex'");
        // The four binding icons each get a listener whose handler takes no argument, so the
        // clicked view p0 is dropped.
        view = finder.findRequiredView(source, 2131624270, "field 'iv_bind_shouji' and method 'bindShoujiClick'");
        target.iv_bind_shouji = finder.castView(view, 2131624270, "field 'iv_bind_shouji'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.bindShoujiClick();
                    }
                });
        view = finder.findRequiredView(source, 2131624271, "field 'iv_bind_qq' and method 'bindQQClick'");
        target.iv_bind_qq = finder.castView(view, 2131624271, "field 'iv_bind_qq'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.bindQQClick();
                    }
                });
        view = finder.findRequiredView(source, 2131624272, "field 'iv_bind_weixin' and method 'bindWeixinClick'");
        target.iv_bind_weixin = finder.castView(view, 2131624272, "field 'iv_bind_weixin'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.bindWeixinClick();
                    }
                });
        view = finder.findRequiredView(source, 2131624273, "field 'iv_bind_sina' and method 'bindWeiboClick'");
        target.iv_bind_sina = finder.castView(view, 2131624273, "field 'iv_bind_sina'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.bindWeiboClick();
                    }
                });
        // The toolbar is looked up by the same number that the activity's InjectView annotation on
        // mToolBar carries.
        view = finder.findRequiredView(source, 2131624260, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, 2131624260, "field 'mToolBar'");
        // The nickname and sex rows get listeners but no field, so reset has nothing of theirs to
        // clear.
        view = finder.findRequiredView(source, 2131624265, "method 'nickNameClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.nickNameClick(p0);
                    }
                });
        view = finder.findRequiredView(source, 2131624268, "method 'sexSettingClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.sexSettingClick(p0);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Nulls exactly the nine fields inject assigned, after the superclass reset. The click
        // listeners set on the views are not removed here.
        super.reset(target);

        target.iv_headicon = null;
        target.usecode = null;
        target.tv_username = null;
        target.tv_sex = null;
        target.iv_bind_shouji = null;
        target.iv_bind_qq = null;
        target.iv_bind_weixin = null;
        target.iv_bind_sina = null;
        target.mToolBar = null;
    }
}
