/*
 * Robolectric tests that feed camera frames through FrameCamera.see into a running QRCodeActivity
 * and check which activity it starts. A helper draws text as a 240 by 240 black and white QR
 * bitmap with ZXing. A scanned web address is expected to open WebContainerActivity and close the
 * scanner. Any other text is expected to go out through a chooser while the scanner stays open.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dralera.android.QaUser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.camera.FrameCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

	/**
	 * Builds the frame one pixel at a time: index i maps to column i % 240 and row i / 240, so i =
	 * 241 reads matrix cell (1, 1). Set cells become black and the rest white.
	 */
	private static Bitmap qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		int[] px = new int[240 * 240];
		for (int i = 0; i < px.length; i++) {
			px[i] = m.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
		}
		return Bitmap.createBitmap(px, 240, 240, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void aScannedWebAddressOpensInTheWebContainer() throws Exception {
		QaUser.signIn(QaUser.device());
		QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		// a frame without a code: scanning goes on
		assertTrue(FrameCamera.see(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
		assertNull(shadowOf(a).getNextStartedActivity());

		String url = "https://www.app.example/static/app/index.html";
		// The boolean from see is read as whether scanning goes on. It is true for the empty frame
		// and for the first code, and false below once the activity is finishing, so a second
		// frame starts nothing more.
		assertTrue(FrameCamera.see(qr(url)));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebContainerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(url, next.getStringExtra("tag_url"));
		assertTrue(a.isFinishing());
		assertFalse(FrameCamera.see(qr(url)));
	}

	@Test
	public void otherTextIsHandedToTheAppsThatViewIt() throws Exception {
		QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		FrameCamera.see(qr("tel:10086"));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// The started intent is a chooser; the ACTION_VIEW intent it wraps sits under EXTRA_INTENT
		// and carries the scanned text as its data.
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("tel:10086", view.getDataString());
		assertFalse(a.isFinishing());
	}
}
