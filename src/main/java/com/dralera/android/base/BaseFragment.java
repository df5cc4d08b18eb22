/*
 * Base fragment that reports each resume and pause as a page start and end to the analytics
 * agents, keyed by the concrete subclass's simple name, and gives subclasses helpers for dialogs,
 * toasts and running code through its own Handler. A subclass inherits the tracking simply by
 * calling super in onResume and onPause.
 */
package com.dralera.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import com.dralera.android.analytics.GaTracker;
import com.dralera.android.message.MessageDialog;
import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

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
        // Pairs with onPageStart in onResume; both use the same name, so the two events match.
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
	 * getClass() returns the runtime subclass, so each fragment type is tracked under its own
	 * name.
	 */
	private String getFragmentName(){
		return getClass().getSimpleName();
	}
	
	protected void showMessage(String content, MessageType msgType){
		MessageDialog.make(getActivity(), content, msgType).show();
	}

	/**
	 * Created with the fragment, so it is bound to the Looper of the thread that constructed it;
	 * post and postDelayed queue work on that thread.
	 */
	private final Handler handler = new Handler();

	public void post(Runnable r) {
		handler.post(r);
	}

	public void postDelayed(Runnable r, long delay) {
		handler.postDelayed(r, delay);
	}

	/** Returns true when the fragment used the key; the activity then does nothing more with it. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected void showMessage(String content) {
		showMessage(content, MessageType.DEFAULT);
	}

	protected void showToast(String text, int iconRes) {
		TipUtil.show(text, iconRes);
	}
}
