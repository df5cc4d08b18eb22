/*
 * Robolectric tests of ExerciseHistoryActivity in its three modes, each started with a mode and
 * kemu 2. The @Before step caches two maths questions, saves a wrong answer for 101 and a right
 * one for 102, and favourites 102. So mode 1 lists only 101, mode 2 only 102 and mode 3 both. Each
 * mode's list is read through the fragment's getFavorite method and one question detail is opened.
 * Other tests cover the account-bind strip, the history tip dialog and the subject picker in
 * ShowMenuContent.
 */
package com.dralera.android.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.QaUser;
import com.dralera.android.base.BaseJSInterface;
import com.dralera.android.base.BaseQuestionFragment;
import com.dralera.android.fragment.ChooseQuestionFragment;
import com.dralera.android.fragment.CollectionQuestionFragment;
import com.dralera.android.fragment.DialogScreenFragment;
import com.dralera.android.fragment.WrongQuestionFragment;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.lib.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseHistoryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Questions 101 (answered wrong) and 102 (answered right, then favoured) in maths, as the exercise page saves them. */
	@Before
	public void answerTwoQuestions() throws Exception {
		QuestionCache.fetchQuestions(new JSONArray("[\"101\",\"102\"]"), "shuxue");
		// The wait makes sure both questions are cached before their history is saved.
		QaUser.await(() -> QuestionCache.hasQuestion("101") && QuestionCache.hasQuestion("102"));
		BaseJSInterface page = new BaseJSInterface();
		// The fourth argument, false here and true for 102, is what puts only 101 in the wrong
		// list.
		page.saveItemHistory("101", 1, 1, false, 30, "undefined", "shuxue");
		page.saveItemHistory("102", 1, 2, true, 30, "undefined", "shuxue");
		// The second argument is 2, the same value as the kemu extra used by open().
		FavoriteProxy.addFavorite("102", 2);
	}

	/**
	 * Builds a new activity on each call, and kemu 2 is the maths subject named in each title.
	 */
	private ExerciseHistoryActivity open(int mode) {
		Intent intent = new Intent(app, ExerciseHistoryActivity.class).putExtra("mode", mode).putExtra("kemu", 2);
		return Robolectric.buildActivity(ExerciseHistoryActivity.class, intent).setup().get();
	}

	private static Set<String> listed(BaseQuestionFragment fragment) throws Exception {
		// Called through reflection on the runtime class, so one helper serves every fragment
		// type, with the arguments null, 10 and 0.
		JSONArray page = new JSONArray((String) fragment.getClass().getMethod("getFavorite", String.class, int.class, int.class)
				.invoke(fragment, null, 10, 0));
		// A TreeSet drops order and duplicates, so the Set.of comparisons check only which qids
		// are listed.
		Set<String> qids = new TreeSet<>();
		for (int i = 0; i < page.length(); i++) {
			qids.add(page.getJSONObject(i).getString("qid"));
		}
		return qids;
	}

	/**
	 * openDetail starts the detail from the application context. Here qid, qIndex "0" and pageKemu
	 * 2 are checked, and callers check the extras that depend on the mode.
	 */
	private Intent openFirst(ExerciseHistoryActivity activity, BaseQuestionFragment fragment, String qid) {
		fragment.openDetail(qid, "0");
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(QuestionDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(qid, detail.getStringExtra("qid"));
		assertEquals("0", detail.getStringExtra("qIndex"));
		assertEquals(2, detail.getIntExtra("pageKemu", 0));
		return detail;
	}

	@Test
	public void theThreeModesListWrongFavouriteAndDoneQuestionsAndOpenOne() throws Exception {
		ExerciseHistoryActivity wrong = open(1);
		assertEquals("错题本(数学)", wrong.getSupportActionBar().getTitle());
		// The wrong and favourite modes share the fragment tag "wrong", while history uses
		// "choose".
		BaseQuestionFragment fragment = (BaseQuestionFragment) wrong.getSupportFragmentManager().findFragmentByTag("wrong");
		assertTrue(fragment instanceof WrongQuestionFragment);
		assertEquals(Set.of("101"), listed(fragment));
		// flag-type is 2 for wrong questions, and the favourites detail below gets 4.
		assertEquals(2, openFirst(wrong, fragment, "101").getIntExtra("flag-type", 0));

		ExerciseHistoryActivity favourites = open(2);
		assertEquals("我的收藏(数学)", favourites.getSupportActionBar().getTitle());
		fragment = (BaseQuestionFragment) favourites.getSupportFragmentManager().findFragmentByTag("wrong");
		assertTrue(fragment instanceof CollectionQuestionFragment);
		assertEquals(Set.of("102"), listed(fragment));
		Intent detail = openFirst(favourites, fragment, "102");
		assertEquals(4, detail.getIntExtra("flag-type", 0));
		assertEquals("我的收藏(数学)", detail.getStringExtra("title"));

		ExerciseHistoryActivity history = open(3);
		assertEquals("练习历史(数学)", history.getSupportActionBar().getTitle());
		fragment = (BaseQuestionFragment) history.getSupportFragmentManager().findFragmentByTag("choose");
		assertTrue(fragment instanceof ChooseQuestionFragment);
		assertEquals(Set.of("101", "102"), listed(fragment));
		assertEquals("练习历史(数学)", openFirst(history, fragment, "102").getStringExtra("title"));
	}

	@Test
	public void bindStripSlidesInWhenNoAccountIsBoundAndOpensBinding() {
		ExerciseHistoryActivity activity = open(3);
		View strip = activity.findViewById(R.id.showbindlayout);
		assertEquals(View.GONE, strip.getVisibility());
		// The strip appears only after a delay: it is still gone right after setup and visible
		// once the looper is 1.5 seconds ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals("显示今天做过的题目,绑定账户能够显示更多哟~", ((TextView) activity.findViewById(R.id.showbind_tips)).getText());
		activity.findViewById(R.id.start_bind).performClick();
		assertEquals(ZhangHaoBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Once an account is bound, the strip stays hidden after the same delay.
		AccountBindHelper.bind("bindWeixin", "openid", "wx-1");
		activity = open(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, activity.findViewById(R.id.showbindlayout).getVisibility());
	}

	@Test
	public void historyTipShowsUntilDismissedButNotOverFavourites() {
		// The tip is not added over favourites (mode 2), but it is over wrong questions (mode 1).
		assertNull(open(2).getSupportFragmentManager().findFragmentByTag("hasKnowHistoryTip"));
		DialogScreenFragment tip = (DialogScreenFragment) open(1).getSupportFragmentManager().findFragmentByTag("hasKnowHistoryTip");
		assertNotNull(tip);
		// Dismissing sets hasKnowHistoryTip in the DialogScreenFragment preferences, and idling
		// lets the fragment removal finish.
		tip.getDialog().findViewById(R.id.dismissdialog).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(tip.isAdded());
		assertTrue(app.getSharedPreferences("DialogScreenFragment", Context.MODE_PRIVATE).getBoolean("hasKnowHistoryTip", false));
		// With the flag stored, mode 3 shows no tip.
		assertNull(open(3).getSupportFragmentManager().findFragmentByTag("hasKnowHistoryTip"));
	}

	@Test
	public void subjectPickerCountsEachSubjectAndOpensItsList() {
		ShowMenuContent menu = Robolectric.buildActivity(ShowMenuContent.class,
				new Intent(app, ShowMenuContent.class).putExtra("PAGE", 17)).setup().get();
		ListView list = findList(menu.getWindow().getDecorView());
		View maths = list.getChildAt(0);
		assertEquals("数学", ((TextView) maths.findViewById(R.id.text)).getText());
		// The maths count of 1 matches the single wrong answer from setup, and tapping the row
		// opens mode 1 for kemu 2.
		assertEquals("1", ((TextView) maths.findViewById(R.id.question_count)).getText());
		list.performItemClick(maths, 0, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ExerciseHistoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("mode", 0));
		assertEquals(2, next.getIntExtra("kemu", 0));
	}

	/**
	 * Depth-first search that returns the first ListView in the view tree, or null if there is
	 * none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
