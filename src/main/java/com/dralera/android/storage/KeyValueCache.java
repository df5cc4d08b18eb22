/*
 * Static front for one DiskCache named "dralera". Before init, put returns false, get returns null
 * and has returns false, so writes made before init are dropped without an error.
 */
package com.dralera.android.storage;

/**
 * Key-value Store
 * 本地存储的所有数据都用这个类进行
 * 保存和读取操作
 */

public final class KeyValueCache {
    private static DiskCache store = null;

    /**
     * Synchronized so concurrent first calls still create only one store.
     */
    public static synchronized void init() {
        if (store == null) {
            store = new DiskCache("dralera");
        }
    }

    public static boolean put(String key, String value) {
        return (store == null) ? false : store.putString2(key, value);
    }

    public static String get(String key) {
        return (store == null) ? null : store.getString(key);
    }

    public static boolean has(String key) {
        return (store == null) ? false : store.hasItem2(key);
    }
}
