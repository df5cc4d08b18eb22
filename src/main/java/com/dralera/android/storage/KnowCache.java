/*
 * A Task that requests relevance data for the given rids from "/tiku/relevances". KnowSyncHandler
 * then stores each returned entry in KeyValueCache under "know_" plus its rid.
 */
package com.dralera.android.storage;

import com.loopj.android.http.RequestParams;
import com.dralera.android.task.Task;
import com.dralera.android.web.ApiClient;

import org.json.JSONArray;

public final class KnowCache implements Task {

    private String knowIds;
    private JSONArray jsonRids;

    public KnowCache(String knowIds, JSONArray jsonRids) {
        this.knowIds = knowIds;
        this.jsonRids = jsonRids;
    }

    /**
     * The rid "k12" is stored under "know_k12".
     */
    public static final void saveKnowData(String rid, String value) {
        String key = "know_" + rid;
        KeyValueCache.put(key, value);
        String str = "Save a know data : " + rid;
    }

    // 工作本身
    @Override
    public final void run() {
        String rids = knowIds;
        JSONArray json_rids = jsonRids;
        // A null knowIds sends no request. json_rids is added only when it is non-empty.
        if (rids != null) {
            RequestParams params = new RequestParams();
            params.put("_method", "GET");
            if (json_rids != null && json_rids.length() > 0)
                params.put("json_rids", json_rids.toString());

            if (rids != null)
                params.put("rids", rids);

            params.toString();
            ApiClient.get("/tiku/relevances", params, new KnowSyncHandler("[KnowProxy]()"));
        }
    }

}
