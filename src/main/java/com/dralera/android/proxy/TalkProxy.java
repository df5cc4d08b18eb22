/*
 * Serves random talks and articles from in-memory copies of the lists that FetchTalkCallback
 * stores in the database hash. loadCache fills the static lists from the hash and schedules a
 * fetch when either list is missing. run() sends one /users/talk request at a time, guarded by
 * requestLock, which FetchTalkCallback clears. pickTalk counts picks in mobile_talk_offset and
 * schedules a refresh once the count reaches three times the talk count. Lists already in memory
 * are not reloaded, so fetched data reaches them only while they are still null.
 */
package com.dralera.android.proxy;

import com.loopj.android.http.RequestParams;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.exercise.RequestGuard;
import com.dralera.android.storage.Database;
import com.dralera.android.task.DaemonScheduler;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TalkProxy implements Task {
    private static JSONArray talks = null;
    private static JSONArray articles = null;
    static RequestGuard requestLock = new RequestGuard();

    @Override
    public final void run() {
        // The lock is taken before the call and released only by FetchTalkCallback, so at most one
        // request is pending at a time.
        if (!requestLock.isRequestPending("[TalkProxy]")) {
            RequestParams params = new RequestParams();
            params.add("_method", "GET");
            params.add("count", "100");
            params.add("stage", "chuzhong");

            requestLock.markRequested("[TalkProxy]");
            ApiClient.getOption("/users/talk", params, true, new FetchTalkCallback(
                    "[FetchTalk](/users/talk)"));
        }
    }

    private static void scheduleFetch() {
        DaemonScheduler.schedule(new TalkProxy());
    }

    /**
     * Synchronized so concurrent callers do not parse the cache at the same time. Each missing
     * list schedules its own fetch, so an empty hash queues two tasks, but the lock lets only one
     * request be pending.
     */
    public static synchronized void loadCache() {
        if (talks == null) {
            try {
                String cache = Database.getHash("mobile_talk_content");
                if (cache == null) {
                    scheduleFetch();
                } else {
                    talks = new JSONArray(cache);
                }
            } catch (JSONException e) {
                Analytics.logException("[TalkProxy]", e);
                // A parse failure leaves the list null, so the next loadCache reads the hash
                // again.
                talks = null;
            }
        }

        if (articles == null) {
            try {
                String cache = Database.getHash("mobile_article_content");
                if (cache == null) {
                    scheduleFetch();
                } else {
                    articles = new JSONArray(cache);
                }
            } catch (JSONException e) {
                Analytics.logException("[TalkProxy]", e);
                articles = null;
            }
        }
    }

    public static JSONObject pickTalk(int types) {
        loadCache();
        int index;
        boolean pickArticle = true;
        Random random = new Random();
        try {
            // With both bits set, nextInt(10) gives 0 to 4 in five of ten cases and picks a talk,
            // so each kind has 50%. Only bit 2 picks an article, and any other mask picks a talk.
            if ((types & 2) > 0 && (types & 1) > 0) {
                // article 50%
                if (4 >= random.nextInt(10)) {
                    pickArticle = false;
                }
            } else if ((types & 2) > 0) {
                pickArticle = true;
            } else {
                pickArticle = false;
            }

            if (talks != null) {
                int offset = Database.getHashInt("mobile_talk_offset");
                Database.putHash("mobile_talk_offset", Integer.toString(offset + 1));
                // The counter rises on every pick, even when an article is picked. With 100 talks,
                // the 301st pick has offset 300 and schedules a fetch, which resets the offset to
                // 0.
                if (offset >= talks.length() * 3) {
                    scheduleFetch();
                }
            }

            if (pickArticle) {
                // An empty or missing list schedules a fetch and returns null, so callers must
                // handle null.
                if (articles == null || articles.length() == 0) {
                    scheduleFetch();
                    return null;
                }

                index = random.nextInt(articles.length());
                return articles.getJSONObject(index);
            } else {
                if (talks == null || talks.length() == 0) {
                    scheduleFetch();
                    return null;
                }

                index = random.nextInt(talks.length());
                return talks.getJSONObject(index);
            }
        } catch (Exception e) {
            Analytics.logException("[TalkProxy]", e);
        }

        return null;
    }

    /**
     * Picks with mask 1, so the result is always a talk. Returns its content field, or null when
     * no talk is available or the field is missing.
     */
    public final static String pickRandomContent() {
        final JSONObject talk = pickTalk(1);
        String content = null;
        try {
            if (talk != null) {
                content = talk.getString("content");
            }
        } catch (JSONException e) {
        }

        return content;
    }
}
