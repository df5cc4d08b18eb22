/*
 * Shows a loading screen with a spinning icon, a tip and a refresh indicator while TaskLoader
 * loads a task. The bundle given to newInstance supplies the subject, topic, task type and night
 * mode. onViewCreated binds the views, starts the animation and indicator, then calls loadData.
 * loadData registers LoadCallback and calls TaskLoader.load, or finishes the activity when the
 * parameters are invalid. setListener stores the OnLoadListener in a package-visible field.
 */
package com.dralera.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.OnLoadListener;
import com.dralera.android.question.LoadingTipProvider;
import com.dralera.android.task.TaskLoader;
import com.dralera.android.util.Logger;
import com.dralera.android.util.TipUtil;
import com.dralera.chuzhong.R;

public class LoadingFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	private int pageKemu;
	private String topic;
	private int taskType;
	TextView contentText;
	ImageView loadingIcon;
	OnLoadListener listener;
	private boolean nightMode;
	@InjectView(R.id.swipelayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * With a null bundle no arguments are set, so topic stays null and loadData finishes the
	 * activity.
	 */
	public static LoadingFragment newInstance(Bundle extras) {
		LoadingFragment f = new LoadingFragment();
		if (extras != null) {
			f.setArguments(extras);
		}
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_loading, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		contentText = (TextView) view.findViewById(R.id.tv_content);
		loadingIcon = (ImageView) view.findViewById(R.id.loading);
		// Rotates a full turn about the icon's centre every 1000 ms, repeating without end.
		RotateAnimation anim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(1000);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		loadingIcon.setAnimation(anim);

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ff33b5e5"),
				Color.parseColor("#ffffbb33"), Color.parseColor("#ff99cc00"),
				Color.parseColor("#ffff4444"));
		mSwipeRefreshLayout.setEnabled(true);
		mSwipeRefreshLayout.setRefreshing(false);
		// Missing keys read as 0 for ints, false for the boolean and null for topic.
		Bundle args = getArguments();
		if (args != null) {
			pageKemu = args.getInt("pageKemu");
			topic = args.getString("topic");
			taskType = args.getInt("taskType");
			nightMode = args.getBoolean("nightMode");
		}
		if (!mSwipeRefreshLayout.isRefreshing()) {
			Logger.debug("setRefreshing(true)");
			mSwipeRefreshLayout.setRefreshing(true);
		}
		loadData();
	}

	private void loadData() {

		Logger.trace();

		mSwipeRefreshLayout
				.setBackgroundColor(getResources().getColor(
						nightMode ? R.color.night_wholepage_bg_color
								: R.color.day_wholepage_bg_color));

		contentText.setText(LoadingTipProvider.getTip(getActivity()));

		loadingIcon.setVisibility(View.VISIBLE);

		// The callback is registered before the load starts, so results reach this fragment.
		TaskLoader.setCallback(new LoadCallback(this));

		// -1 for subject or task type, or a null topic, shows an error tip and closes the activity
		// instead of loading.
		if (pageKemu == -1 || taskType == -1 || topic == null) {
			Logger.error("Error param:pageKemu=" + pageKemu + " ;taskType="
					+ taskType + " ;topic=" + topic);
			TipUtil.show("请返回重试,数据出现了错误",
					R.drawable.supertoast_red);
			getActivity().finish();
			return;
		}

		TaskLoader.load(pageKemu, topic, taskType);
	}

	public void setListener(OnLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * A pull gesture starts no reload; the indicator is driven only by the initial load.
	 */
	@Override
	public void onRefresh() {

	}

}
