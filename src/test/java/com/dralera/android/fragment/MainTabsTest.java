/*
 * Signs a device in through AccountBindHelper before each test. It then opens MainActivity once
 * per test, switches tabs by clicking their ids, and inspects the tab fragments found by tag and
 * the text they show. The main field is shared by open and texts; setting it to null makes the
 * next open build a fresh activity. The local await polls a condition while idling the main
 * looper, and http calls the stub server directly to check store pages and payment state.
 */
package com.dralera.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.android.activity.EditActivity;
import com.dralera.android.activity.MainActivity;
import com.dralera.android.activity.PersonalDetailsActivity;
import com.dralera.android.entity.Stream;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs of MainActivity, signed in, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * Built on first use by open; a test resets it to null to get a new screen.
	 */
	MainActivity main;

	@Before
	public void signIn() {
		// A one-element array lets the anonymous listener set a flag that the await lambda can
		// read.
		final boolean[] done = { false };
		AccountBindHelper.loginDevice(new AccountBindHelper.BindListener() {
			public void onStart() {
			}

			public void onSuccess(JSONObject response) {
				done[0] = true;
			}

			public void onError(int code, String message) {
			}
		});
		// await gives up silently after its tries, so a failed sign-in shows up only in the tests'
		// own asserts.
		await(() -> done[0]);
	}

	private void open(int tab) {
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		main.findViewById(tab).performClick();
		// Idling runs the tab's pending fragment transaction and posted work before the test looks
		// at it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> texts(String tag) {
		List<String> l = new ArrayList<String>();
		collect(main.getSupportFragmentManager().findFragmentByTag(tag).getView(), l);
		return l;
	}

	/**
	 * Depth-first walk that returns at any view that is not VISIBLE, so a hidden or gone subtree
	 * adds nothing. Each visible TextView, including subclasses such as EditText, adds its text in
	 * child order.
	 */
	private static void collect(View v, List<String> l) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			l.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), l);
	}

	@Test
	public void studyTabShowsTheStoreCoursesAsBanners() {
		open(R.id.tab2);
		StudyFragment study = (StudyFragment) main.getSupportFragmentManager().findFragmentByTag("xuexi_tab_tag");
		// The streams arrive asynchronously, and the first stream's detail title may be filled in
		// later, so both are awaited.
		await(() -> study.streams.size() == 2 && study.streams.getFirst().getDetail().getTitle() != null);
		List<String> titles = new ArrayList<String>();
		for (Stream s : study.streams)
			titles.add(s.getDetail().getTitle());
		assertEquals("[中考数学冲刺班, 初中英语语法精讲]", titles.toString());
		assertTrue(texts("xuexi_tab_tag").contains("代数"));
	}

	@Test
	public void communityTabListsAPostedQuestion() {
		open(R.id.tab3);
		CommunityFragment community = (CommunityFragment) main.getSupportFragmentManager().findFragmentByTag("wenda_tab_tag");
		community.secondActionView.performClick();
		Intent ask = shadowOf(main).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), ask.getComponent().getClassName());
		ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, ask).setup();
		// each subject's tag once, and 其他
		assertEquals(10, ((RecyclerView) edit.get().findViewById(R.id.rv_tags)).getAdapter().getItemCount());
		((EditText) edit.get().findViewById(R.id.title_edit)).setText("二次函数的顶点怎么求最快呢");
		((EditText) edit.get().findViewById(R.id.content)).setText("y=x²-4x+3 的顶点坐标");
		// Submitting posts asynchronously; the editor finishing with RESULT_OK is the sign that it
		// succeeded.
		edit.get().findViewById(R.id.submit).performClick();
		await(() -> edit.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());

		// Rebuilding MainActivity makes the community tab load its list again, now including the
		// new question.
		main = null;
		open(R.id.tab3);
		// await only polls, so the assert that follows is what fails when the text never appears.
		await(() -> texts("wenda_tab_tag").contains("y=x²-4x+3 的顶点坐标"));
		assertTrue(texts("wenda_tab_tag").contains("y=x²-4x+3 的顶点坐标"));
	}

	@Test
	public void personalCentreShowsTheServerProfile() {
		// The nickname is stored after sign-in completes, and the tab reads it, so it is awaited
		// first.
		await(() -> Database.getHash("nick") != null);
		open(R.id.tab4);
		List<String> texts = texts("wode_tab_tag");
		assertTrue(Database.getHash("nick").startsWith("同学"));
		assertTrue(texts.toString(), texts.contains(Database.getHash("nick")));
		assertTrue(texts.contains("学习信息"));
		main.findViewById(R.id.geRenXinXi).performClick();
		assertEquals(PersonalDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void classTabShowsTheStoreAndAPaymentStaysUnpaid() throws Exception {
		open(R.id.tab1);
		DraleraClassFragment store = (DraleraClassFragment) main.getSupportFragmentManager().findFragmentByTag("ketang_tab_tag");
		// The store page is loaded into the WebView with the stage in its query. Its content is
		// then fetched directly to see the course title.
		String url = shadowOf(store.mWebView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://www.app.example/order/store/products/index?") && url.contains("stage=chuzhong"));
		assertTrue(http(url, null).contains("中考数学冲刺班"));

		// Starts a payment for course c1 through the alipay channel with an empty third argument.
		// paymentId is filled in asynchronously.
		store.pay("c1", "alipay", "");
		await(() -> store.paymentId != null && !store.paymentId.isEmpty());
		Intent payScreen = shadowOf(main).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), payScreen.getComponent().getClassName());
		// PaymentActivity is run with the Intent it was given. Its result code and Intent are
		// passed back to main, which toasts the cancel text.
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payScreen).setup().get();
		shadowOf(main).receiveResult(payScreen, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("已取消支付", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// The server's check endpoint confirms that the cancelled payment is not marked paid.
		assertEquals(false, new JSONObject(http("https://www.app.example/payment/pingpp/check", "payment_id=" + store.paymentId)).getBoolean("paid"));
	}

	/**
	 * A non-null form is written as a UTF-8 request body; setDoOutput makes HttpURLConnection send
	 * a POST. A null form gives a plain GET. An error status makes getInputStream throw, which
	 * fails the calling test.
	 */
	private static String http(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Tries up to 200 times, idling the main looper and sleeping 25 ms each round, about 5 s in
	 * all. On timeout it returns without failing, so callers assert afterwards. An interrupt is
	 * turned into an AssertionError.
	 */
	public static void await(BooleanSupplier cond) {
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
