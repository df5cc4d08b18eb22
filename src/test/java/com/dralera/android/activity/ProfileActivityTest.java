/*
 * Checks profile editing against the server. The study-info year reaches the server. Sex, exam
 * year, nickname, province and school edited on the profile page survive a resume, and the
 * start-up sync restores them after the local keys are deleted. A preset head or a cropped album
 * photo is uploaded and later downloaded again. Subscreens started by the profile are built by
 * hand through next, which also asserts their class; local state is the Database hash and server
 * state is read with QaUser.call.
 */
package com.dralera.android.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dralera.android.QaUser;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.dralera.android.activity.PersonCentreActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	/**
	 * The application's cache dir is where the album photo is written.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The other version's study info: a changed exam year reaches the server too. */
	@Test
	public void studyInfosExamYearReachesTheServer() {
		QaUser.signIn(QaUser.device());
		StudyInfoActivity info = Robolectric.buildActivity(StudyInfoActivity.class).setup().get();
		info.findViewById(R.id.year_setting).performClick();
		QaUser.await(() -> info.getSupportFragmentManager().findFragmentByTag("year") != null);
		// The year list is inside an AlertDialog owned by the DialogFragment tagged "year", so the
		// fragment is awaited before the list is read.
		ListView years = ((AlertDialog) ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("year")).getDialog()).getListView();
		// The year at position 3 is captured before the click so it can be compared with the
		// server's chuzhong_year field.
		String year = (String) years.getItemAtPosition(3);
		years.performItemClick(null, 3, 3);
		QaUser.await(() -> year.equals(QaUser.call("GET", "/users/math/target").optString("chuzhong_year")));
	}

	@Test
	public void editedProfileIsSavedOnTheServerAndReadBackAtTheNextStart() throws Exception {
		String code = QaUser.signIn(QaUser.device());
		ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
		ProfileActivity profile = controller.get();

		profile.findViewById(R.id.relative_sex).performClick();
		QaUser.choose("女");
		// The choice is applied asynchronously, so the shown text is awaited.
		QaUser.await(() -> "女".equals(text(profile, R.id.tv_sex)));

		// the list starts at the coming exam year, the one shown while none is chosen
		String year = String.valueOf(Integer.parseInt(text(profile, R.id.tv_year)) + 2);
		profile.findViewById(R.id.relative_year).performClick();
		QaUser.choose(year);
		QaUser.await(() -> year.equals(text(profile, R.id.tv_year)));

		profile.findViewById(R.id.tv_username).performClick();
		ProfileNickNameActivity nick = next(profile, ProfileNickNameActivity.class);
		((EditText) nick.findViewById(R.id.edit_nickname)).setText(" 小明" + code + " ");
		// Menu item 1 saves the name. It was typed with surrounding spaces, and later asserts
		// expect the trimmed name.
		shadowOf(nick).clickMenuItem(1);
		QaUser.await(nick::isFinishing);

		profile.findViewById(R.id.tv_province).performClick();
		// The same ProfileSchoolActivity serves both the province list and the school search,
		// depending on which row started it.
		ProfileSchoolActivity province = next(profile, ProfileSchoolActivity.class);
		ListView provinces = province.findViewById(R.id.search_result);
		// The province is clicked at its index in ProvinceHelper.PROVINCES, so the list is
		// expected to follow that array's order.
		int zhejiang = Arrays.asList(ProvinceHelper.PROVINCES).indexOf("浙江");
		provinces.performItemClick(null, zhejiang, zhejiang);
		QaUser.await(province::isFinishing);

		profile.findViewById(R.id.tv_school).performClick();
		ProfileSchoolActivity school = next(profile, ProfileSchoolActivity.class);
		ListView schools = school.findViewById(R.id.search_result);
		((EditText) school.findViewById(R.id.search_school)).setText("杭州");
		// Typing the query filters the list, and two results are awaited, with the wanted school
		// at position 1.
		QaUser.await(() -> schools.getCount() == 2);
		assertEquals("杭州市建兰中学", schools.getItemAtPosition(1));
		schools.performItemClick(null, 1, 1);
		QaUser.await(school::isFinishing);

		// Pausing and resuming makes the page re-read stored values, so the asserts show the edits
		// were kept.
		controller.pause().resume();
		assertEquals("小明" + code, text(profile, R.id.tv_username));
		assertEquals("浙江", text(profile, R.id.tv_province));
		assertEquals("杭州市建兰中学", text(profile, R.id.tv_school));

		// a new install on the same account: nothing stored here, the start-up sync reads the server
		for (String key : new String[] { "nick", "sex", "school", "user_year", "user_province" }) {
			Database.deleteHash(key);
		}
		// The sync runs in the background. Waiting on both the year and the nickname ensures the
		// restored values are stored before a new page reads them.
		SessionManager.startSync();
		QaUser.await(() -> year.equals(Database.getHash("user_year")) && Database.getHash("nick") != null);
		ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("小明" + code, text(again, R.id.tv_username));
		assertEquals("女", text(again, R.id.tv_sex));
		assertEquals(year, text(again, R.id.tv_year));
		assertEquals("浙江", text(again, R.id.tv_province));
		assertEquals("杭州市建兰中学", text(again, R.id.tv_school));
	}

	@Test
	public void presetOrCroppedAlbumHeadIsUploadedAndTheUploadedOneComesBack() throws Exception {
		QaUser.signIn(QaUser.device());
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

		profile.findViewById(R.id.btn_headicon).performClick();
		// The head dialog is searched depth-first for its grid of six presets. Item 2 is clicked
		// with a real row view from the adapter.
		GridView heads = find(QaUser.confirm().getWindow().getDecorView(), GridView.class);
		assertEquals(6, heads.getCount());
		heads.performItemClick(heads.getAdapter().getView(2, null, heads), 2, 0);
		QaUser.await(() -> serverHead().endsWith("/appimg/head/20.png"));
		// The downloaded or saved head file is decoded and its centre pixel compared with the
		// preset's colour.
		assertEquals(Color.rgb(0x43, 0xa0, 0x47), headPixel());

		profile.findViewById(R.id.btn_headicon).performClick();
		QaUser.choose("相册");
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(app.getCacheDir(), "photo.png");
		// A solid blue 300×200 PNG is used, so any crop keeps a blue centre pixel.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning the file Uri makes the profile start the cropper for a result. The cropper is
		// built by hand, saved, and its result code and intent are fed back to the profile.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
		cropper.findViewById(R.id.save).performClick();
		assertTrue(cropper.isFinishing());
		shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		QaUser.await(() -> serverHead().startsWith("http://pic.images.example/head/"));
		assertBlue(headPixel());

		// a new install on the same account: the uploaded head is fetched from the image host
		assertTrue(ImageUtil.getHeadFile().delete());
		SessionManager.updateUserInfo();
		QaUser.await(() -> ImageUtil.getHeadFile().exists());
		assertBlue(headPixel());
	}

	private static String serverHead() {
		return QaUser.call("GET", "/users/info").optString("head");
	}

	private static void assertBlue(int pixel) {
		// Thresholds of 250 and 5 allow for rounding in encoding. The pixel's hex value is the
		// failure message.
		assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 250 && Color.red(pixel) < 5 && Color.green(pixel) < 5);
	}

	private static int headPixel() {
		Bitmap head = android.graphics.BitmapFactory.decodeFile(ImageUtil.getHeadFile().getPath());
		// Returns the centre pixel, for example (150, 100) on a 300×200 image. decodeFile gives
		// null for a missing file, which would throw here.
		return head.getPixel(head.getWidth() / 2, head.getHeight() / 2);
	}

	private <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next started intent, asserts its target class, and builds and sets up that
		// activity from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Depth-first search that checks v itself before its children and returns the first view of
	 * the type, or null if none matches.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
