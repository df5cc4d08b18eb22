package com.dralera.android.downloadmanager.bizs;

/**
 * Listener a bound client hands to DLService.
 */
public interface DownloadListener {
}
