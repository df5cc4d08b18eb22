/*
 * Saves a tapped preset picture as the head file, shows it, and sends its address to the server.
 * The picture is read from the app's assets at the tapped index of
 * PersonalDetailsActivity.headImagePaths, decoded, and saved under the head file's name. After
 * that the dialog closes, the activity reloads its head icon, and the address is posted. A failed
 * read or save stops at a toast, so nothing is dismissed or uploaded.
 */
package com.dralera.android.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.web.ApiClient;
import com.dralera.widget.dialog.DialogBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * A preset picture becomes the head picture: saved as the head file, shown, and its address sent
 * to the server.
 */
final class HeadIconItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalDetailsActivity activity;
	final DialogBuilder builder;

	HeadIconItemClickListener(PersonalDetailsActivity activity, DialogBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as the index into headImagePaths, so the shown items must
		// follow that array's order.
		String path = PersonalDetailsActivity.headImagePaths[position];
		try {
			InputStream in = activity.getAssets().open(path);
			try {
				ImageUtil.saveBitmap(ImageUtil.getHeadFile().getName(), BitmapFactory.decodeStream(in));
			} finally {
				// Closing in finally releases the asset stream even when decoding or saving
				// throws.
				in.close();
			}
		} catch (IOException e) {
			activity.showToast("保存失败");
			return;
		}
		builder.dismiss();
		activity.loadHeadIcon();
		RequestParams params = new RequestParams();
		params.put("address", ImageHelper.getBaseUrl() + path);
		params.put("_method", "POST");
		ApiClient.post("/users/upload_head", params, new UploadHeadCallback(activity, "[UpdateUserInfo](/users/info)", activity.showUploadingDialog()));
	}
}
