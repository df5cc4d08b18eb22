package com.dralera.android.view;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.message.MessageType;
import com.dralera.android.util.ScreenshotHelper;

/**
 * The sketch pad's buttons: close wipes the sketch and takes the pad away, save keeps a picture
 * of the question with the sketch on it.
 */
final class FeedbackCallback implements SketchControlView.SketchActionListener {
	final ExerciseLayout layout;
	final BaseThemeActivity activity;

	FeedbackCallback(ExerciseLayout layout, BaseThemeActivity activity) {
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public final void onClose() {
		layout.hideFeedback();
		layout.hideOverlay();
	}

	@Override
	public final void onSave() {
		if (ScreenshotHelper.captureView(layout) != null) {
			activity.showMessage("草稿已保存", MessageType.INFO);
		} else {
			activity.showMessage("保存失败", MessageType.ALERT);
		}
	}
}
