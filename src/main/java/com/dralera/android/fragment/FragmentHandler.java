package com.dralera.android.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The pager's messages to one question page: 4100 a new question (obj: its id), 4099 back, 4098 the
 * screen's day/night mode changed (obj: Boolean or "true"/"false", night).
 */
public class FragmentHandler extends Handler {
	private final ExerciseFragment fragment;

	FragmentHandler(ExerciseFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4100) {
			fragment.setQuestion((String) msg.obj);
		} else if (msg.what == 4099) {
			fragment.goBack();
		} else if (msg.what == 4098 && fragment.isAdded()) {
			// the screen has switched already: the page takes the screen's mode
			fragment.onActivityResult(0, 2001, null);
		}
	}
}
