/*
 * Forwards WebView load progress to the owning DraleraWebView's listener and drops console
 * messages.
 */
package com.dralera.android.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final DraleraWebView webView;

    ProgressChromeClient(DraleraWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber,
			String sourceID) {
		// console messages are ignored
	}

	@Override
    public final void onProgressChanged(WebView view, int progress) {
        // The listener is read on each call, so one set after construction still gets updates.
        if (webView.progressListener != null) {
        	webView.progressListener.onProgress(view, progress);
        }
        super.onProgressChanged(view, progress);
    }
}
