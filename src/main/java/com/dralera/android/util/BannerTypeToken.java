/*
 * Subclassing TypeToken keeps the full type ArrayList<NewsItem> at runtime, which Gson needs to
 * build NewsItem elements.
 */
package com.dralera.android.util;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.NewsItem;

import java.util.ArrayList;

final class BannerTypeToken extends TypeToken<ArrayList<NewsItem>> {
   final BannerManager manager;

   BannerTypeToken(BannerManager manager) {
      this.manager = manager;
   }
}
