/*
 * Stores a fetched batch of talks as JSON text in the database hash, along with articles when the
 * reply has them. TalkProxy.loadCache reads these entries back. The callback then releases the
 * TalkProxy request lock so that another fetch can start.
 */
package com.dralera.android.proxy;

import com.dralera.android.storage.Database;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchTalkCallback extends ApiResponseHandler {
    FetchTalkCallback(String logTag) {
        super(logTag);
    }

    @Override
    public void onData(JSONObject response) throws JSONException {
        JSONArray talks = response.getJSONArray("talks");
        String talksLog = "get talks:  " + talks.length();
        Database.putHash("mobile_talk_content", talks.toString());
        // Resetting the offset to 0 restarts the pick counter that pickTalk compares against three
        // times the talk count.
        Database.putHash("mobile_talk_offset", Integer.toString(0));

        if (response.has("articles")) {
            JSONArray articles = response.getJSONArray("articles");
            String articlesLog = "get articles:  " + articles.length();
            Database.putHash("mobile_article_content", articles.toString());
        }

        TalkProxy.requestLock.clearRequest("[TalkProxy]");
    }
}
