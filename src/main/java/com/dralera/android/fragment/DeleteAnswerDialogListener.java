/*
 * Handles the button click on the confirm dialog for a long-pressed message. The dialog always
 * closes. Only the left button removes the message at the listener's recorded position from the
 * shared static list, deletes it by id through MessageProxy, and refreshes the shared adapter.
 */
package com.dralera.android.fragment;

import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.model.MessageBean;
import com.dralera.android.view.dialog.ConfirmDialog;

final class DeleteAnswerDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final NotifyAskAnswerFragment.MessageLongClickListener parent;
	final ConfirmDialog dialog;
	DeleteAnswerDialogListener(NotifyAskAnswerFragment.MessageLongClickListener pt,ConfirmDialog dg){
		parent=pt;
		dialog=dg;
	}
	@Override
	public final void onButtonClick(ConfirmDialog.ButtonType type,String id) {
		dialog.dismiss();
		if(type==ConfirmDialog.ButtonType.LEFTBUTTON){
			// The bean is read before the list entry is removed, because its id is still needed
			// for the delete call.
			final MessageBean messageBean=NotifyAskAnswerFragment.messageList.get(parent.position);
			NotifyAskAnswerFragment.messageList.remove(parent.position);
			MessageProxy.deleteMessage(messageBean.getId());
			NotifyAskAnswerFragment.adapter.notifyDataSetChanged();
		}
	}
}
