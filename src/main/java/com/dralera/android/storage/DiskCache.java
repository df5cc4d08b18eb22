/*
 * Stores strings on disk as UTF-8 bytes in a size-bounded DiskLruCache under the app's cache
 * directory. The constructor runs init2 once to open the cache. If opening fails, diskCache stays
 * null, and put2 and get2 log an error and return false or null. putString2 and getString convert
 * between strings and bytes around put2 and get2, which share the instance lock with init2. Each
 * entry holds a single value at index 0, which matches the value count of 1 given to open.
 */
package com.dralera.android.storage;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DiskCache {

    private boolean logEnabled;
    private DiskLruCache diskCache;
    /**
     * Upper bound in bytes passed to DiskLruCache.open (5 MiB); the library evicts least recently
     * used entries once the total exceeds it.
     */
    private static final int MAX_SIZE = 5242880;
    /**
     * Entries are opened with one value each, so 0 is the only valid value index.
     */
    private static final int DISK_CACHE_INDEX = 0;

    public DiskCache(String cacheName) {
        diskCache = null;
        logEnabled = false;
        init2(cacheName);
    }

    /**
     * Resolves path under the cache directory that StorageUtils chooses with external storage
     * preferred; returns null only if building the File throws.
     */
    private static File getDiskCacheDir2(Context context, String path) {
        File diskCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, true);
        try {
            File cacheDir = new File(diskCacheDir, path);
            return cacheDir;
        } catch (Exception e) {
            Analytics.logException("[DraleraDiskCache]getDiskCacheDir(), try to new file: "
                    + diskCacheDir.getAbsoluteFile() + File.separator + path, e);
        }
        return null;
    }

    private synchronized void init2(String path) {
        // A cache that is already open is kept, so repeated calls change nothing.
        if (diskCache != null) {
            return;
        }
        logEnabled = false;
        try {
            Context appContext = AppContext.getAppContext();
            File cacheDir = getDiskCacheDir2(appContext, path);
            // Without a directory the cache stays null, and every later read or write is refused.
            if (cacheDir == null) {
                Analytics.logError("[DraleraDiskCache]init(), null diskCacheDir");
                return;
            }

            if (logEnabled) {
                String msg = "disk cache directory: " + cacheDir;
            }
            try {
                // App version 1 and value count 1, so each key holds exactly one value.
                diskCache = DiskLruCache.open(cacheDir, 1, 1, MAX_SIZE);
            } catch (Exception e) {
                Analytics.logException("[DraleraDiskCache] DiskLruCache.open: " + cacheDir.getAbsolutePath(), e);
            }
        } catch (Exception ex) {
            Analytics.logException("[DraleraDiskCache]init()", ex);
        }
    }

    public boolean putString2(String key, String value) {
        try {
            // A null value throws here and is reported as false.
            byte[] bytes = value.getBytes("utf-8");
            return put2(key, bytes);
        } catch (Exception ex) {
            Analytics.logException("[DraleraDiskCache]putString()", ex);
        }
        return false;
    }

    private synchronized boolean put2(String key, byte[] data) {
        if (diskCache == null) {
            Analytics.logError("[DraleraDiskCache]put(): null mDiskCache");
            return false;
        }

        boolean bool = false;
        DiskLruCache.Editor anEditor = null;
        try {
            // edit returns null while another edit of the same key is open; then nothing is
            // written and the method falls through to return false.
            anEditor = diskCache.edit(key);
            if (anEditor != null) {
                OutputStream out = new BufferedOutputStream(anEditor.newOutputStream(DISK_CACHE_INDEX));
                out.write(data);
                // The stream is closed before commit so all buffered bytes reach the entry file
                // before it is published.
                out.close();
                diskCache.flush();
                anEditor.commit();
                if (logEnabled) {
                    String msg = "data put on disk cache " + key;
                }

                return true;
            }
        } catch (Exception ex) {
            Analytics.logException("[DraleraDiskCache]put()", ex);
            if (logEnabled) {
                String msg = "ERROR on: data put on disk cache " + key;
            }

            // Aborting releases the edit so the key can be edited again later; a failed abort is
            // only logged.
            if (anEditor != null) {
                try {
                    anEditor.abort();
                } catch (Exception aex) {
                    Analytics.logException("[DraleraDiskCache]put()", ex);
                }

            }

        }

        return bool;
    }

    public String getString(String key) {
        try {
            byte[] arr = get2(key);
            // When get2 returns null (no entry, no open cache or a failed read), the String
            // constructor throws and the catch turns that into null, so callers see null for every
            // miss.
            return new String(arr, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasItem2(String key) {
        // Checks only whether the key exists; the snapshot is closed at once because its data is
        // not read.
        if (diskCache != null) {
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    snapshot.close();
                    return true;
                }
            } catch (IOException e) {
                Analytics.logException("[DraleraDiskCache]hasItem()", e);
            }
        }
        return false;
    }

    private synchronized byte[] get2(String key) {
        if (diskCache == null) {
            Analytics.logError("[DraleraDiskCache]get(): null mDiskCache");
            return null;
        }

        byte[] data = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // get returns null for an absent key, which leaves data null.
            snapshot = diskCache.get(key);
            if (snapshot != null) {
                InputStream is = snapshot.getInputStream(DISK_CACHE_INDEX);
                if (is != null) {
                    BufferedInputStream buf = new BufferedInputStream(is);
                    data = org.apache.commons.io.IOUtils.toByteArray(buf);
                }
            }
        } catch (Exception ex) {
            Analytics.logException("[DraleraDiskCache]get()", ex);
        } finally {
            // Closing in finally releases the snapshot's streams whether or not the read
            // succeeded.
            if (snapshot != null) {
                snapshot.close();
            }
        }
        if (logEnabled) {
            String msg = String.format("cache read from disk: %s - %s", key, data == null ? "" : data);
        }
        return data;
    }
}
