/*
 * Drops the three-mode menu below an anchor and reports one result per dismissal through
 * onDismiss, whichever way it closed. A row tap records its position (0 to 2) before dismissing,
 * so onDismiss sees the pick. A tap outside or the back key leaves choice at -1.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The study tab's title menu: the three study modes (textbook, comprehensive, knowledge point, in
 * that order). Closing reports the position picked, or -1.
 */
public class TipPopup extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	public interface OnCloseListener {
		void onClose(int choice);
	}

	private OnCloseListener listener;
	/**
	 * -1 means closed without a pick.
	 */
	private int choice = -1;

	public TipPopup(Context context) {
		super(context);
		ListView list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] { "同步练习", "综合刷题", "知识点讲解" }));
		list.setOnItemClickListener(this);
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
		setOnDismissListener(this);
	}

	public void setListener(OnCloseListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Reset on each show, so a close without a pick reports -1 rather than the last show's
		// choice.
		choice = -1;
		showAsDropDown(anchor);
	}

	public void close() {
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		choice = position;
		dismiss();
	}

	@Override
	public void onDismiss() {
		if (listener != null) {
			listener.onClose(choice);
		}
	}
}
