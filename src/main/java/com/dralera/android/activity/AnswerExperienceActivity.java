package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dralera.android.base.BaseActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.fragment.AnswerExperienceFragment;
import com.dralera.chuzhong.R;

/**
 * Hosts AnswerExperienceFragment under a toolbar; the fragment reads the extras q-answer-tag and
 * q-flag-tag and sets result 1 on back.
 */
public class AnswerExperienceActivity extends BaseActivity {
	AnswerExperienceFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_questions);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setupToolbar(toolbar);
		getSupportActionBar().setTitle("心得详情");
		toolbar.setTitleTextColor(Color.WHITE);
		if (savedInstanceState == null) {
			fragment = new AnswerExperienceFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		} else {
			fragment = (AnswerExperienceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		}
	}

	/** The camera and the album answer this screen (PhotoUtil); the fragment takes the picture. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 || requestCode == 101) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected BaseFragment getCurrentFragment() {
		return fragment;
	}

	@Override
	public boolean hasFragment() {
		return true;
	}

	@Override
	public void goBack() {
		fragment.goBack();
	}
}
