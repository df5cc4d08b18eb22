/*
 * Treats each top-level key of the response data as a rid and saves its object value through
 * KnowCache.saveKnowData. A value that is not an object throws out of onData, and entries already
 * saved stay saved.
 */
package com.dralera.android.storage;

import com.dralera.android.web.ApiResponseHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class KnowSyncHandler extends ApiResponseHandler {

    KnowSyncHandler(String s) {
        super(s);
    }

    @Override
    public final void onData(JSONObject data) throws JSONException {
        // 处理知识点集合
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            KnowCache.saveKnowData(key, data.getJSONObject(key).toString());
        }
    }
}
