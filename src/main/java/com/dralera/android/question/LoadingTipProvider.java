package com.dralera.android.question;

import android.content.Context;

/** The line shown under the loading icon of an exercise page. */
public final class LoadingTipProvider {

	public static String getTip(Context context) {
		return "题目加载中…";
	}
}
