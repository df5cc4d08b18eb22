/*
 * Confirm-dialog callback for deleting a long-pressed system message: the dialog closes on any
 * button, and only the left button deletes the message at holder.position.
 */
package com.dralera.android.fragment;

import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.model.MessageBean;
import com.dralera.android.view.dialog.ConfirmDialog;

final class NotifySystemDeleteListener implements ConfirmDialog.ConfirmDialogListener {
	final NotifySystemFragment.ItemLongClickListener holder;
	final ConfirmDialog dialog;

	NotifySystemDeleteListener(NotifySystemFragment.ItemLongClickListener holder, ConfirmDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(ConfirmDialog.ButtonType type, String tag) {
		this.dialog.dismiss();
		if (type == ConfirmDialog.ButtonType.LEFTBUTTON) {
			// The bean is read before removal so its id is still available for deleteMessage;
			// notifyDataSetChanged then redraws from the static messageList shared with the
			// fragment.
			final MessageBean bean = NotifySystemFragment.messageList.get(holder.position);
			NotifySystemFragment.messageList.remove(holder.position);
			MessageProxy.deleteMessage(bean.getId());
			NotifySystemFragment.adapter.notifyDataSetChanged();
		}
	}

}
