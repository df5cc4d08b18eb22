/*
 * Shows one picture, named by the pic_url extra, in a PhotoView, with back, rotate-left and
 * rotate-right buttons. The load is handed to a PictureLoadRunnable posted 200 ms after onCreate.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览。
 *
 */
public class PictureViewActivity extends BaseActivity {

	@InjectView(R.id.picture_view)
	PhotoView iv_photo;
	/**
	 * Handler() binds to the looper of the thread that creates it. Being static, this one is
	 * created once, when the class is loaded.
	 */
	private static Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_view);
		ButterKnife.inject(this);
		String pictureUrl = getIntent().getStringExtra("pic_url");
		// postAtTime with the current uptime plus 200 delays the load by 200 ms from this point in
		// onCreate.
		uiHandler.postAtTime(new PictureLoadRunnable(this, pictureUrl), SystemClock.uptimeMillis() + 200);
	}

	@OnClick({R.id.action_back, R.id.action_left, R.id.action_right})
	public void controlPicture(View view) {
		switch (view.getId()) {
			case R.id.action_back :
				finish();
				break;
			case R.id.action_left :
				// setRotationBy adds to the current rotation, so taps accumulate: two right taps
				// give 180 degrees, and a left tap followed by a right tap returns to 0.
				iv_photo.setRotationBy(-90f);
				break;
			case R.id.action_right :
				iv_photo.setRotationBy(90f);
				break;
			default :
				break;
		}
	}

	/**
	 * Uses the same placeholder for loading, an empty URI and a failed load. The view is reset
	 * before each load, loading waits 100 ms, and results are cached in memory and on disk.
	 */
	final DisplayImageOptions buildDisplayOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_load_fail).showImageForEmptyUri(R.drawable.pic_load_fail).showImageOnFail(R.drawable.pic_load_fail).resetViewBeforeLoading(true).delayBeforeLoading(100).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}
	
}
