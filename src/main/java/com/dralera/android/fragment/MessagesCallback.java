package com.dralera.android.fragment;

import android.os.Bundle;

import com.dralera.android.base.BundleTransformer;

/** Once the Q&A messages are pulled, the first page of stored ones is listed. */
final class MessagesCallback implements BundleTransformer {
	final CommunityHistoryModuleFragment fragment;

	MessagesCallback(CommunityHistoryModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Bundle transform(Bundle result) {
		fragment.post(new Runnable() {
			@Override
			public void run() {
				if (fragment.isAdded()) {
					fragment.loadMessages(0);
				}
			}
		});
		return result;
	}
}
