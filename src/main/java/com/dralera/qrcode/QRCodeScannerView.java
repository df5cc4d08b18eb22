/*
 * Shows each camera frame in the view and tries to decode a QR code from its pixels. Frames with
 * no readable code are skipped. The first decoded code releases the camera and is passed to the
 * handler.
 */
package com.dralera.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import device.camera.FrameCamera;

/**
 * Shows the camera's frames and reads a QR code from each until one is found.
 */
public class QRCodeScannerView extends ImageView implements FrameCamera.PreviewCallback {
	private QRCodeCallback handler;

	public QRCodeScannerView(Context context) {
		super(context);
		// Fills the view with the frame and crops whatever overflows.
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setResultHandler(QRCodeCallback handler) {
		this.handler = handler;
	}

	public void startCamera() {
		FrameCamera.open(this);
	}

	public void stopCamera() {
		FrameCamera.release();
	}

	@Override
	public void onPreviewFrame(Bitmap frame) {
		// The frame is shown before decoding, so the preview keeps updating while no code is
		// found.
		setImageBitmap(frame);
		int w = frame.getWidth();
		int h = frame.getHeight();
		// One ARGB int per pixel, in rows of width w, as RGBLuminanceSource expects.
		int[] pixels = new int[w * h];
		frame.getPixels(pixels, 0, w, 0, 0, w, h);
		Result result;
		try {
			result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
		} catch (ReaderException e) {
			// No code in this frame, so the camera stays open and the next frame is tried.
			return;
		}
		// The camera is released before the handler is told.
		stopCamera();
		if (handler != null) {
			handler.handleResult(result);
		}
	}
}
