/*
 * Attaches LoadingFragment to a bare FragmentActivity with the current subject, a topic and task
 * type 1 as arguments, and checks that a null topic makes the host finish.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dralera.android.Subjects;
import com.dralera.android.base.OnLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The loading page with bad extras ends the screen (its fetch runs in ExerciseActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LoadingFragmentTest {

	/**
	 * The listener is set before commitNow, so the fragment has it when its lifecycle runs during
	 * the commit.
	 */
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
	public void noTopicEndsTheScreen() {
		// Both topic and listener are null. isFinishing is read right after commitNow, so the
		// finish has to happen while the fragment is being attached.
		assertTrue(host(null, null).isFinishing());
	}
}
