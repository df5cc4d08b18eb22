/*
 * Full-screen image viewer that shows the picture at the "URL" extra in a zoomable PhotoView and
 * lets the user rotate it or close it.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.util.ImageHelper;
import com.dralera.lib.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends BaseThemeActivity{
	
	private PhotoView photoView;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photoview);
		initViews();
		initParams();
		
		
	}

	private void initActionBar() {
	}

	private void initParams() {
		imageUrl = extras.getString("URL");
		// A missing or empty URL leaves the PhotoView blank instead of attempting a load.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageHelper.displayHeadPlain(photoView, imageUrl);
		}
		
	}

	private void initViews() {
		photoView = (PhotoView) findViewById(R.id.iv_photo);
	}

	public void controlPicture(View v) {
		int id = v.getId();
		// Rotation is relative to the current angle, so two left taps give -180 degrees and four
		// return the image upright.
		if (id == R.id.return_prepage) {
			goBack();
		} else if (id == R.id.turnleft) {
			photoView.setRotationBy(-90.0f);
		} else if (id == R.id.turnright) {
			photoView.setRotationBy(90.0f);
		}
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

}
