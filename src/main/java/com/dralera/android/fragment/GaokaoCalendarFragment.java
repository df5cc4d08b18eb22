/*
 * Inflates a calendar screen, sets a "+1" label, loads an animation and hands clicks on its done
 * button to a listener that receives this fragment. Its view, animation and handler fields are
 * package-visible.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.base.BaseFragment;
import com.dralera.lib.R;

public class GaokaoCalendarFragment extends BaseFragment {
	TextView tvOne;
	Button doneButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gaokaocalendar, null);
	}

	Animation zanAnimation;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tvOne = (TextView) view.findViewById(R.id.tv_one);
		tvOne.setText("+1");
		// Loaded again on each view creation, using the application context.
		zanAnimation = AnimationUtils.loadAnimation(
				AppContext.getAppContext(), R.anim.zan_animation);
		doneButton = (Button) view.findViewById(R.id.doneed);
		doneButton.setOnClickListener(new GaokaoCalendarClickListener(this));
	}

	/**
	 * Created along with the fragment, so it is bound to the looper of the thread that built it.
	 */
	Handler handler = new Handler();

}
