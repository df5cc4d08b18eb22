/*
 * Holds the views of one list row. The constructor keeps the owning fragment and injects the
 * optional views from the row, so any id missing from that row's layout leaves its field null.
 */
package com.dralera.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.dralera.android.R;

class CommunityHistoryModuleFragment$ViewHolder {
	@InjectView(R.id.point_title_red)
	@Optional View pointflag;

	@InjectView(R.id.icon_head)
	@Optional ImageView qHead;
	@InjectView(R.id.tv_name)
	@Optional TextView qName;
	@InjectView(R.id.tv_tag)
	@Optional TextView qTag;
	@InjectView(R.id.tv_time)
	@Optional TextView qTime;
	@InjectView(R.id.tv_content)
	@Optional TextView qContent;
	@InjectView(R.id.tv_pnum)
	@Optional TextView qReply;

	@InjectView(R.id.tv_title)
	@Optional TextView tv_title;

	final CommunityHistoryModuleFragment fragment;

	public CommunityHistoryModuleFragment$ViewHolder(CommunityHistoryModuleFragment fragment, View view) {
		this.fragment = fragment;
		ButterKnife.inject(this, view);
	}
}
