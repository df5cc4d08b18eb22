/*
 * Backs a list view with the fragment's LinkedList of messages, binding each into a
 * list_item_cm_history row through a ViewHolder kept in the row's tag. Tapping a row calls
 * MessageProxy.markAsRead with the message id, sets the message's read flag to "1" locally and
 * redraws the list, which hides that row's unread dot.
 */
package com.dralera.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralera.android.R;
import com.dralera.android.model.MessageBean;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.image.ImageLoader;

import java.util.LinkedList;

/** The user's Q&A messages, unread ones marked; a tapped row is marked read. */
final class MessagesAdapter extends BaseAdapter {
	final CommunityHistoryModuleFragment fragment;
	final LinkedList<MessageBean> items;
	final Context context;

	MessagesAdapter(CommunityHistoryModuleFragment fragment, LinkedList<MessageBean> items, Context context) {
		this.fragment = fragment;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MessageBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.list_item_cm_history, parent, false);
			// The holder is created once per inflated row and travels with it when the row is
			// recycled.
			v.setTag(new CommunityHistoryModuleFragment$ViewHolder(fragment, v));
		}
		CommunityHistoryModuleFragment$ViewHolder h = (CommunityHistoryModuleFragment$ViewHolder) v.getTag();
		// get on a LinkedList walks the nodes, so each bind costs time in proportion to the
		// position.
		final MessageBean m = items.get(position);
		ImageLoader.displayHead(h.qHead, m.getHeadIcon());
		h.qName.setText(m.getUserName());
		h.qTime.setText(m.getTime());
		// Tag and reply are blanked on every bind so a recycled row keeps none of its earlier
		// text.
		h.qTag.setText("");
		h.tv_title.setText(m.getTitle());
		h.tv_title.setVisibility(m.getTitle() == null ? View.GONE : View.VISIBLE);
		h.qContent.setText(m.getContent());
		h.qReply.setText("");
		// Only a read value of exactly "0" shows the unread dot; null or any other value hides it.
		h.pointflag.setVisibility("0".equals(m.getRead()) ? View.VISIBLE : View.GONE);
		// A fresh listener is set on every bind so it captures this row's current message, not the
		// one the recycled row last showed.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MessageProxy.markAsRead(m.getId());
				m.setRead("1");
				notifyDataSetChanged();
			}
		});
		return v;
	}
}
