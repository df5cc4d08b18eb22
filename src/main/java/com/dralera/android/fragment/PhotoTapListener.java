/*
 * Serves two fragment types: each constructor fills only its own field. A tap zooms out the
 * experience list's photo or hides the answer fragment's preview.
 */
package com.dralera.android.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on the open photo closes it. */
final class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	ExperienceListFragment list;
	AnswerExperienceFragment answer;

	PhotoTapListener(ExperienceListFragment fragment) {
		list = fragment;
	}

	PhotoTapListener(AnswerExperienceFragment fragment) {
		answer = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// list is null when the listener was built for an answer fragment, so the else branch uses
		// answer.
		if (list != null) {
			list.zoomOutPhoto();
		} else {
			answer.hidePhotoPreview();
		}
	}
}
