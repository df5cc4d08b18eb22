/*
 * Callback that receives a result as a Bundle.
 */
package com.dralera.android.base;

import android.os.Bundle;

public interface BundleCallback {
	void onCallback(Bundle result);
}
