package com.dralera.android.base;

/** Told by LoadingFragment when the practice's questions are cached, or could not be loaded. */
public interface OnLoadListener {
	void onLoaded(boolean success);
}
