/*
 * Click handler that opens NewsActivity for one NewsItem, passing the item as a Serializable extra
 * under the key "news_url".
 */
package com.dralera.android.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralera.android.activity.NewsActivity;
import com.dralera.android.model.NewsItem;
import com.dralera.android.sys.DraleraApp;

final class NewsClickListener implements View.OnClickListener {
    final BannerManager bannerMan;
    final NewsItem newsItem;

    NewsClickListener(BannerManager backGroundView, NewsItem item) {
        bannerMan = backGroundView;
        newsItem = item;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("news_url", newsItem);
        Intent intent = new Intent(DraleraApp.getAppContext(), NewsActivity.class);
        intent.putExtras(bundle);
        // The activity is started from the application context rather than from an Activity, so
        // Android requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DraleraApp.getAppContext().startActivity(intent);
    }
}
