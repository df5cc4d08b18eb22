/*
 * Each listener keeps one picture URL. A tap starts PictureViewActivity with that URL in the
 * pic_url extra: the view's context builds the intent and the adapter's fragment starts it.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.view.View;

import com.dralera.android.activity.PictureViewActivity;

/**
 * A question's picture opens full screen.
 */
final class ImageClickListener implements View.OnClickListener {
	final CommunityModuleFragment$AskParallaxRecyclerAdapter adapter;
	final String url;

	ImageClickListener(CommunityModuleFragment$AskParallaxRecyclerAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.startActivity(new Intent(v.getContext(), PictureViewActivity.class).putExtra("pic_url", url));
	}
}
