/*
 * Null-tolerant user helpers: equalsSafe is false if either string is null, even both, and
 * getUserCode returns "" when no code is stored.
 */
package com.dralera.android.sys;

import com.dralera.android.storage.Database;

/**
 * 用户辅助工具类
 */
public final class UserHelper {
    public static boolean equalsSafe(String a, String b){
        return a != null && b != null && a.equals(b);
    }
    public static String getUserCode(){
        String userCode = Database.getHash("user_code");
        return userCode == null ? "" : userCode;
    }
}
