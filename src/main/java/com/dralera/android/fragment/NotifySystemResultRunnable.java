/*
 * Applies a refresh result on the handler's thread by reading "success-flag" from the bundle,
 * using -1 when the key is absent.
 */
package com.dralera.android.fragment;

import android.os.Bundle;

import com.dralera.android.proxy.MessageProxy;

final class NotifySystemResultRunnable implements Runnable {
	final NotifySystemBundleCallback wrapper;
	final Bundle bundle;

	NotifySystemResultRunnable(NotifySystemBundleCallback wrapper, Bundle bundle) {
		this.wrapper = wrapper;
		this.bundle = bundle;
	}

	@Override
	public final void run() {
		int successFlag = this.bundle.getInt("success-flag", -1);
		// 0 shows success and rebuilds the list from listMessages(1, 0, 50); -200 reports invalid
		// data; any other value, including the -1 default, reports a network error.
		switch (successFlag) {
		case 0:
			wrapper.view.showSuccess("更新成功");
			wrapper.fragment.createMessageList(0, MessageProxy.listMessages(1, 0, 50));
			break;
		case -200:
			wrapper.view.showFailureMessage("非法数据");
			break;
		default:
			wrapper.view.showFailureMessage("网络错误");
			break;
		}
	}
}
