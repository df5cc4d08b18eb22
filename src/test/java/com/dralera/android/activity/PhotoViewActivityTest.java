/*
 * Opens the photo viewer on an image URL and checks that turning right rotates the display matrix
 * a quarter turn, that turning left restores the starting matrix, and that the back control
 * finishes the page.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Matrix;

import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

	/**
	 * Copies the display matrix into nine floats so matrices can be compared element by element.
	 */
	private static float[] values(PhotoView v) {
		float[] m = new float[9];
		v.getDisplayMatrix().getValues(m);
		return m;
	}

	@Test
	public void pictureTurnsAQuarterEachWayAndReturns() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("URL",
				"http://cdn.example/static/img/x.png");
		PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, it).setup().get();
		PhotoView photo = (PhotoView) a.findViewById(R.id.iv_photo);
		float[] start = values(photo);
		a.findViewById(R.id.turnright).performClick();
		float[] right = values(photo);
		// After a quarter turn, MSCALE_X (scale times cos) is 0 and MSKEW_Y (scale times sin) is
		// positive for this direction. The 1e-4 tolerance absorbs float error.
		assertEquals(0f, right[Matrix.MSCALE_X], 1e-4f);
		assertTrue(right[Matrix.MSKEW_Y] > 0);
		a.findViewById(R.id.turnleft).performClick();
		assertArrayEquals(start, values(photo), 1e-4f);
		a.findViewById(R.id.return_prepage).performClick();
		assertTrue(a.isFinishing());
	}
}
