/*
 * Shows a picture, given by file path, inside a square crop view with buttons to rotate it and
 * save the crop. onCreate lays out the screen and sets up the action bar. initViews then
 * compresses the image named by the intent's "Path" extra and decodes it. When no path is
 * available, the screen only shows an alert and neither button gets a listener.
 */
package com.dralera.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.message.MessageType;
import com.dralera.android.proxy.ImageUploader;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.lib.R;

public class CropperActivity extends BaseActivity {
	CropImageView cropImageView;
	private String path;
	private Button rotateButton;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropper);
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("图片剪切");
		actionBar.show();
	}

	private void initViews() {
		Bitmap bitmap = null;
		try {
			path = getIntent().getStringExtra("Path");
			// If compressImage throws, path keeps the raw extra value; a null path from either
			// step leads to the alert branch below.
			path = ImageUploader.compressImage(path);
		} catch (Exception e) {
			e.getStackTrace();
		}

		if (path == null) {
			showMessage("照片获取失败", MessageType.ALERT);
		} else {
			bitmap = BitmapFactory.decodeFile(path);
			rotateButton = (Button) findViewById(R.id.rotate);
			saveButton = (Button) findViewById(R.id.save);
			cropImageView = (CropImageView) findViewById(R.id.cropImageView);
			// A 1:1 ratio with the aspect fixed keeps the crop frame square, so the user can move
			// and resize it but not reshape it.
			cropImageView.setAspectRatio(1, 1);
			cropImageView.setFixedAspectRatio(true);
			cropImageView.setImageBitmap(bitmap);

			String msg = "path is " + path;
			LogUtils.logInfo2();
			// Listeners are attached only in this branch, so the buttons do nothing when no image
			// path was obtained.
			rotateButton.setOnClickListener(new RotateImageClickListener(this));
			saveButton.setOnClickListener(new SaveHeadImageClickListener(this));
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

}
