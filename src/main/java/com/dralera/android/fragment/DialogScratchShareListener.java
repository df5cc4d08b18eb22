/*
 * Share button handler: builds a ShareHelper from the fragment's activity and the stored view,
 * sets the title and share text, and shares it as an image.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.dralera.android.util.ShareHelper;

final class DialogScratchShareListener implements View.OnClickListener {
	final DialogScratchFragment fragment;
	final View view;

	DialogScratchShareListener(DialogScratchFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ShareHelper helper = new ShareHelper(this.fragment.getActivity(), this.view);
		helper.setTitle("刮奖");
		helper.setShareText("分享", "刮刮卡");
		helper.setShareType(ShareHelper.ShareType.IMAGE);
		helper.share();
	}
}
