/*
 * Stores the profile from /users/info. school, nick and sex go into the database hash, and each
 * entry of accounts is recorded through AccountBindHelper. A head image not already under the
 * image base URL is preloaded so HeadImageLoadListener can save it. head, nick, sex and school are
 * all required; a missing one throws before anything is stored.
 */
package com.dralera.android.proxy;

import com.dralera.android.AppContext;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.web.ApiResponseHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends ApiResponseHandler {
    UserInfoCallback(String logTag) {
        super(logTag);
    }

    @Override
    public void onData(JSONObject response) throws JSONException {
        String head = response.getString("head");
        String nick = response.getString("nick");
        String sex = response.getString("sex");

        String school = response.getString("school");
        Database.putHash("school", school);

        Database.putHash("nick", nick);
        Database.putHash("sex", sex);

        // optJSONObject gives null when accounts is absent or is not an object, and then the
        // binding step is skipped.
        JSONObject accounts = response.optJSONObject("accounts");
        if (accounts != null) {
            Iterator<String> keysIterator = accounts.keys();
            String key;
            while (keysIterator.hasNext()) {
                key = keysIterator.next();

                String log = "keysIterator key = " + key;
                LogUtils.logInfo2();
                String accountType = null;
                // Keys map to bind names, for example PHONE to bindPhone, SINA to bindWeibo and QQ
                // to bindQQ. An unknown key leaves accountType null, which is still passed to
                // bind.
                if (key.equals("PHONE")) {
                    accountType = "bindPhone";
                }

                if (key.equals("DEVICE")) {
                    accountType = "bindDevice";
                }

                if (key.equals("SINA")) {
                    accountType = "bindWeibo";
                }

                if (key.equals("QQ")) {
                    accountType = "bindQQ";
                }

                if (key.equals("WEIXIN")) {
                    accountType = "bindWeixin";
                }

                if (key.equals("RENREN")) {
                    accountType = "bindRenren";
                }

                AccountBindHelper.bind(accountType, "openid", accounts.optString(key));
            }
            AccountBindHelper.getBindings().toString();
            LogUtils.logInfo2();
        }

        ImageHelper.init(AppContext.getAppContext());
        if (!head.startsWith(ImageHelper.getBaseUrl())) {
            ImageHelper.preloadImage(head, new HeadImageLoadListener(this));
        }

        String status = "update user target status:" + response.toString();
        LogUtils.logInfo2();
    }
}
