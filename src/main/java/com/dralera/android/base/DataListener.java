package com.dralera.android.base;

import android.os.Bundle;

/** Told when data asked for has arrived, or could not be had. */
public interface DataListener {
	void onData(Bundle data);

	void onError(String message);
}
