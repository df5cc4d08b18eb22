/*
 * Keeps one process-wide controller that starts file downloads over a single shared
 * AsyncHttpClient and passes their progress, success and failure to a NotificationCallback. Each
 * request is held under its url until it succeeds, fails or is cancelled, so cancel can stop a
 * download by url alone.
 */
package com.dralera.android.downloadmanager.bizs;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import org.apache.http.Header;

import java.io.File;
import java.util.HashMap;

/**
 * Runs file downloads, one per url, and reports them to their callback.
 */
final class DownloadController {
	private static DownloadController instance;
	private final Context context;
	private final AsyncHttpClient client = new AsyncHttpClient();
	private final HashMap<String, RequestHandle> running = new HashMap<>();

	private DownloadController(Context context) {
		this.context = context;
	}

	/**
	 * Creates the single instance lazily; the context of the first call is kept and contexts
	 * passed later are ignored.
	 */
	static synchronized DownloadController getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadController(context);
		}
		return instance;
	}

	void download(final String url, String path, String fileName, final NotificationCallback callback) {
		// Creates the target folder and any missing parents first, so the response handler has a
		// place to write the file.
		new File(path).mkdirs();
		// A second download of the same url overwrites the stored handle, so cancel then reaches
		// only the later request.
		running.put(url, client.get(context, url, new FileAsyncHttpResponseHandler(new File(path, fileName)) {
			@Override
			public void onProgress(int done, int total) {
				callback.onProgress(done, total);
			}

			@Override
			public void onSuccess(int status, Header[] headers, File file) {
				running.remove(url);
				callback.onDone(file);
			}

			@Override
			public void onFailure(int status, Header[] headers, Throwable error, File file) {
				running.remove(url);
				callback.onFailed();
			}
		}));
	}

	void cancel(String url) {
		RequestHandle handle = running.remove(url);
		if (handle != null) {
			handle.cancel(true);
		}
	}
}
