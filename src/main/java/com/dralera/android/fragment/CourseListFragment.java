package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.view.ExpandableLayout;

/**
 * Course list shown in a single ExpandableLayout.
 */
public class CourseListFragment extends BaseFragment {


	@InjectView(R.id.ec_course) ExpandableLayout mExpandableLayout;

	private ExpandClickListener clickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_list, container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mExpandableLayout is injected in onCreateView, so it is non-null here. The listener is
		// stored in a field and set on the layout.
		clickListener = new ExpandClickListener(this);
		mExpandableLayout.setListener(clickListener);
	}

}
