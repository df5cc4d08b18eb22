/*
 * Fetches the top streams with SyncHttp, turns the first into a Stream with Gson, and passes it to
 * StreamTopFragment as its stream argument. It then waits for the fragment's image view to hold a
 * decoded bitmap.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralera.android.entity.Stream;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.web.SyncHttp;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dralera.android.QaUser.await;

/** A banner of GET /stream/top shown as its picture. */
@RunWith(RobolectricTestRunner.class)
public class StreamTopFragmentTest {

	@Test
	public void showsTheBannersPicture() throws Exception {
		// The first element of the streams array is read as a JSON string and parsed into a
		// Stream.
		Stream stream = new Gson().fromJson(SyncHttp.get("/stream/top?sender=a_chuzhong").getJSONArray("streams").getString(0), Stream.class);
		Bundle args = new Bundle();
		args.putSerializable("stream", stream);
		StreamTopFragment banner = new StreamTopFragment();
		banner.setArguments(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// the image loader setup that every app screen (BaseActivity) makes
		ImageHelper.init(host);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
		// Requiring a BitmapDrawable of width 96 separates the loaded picture from any other
		// drawable the view may hold before it.
		await(() -> banner.mImageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) banner.mImageView.getDrawable()).getBitmap().getWidth() == 96);
	}
}
