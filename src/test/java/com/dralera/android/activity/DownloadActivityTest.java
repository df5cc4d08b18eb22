/*
 * Robolectric tests of DownloadActivity's list of recommended apps, run against the shadow
 * DownloadManager. Tapping a row enqueues a download, and its id is kept in the "downloadId"
 * default preference. A completion broadcast for that id then starts the package installer, or
 * starts nothing if the download failed, and in both cases the id is removed from the preference.
 * A notification-click broadcast opens the system downloads view.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.storage.Database;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tappedAppIsDownloadedOverWifiAndThenOfferedForInstall() {
		DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView list = downloads.findViewById(R.id.listview);
		// The list fills in asynchronously with two apps, and their data is also kept in Database
		// under recommend_apps_key.
		QaUser.await(() -> list.getCount() == 2);
		assertNotNull(Database.getHash("recommend_apps_key"));
		assertEquals("口算练习", ((TextView) QaUser.row(list, 0).findViewById(R.id.app_name)).getText().toString());

		list.performItemClick(null, 0, 0);
		String ids = PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", "");
		// Ids are stored each with a leading "##", so substring(2) of a single entry gives the id,
		// for example "##42" gives 42.
		long id = Long.parseLong(ids.substring(2));
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
		assertEquals(Uri.parse("http://cdn.example/static/apk/kousuan.apk"), request.getUri());
		// The download is limited to Wi-Fi and saved as the app name plus .apk in the Download
		// directory.
		assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
		assertTrue(request.getDestination().getPath().endsWith("/Download/口算练习.apk"));
		assertEquals(View.VISIBLE, QaUser.row(list, 0).findViewById(R.id.install_progress).getVisibility());

		// The status is set before the broadcast, since the two completion tests differ only in
		// this status and get different outcomes.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// An await whose condition is already true works as a pause, so queued main-thread work
		// such as the receiver runs before the checks.
		QaUser.await(() -> true);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// With one pending id, removing it leaves an empty string, not a missing key.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", null));
		assertEquals(View.VISIBLE, QaUser.row(list, 0).findViewById(R.id.install).getVisibility());
	}

	@Test
	public void aFinishedDownloadLeavesALongerIdThatStartsWithItsOwn() {
		DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView list = downloads.findViewById(R.id.listview);
		QaUser.await(() -> list.getCount() == 2);
		list.performItemClick(null, 0, 0);
		String ids = PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", "");
		long id = Long.parseLong(ids.substring(2));
		// A second id made by appending 7 begins with the first id's digits, for example 42 and
		// 427. Completion of 42 must remove only "##42" and keep "##427".
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("downloadId", ids + "##" + id + "7").commit();
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		QaUser.await(() -> true);
		assertEquals("##" + id + "7", PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", null));
	}

	@Test
	public void failedDownloadIsDroppedWithoutInstallAndANotificationTapOpensTheDownloads() {
		DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView list = downloads.findViewById(R.id.listview);
		QaUser.await(() -> list.getCount() == 2);
		// The second row this time, so that row is the one whose install button must show after
		// the failure.
		list.performItemClick(null, 1, 1);
		long id = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", "").substring(2));
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		QaUser.await(() -> true);
		// No started activity means the installer was not opened.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", null));
		assertEquals(View.VISIBLE, QaUser.row(list, 1).findViewById(R.id.install).getVisibility());

		// The notification click carries no download id.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		QaUser.await(() -> true);
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());
	}
}
