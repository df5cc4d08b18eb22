/*
 * BundleTransformer that hands the extras to the activity's submit method and always returns null.
 */
package com.dralera.android.base;

import android.os.Bundle;

final class SubmitListener implements BundleTransformer {
	final BaseExerciseActivity activity;
	SubmitListener(BaseExerciseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Bundle transform(Bundle extras) {
		activity.submit(extras);
		return null;
	}
}
