/*
 * Runs after a subject is picked in the SubjectPopup. It updates the kemu button title, reloads
 * only the fragment of the visible tab, and rewrites tabFlags so that tab is marked loaded and the
 * other two stale. AskXueBaTabChangeListener reads those flags and reloads a stale tab the first
 * time it is selected afterwards. All three flags are written on every path, so no entry is left
 * from the previous subject.
 */
package com.dralera.android.activity;

import com.dralera.android.fragment.AskXueBaFragment;
import com.dralera.android.fragment.RecommendAskFragment;
import com.dralera.android.fragment.UnReadFragment;
import com.dralera.android.view.SubjectPopup;

final class KemuChangeRefreshListener implements SubjectPopup.SubjectSelectListener {

    KemuChangeRefreshListener(final AskXueBaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect() {
        this.activity.kemuButton.setTitle(this.activity.getCurrentKemuTitle());
        final String currentTabTag = this.activity.tabHost.getCurrentTabTag();
        // Reload the visible tab and mark the others as stale
        if ("最新".equals(currentTabTag)) {
            final AskXueBaFragment fragment = (AskXueBaFragment)this.activity.getSupportFragmentManager().findFragmentByTag(currentTabTag);
            if (fragment != null) {
                fragment.reLoadFetchByKemu();
            }
            this.activity.tabFlags.put("最新", true);
            this.activity.tabFlags.put("待解决", false);
            this.activity.tabFlags.put("最热门", false);
        }
        else {
            if ("最热门".equals(currentTabTag)) {
                final RecommendAskFragment fragment2 = (RecommendAskFragment)this.activity.getSupportFragmentManager().findFragmentByTag(currentTabTag);
                if (fragment2 != null) {
                    fragment2.reLoadFetchByKemu();
                }
                this.activity.tabFlags.put("最新", false);
                this.activity.tabFlags.put("待解决", false);
                this.activity.tabFlags.put("最热门", true);
            }
            else {
                // Any tag other than the first two lands here, so the fragment under it must be an
                // UnReadFragment or the cast fails. The flags are set even when no fragment is
                // found.
                final UnReadFragment fragment3 = (UnReadFragment)this.activity.getSupportFragmentManager().findFragmentByTag(currentTabTag);
                if (fragment3 != null) {
                    fragment3.reLoadFetchByKemu();
                }
                this.activity.tabFlags.put("最新", false);
                this.activity.tabFlags.put("待解决", true);
                this.activity.tabFlags.put("最热门", false);
            }
        }
    }

    final AskXueBaActivity activity;
}
