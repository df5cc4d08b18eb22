/*
 * Determines the user's province, preferring a stored value and otherwise deriving it from the
 * stored location record.
 */
package com.dralera.android.util;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;

public final class ProvinceHelper {

    public static String[] PROVINCES = {"广东", "北京", "福建", "浙江", "山东", "江苏", "河南", "安徽", "重庆", "湖北", "湖南", "河北", "四川", "天津",
            "吉林", "黑龙江", "江西", "辽宁", "内蒙古", "宁夏", "青海", "山西", "陕西", "上海", "新疆", "西藏", "云南", "甘肃", "贵州", "广西", "海南" };

    /**
     * Parses the stored "lbs" JSON and returns the first entry of PROVINCES, in array order, that
     * occurs anywhere in its "addr" text. Malformed JSON, a non-object value, a missing address or
     * no match all give null.
     */
    static String getProvinceByLBS() {
        String locations = Database.getHash("lbs");
        if (locations == null) {
            return null;
        } else {
            try {
                JSONObject json = (JSONObject) new JSONTokener(locations).nextValue();
                String str = json.optString("addr", null);
                if (str != null) {
                    for (String tmp : PROVINCES) {
                        if (str.contains(tmp)) {
                            return tmp;
                        }
                    }
                }
            } catch (Exception e) {
                Analytics.logException("[ProvinceHelper] getProvinceByLBS", e);
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getUserProvince() {
        String province = Database.getHash("user_province");
        // A stored text "null", even with surrounding spaces, counts as unset, so a previously
        // stored missing value triggers a new lookup.
        if (province == null || province.trim().equals("null")) {
            province = getProvinceByLBS();
            // The derived result is saved and tracked even when it is null.
            Database.putHash("user_province", province);
            Analytics.trackEvent("setting", "gps-region", province, 3);
        }
        return province;
    }

    public static void setUserProvince(String province) {
        Database.putHash("user_province", province);
    }
}
