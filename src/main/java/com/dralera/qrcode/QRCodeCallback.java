package com.dralera.qrcode;

import com.google.zxing.Result;

/**
 * Gets the code a scanner view has read.
 */
public interface QRCodeCallback {
	void handleResult(Result result);
}
