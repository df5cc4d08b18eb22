package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dralera.android.base.BaseFragment;

/**
 * A full-size page whose only content is a background drawable, chosen by resource id.
 */
public class PageFragment extends BaseFragment {

	private int backgroundRes = 0;
	
	/**
	 * Create a new instance of PageFragment, providing the current resource
	 * id as an argument.
	 */
	public static PageFragment newInstance(int resId) {
		PageFragment f = new PageFragment();
		Bundle args = new Bundle();
		args.putInt("current_res", resId);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws if the fragment was built without newInstance, because getArguments() is then
		// null.
		backgroundRes = getArguments().getInt("current_res");
	}
	
	/**
	 * The Fragment's UI is an empty full-size layout; its background is
	 * set from the resource id in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout r = new RelativeLayout(inflater.getContext());
		r.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return r;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		view.setBackgroundResource(backgroundRes);
	}
}
