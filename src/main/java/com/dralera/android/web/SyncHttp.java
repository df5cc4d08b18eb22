package com.dralera.android.web;

import com.dralera.android.sys.BaseConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * A GET on the API that waits for the answer on the calling thread.
 */
public final class SyncHttp {

	/** The answer's JSON, or null when the request or the parse fails. */
	public static JSONObject get(String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(BaseConfig.getApiUrl() + path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return new JSONObject(out.toString("UTF-8"));
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
