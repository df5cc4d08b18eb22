package com.dralera.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dralera.android.storage.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest2Diag {
	@Test
	public void diag() {
		Database.putHash("offline_records_shuxue", "[{\"id\":1,\"type\":1,\"timestamp\":\"2016-01-02 10:00:00\",\"topic\":\"实数\",\"items\":[1,2],\"kemu\":2,\"status\":0}]");
		Class<?>[] cs = { PersonalDetailsActivity.class, StudyInfoActivity.class, ProvinceActivity.class, OffLineManagerActivity.class,
				WebContainerActivity.class, QRCodeActivity.class, com.dralera.android.preference.DebugActivity.class, EditActivity.class, PictureViewActivity.class };
		for (Class<?> c : cs) {
			try {
				Intent i = new Intent().putExtra("tag_url", "https://www.app.example/user/checkin").putExtra("pic_url", "http://cdn.example/static/x.png");
				Activity a = (Activity) Robolectric.buildActivity((Class) c, i).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("DIAG OK " + c.getSimpleName());
				if (a instanceof ProvinceActivity) {
					ProvinceActivity p = (ProvinceActivity) a;
					System.out.println("DIAG provinces " + p.provinceAdapter.getCount() + " first " + p.provinceAdapter.getItem(0).getName() + "/" + p.provinceAdapter.getItem(0).getLetter());
				}
				if (a instanceof OffLineManagerActivity)
					System.out.println("DIAG offline " + ((OffLineManagerActivity) a).adapter.getItemCount());
			} catch (Throwable t) {
				System.out.println("DIAG FAIL " + c.getSimpleName() + " " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}
