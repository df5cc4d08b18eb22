/*
 * Routes clicks on the bound view to CommentQActivity.showPictureChoose; the clicked view itself
 * is not used.
 */
package com.dralera.android.activity;

import android.view.View;

final class PictureChooseClickListener implements View.OnClickListener {
	
	final CommentQActivity activity;

	PictureChooseClickListener(CommentQActivity outer) {
		this.activity = outer;
		
	}

	@Override
	public final void onClick(View v) {
		activity.showPictureChoose();
	}

}
