package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralera.android.Subjects;
import com.dralera.android.base.OnLoadListener;
import com.dralera.android.exercise.ExerciseDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dralera.android.QaUser.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loading page fetches a module's practice ids from the server and tells its listener; bad extras end the screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingFragmentTest {

	private static FragmentActivity host(String topic, OnLoadListener listener) {
		Bundle args = new Bundle();
		args.putInt("pageKemu", Subjects.getCurrentSubject());
		args.putString("topic", topic);
		args.putInt("taskType", 1);
		LoadingFragment loading = LoadingFragment.newInstance(args);
		loading.setListener(listener);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loading).commitNow();
		return host;
	}

	@Test
	public void practiceIdsAreFetchedThenTheListenerIsTold() {
		final Boolean[] loaded = { null };
		host("daishu", success -> loaded[0] = success);
		await(() -> loaded[0] != null);
		assertTrue(loaded[0]);
		assertEquals(5, ExerciseDataStore.loadQuestionIds(Subjects.getCurrentSubject(), "daishu", 1, 0, 5).length());
	}

	@Test
	public void noTopicEndsTheScreen() {
		assertTrue(host(null, null).isFinishing());
	}
}
