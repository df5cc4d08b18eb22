// Stand-in for the Umeng update agent: asks the update service (update.example, the stub server) for the latest
// version it holds and reports an update (0, with its UpdateResponse) when that is newer than the installed
// versionCode, else "no update" (1), or 3 when the service cannot be reached; with auto popup it shows the dialog.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static boolean autoPopup = true;

	private UmengUpdateAgent() {
	}

	/** Checks on a thread of its own and answers on the main thread, to the listener set by then. */
	public static void update(final Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				UpdateResponse response = null;
				try {
					JSONObject latest = fetch("http://update.example/update/latest");
					int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (latest.getInt("version_code") > installed) {
						response = new UpdateResponse(latest.getString("version"), latest.optString("update_log"),
								latest.optString("path"));
					}
					status = response != null ? 0 : 1;
				} catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
					status = 3;
				}
				final int answer = status;
				final UpdateResponse offered = response;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUpdateReturned(answer, offered);
						}
						if (offered != null && autoPopup) {
							showUpdateDialog(context, offered);
						}
					}
				});
			}
		}).start();
	}

	private static JSONObject fetch(String address) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		UmengUpdateAgent.autoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** The offered version and its notes; the update button opens its download address. */
	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
