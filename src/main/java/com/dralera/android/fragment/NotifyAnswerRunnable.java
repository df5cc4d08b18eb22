/*
 * Acts on the success flag in the result bundle. A flag of 0 shows success and rebuilds the
 * fragment's list from MessageProxy.listMessages(2, 0, 50). A flag of -200 shows an invalid-data
 * message, and any other value shows a network error.
 */
package com.dralera.android.fragment;

import android.os.Bundle;

import com.dralera.android.proxy.MessageProxy;

import org.json.JSONArray;

final class NotifyAnswerRunnable implements Runnable {

	final Bundle bundle;
	final NotifyAnswerCallback callback;
	
	NotifyAnswerRunnable(NotifyAnswerCallback cb,Bundle b){
		callback=cb;
		bundle=b;
	}
	
	@Override
	public final void run() {
		// A missing flag reads as -1, so it ends in the network-error branch.
		int resultCode = bundle.getInt("success-flag", -1);
		if (resultCode == 0) {
			callback.progressHUD.showSuccess("更新成功");
			JSONArray saveArray = MessageProxy.listMessages(2,
					0, 50);
			callback.fragment.createMessageList(0,saveArray);
		} else if(resultCode==-200){
			callback.progressHUD.showFailureMessage("非法数据");
		}else{
			callback.progressHUD.showFailureMessage("网络错误");
		}
	}

}
