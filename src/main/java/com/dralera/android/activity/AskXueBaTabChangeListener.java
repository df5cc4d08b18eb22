/*
 * Switches the AskXueBaActivity tab host to the selected title and loads that tab's fragment once
 * per subject. tabFlags is shared with KemuChangeRefreshListener and maps each of three tab tags
 * to whether its fragment has loaded for the current kemu. This listener sets a flag to true after
 * reloading, and the subject listener resets the other flags to false.
 */
package com.dralera.android.activity;

import com.dralera.android.fragment.AskXueBaFragment;
import com.dralera.android.fragment.RecommendAskFragment;
import com.dralera.android.fragment.UnReadFragment;
import com.dralera.android.view.TitleIndicatorView;

final class AskXueBaTabChangeListener implements TitleIndicatorView.OnTitleSelectedListener {

    AskXueBaTabChangeListener(final AskXueBaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTitleSelected(final int position) {
        // setCurrentTab must run first so that getCurrentTabTag returns the tag of the newly
        // chosen tab, not the previous one.
        this.activity.tabHost.setCurrentTab(position);
        final String currentTabTag = this.activity.tabHost.getCurrentTabTag();
        // Each tab loads its data only once until the subject changes
        if (!this.activity.tabFlags.get(currentTabTag)) {
            if ("最新".equals(currentTabTag)) {
                final AskXueBaFragment fragment = (AskXueBaFragment)this.activity.getSupportFragmentManager().findFragmentByTag(currentTabTag);
                // findFragmentByTag returns null if no fragment is attached under the tag; the
                // flag is still set to true in that case. A tag other than the three names changes
                // nothing.
                if (fragment != null) {
                    fragment.reLoadFetchByKemu();
                }
                this.activity.tabFlags.put("最新", true);
            }
            else {
                if ("最热门".equals(currentTabTag)) {
                    final RecommendAskFragment fragment2 = (RecommendAskFragment)this.activity.getSupportFragmentManager().findFragmentByTag(currentTabTag);
                    if (fragment2 != null) {
                        fragment2.reLoadFetchByKemu();
                    }
                    this.activity.tabFlags.put("最热门", true);
                    return;
                }
                if ("待解决".equals(currentTabTag)) {
                    final UnReadFragment fragment3 = (UnReadFragment)this.activity.getSupportFragmentManager().findFragmentByTag(currentTabTag);
                    if (fragment3 != null) {
                        fragment3.reLoadFetchByKemu();
                    }
                    this.activity.tabFlags.put("待解决", true);
                }
            }
        }
    }

    final AskXueBaActivity activity;
}
