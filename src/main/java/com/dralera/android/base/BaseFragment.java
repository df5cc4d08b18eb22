package com.dralera.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.dralera.android.analytics.GaTracker;
import com.dralera.android.dialog.MessageDialog;
import com.dralera.android.dialog.MessageType;
import com.dralera.android.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Base fragment that reports each page's start and end to analytics, keyed by the runtime subclass
 * name.
 */
public class BaseFragment extends SherlockFragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		LogUtils.logInfo2();
        // Ends the page started in onResume; the same name must be used on both sides or the page
        // visit will not be paired.
        MobclickAgent.onPageEnd(getFragmentName());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		LogUtils.logInfo2();
		GaTracker.sendScreen(getFragmentName());
		MobclickAgent.onPageStart(getFragmentName());
	}
	
	/**
	 * Uses the concrete subclass name, so each subclass is reported as its own page.
	 */
	private String getFragmentName(){
		return getClass().getSimpleName();
	}
	
	protected void showMessage(String content, MessageType msgType){
		MessageDialog.create(getActivity(), content, msgType).show();
	}
}
