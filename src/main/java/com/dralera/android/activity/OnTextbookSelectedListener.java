/*
 * Handles a pick in the textbook dialog for one subject row. The picked index is looked up in the
 * list the dialog showed, and the name is stored in the row. It is saved per subject through
 * TextbookDataManager, then the subject list is redrawn and a success message is shown.
 */
package com.dralera.android.activity;

import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.entity.SubjectTextbook;
import com.dralera.android.fragment.dialog.TextbookDialogFragment;
import com.dralera.android.fragment.dialog.TextbookItem;

import java.util.ArrayList;

/**
 * The textbook picked for a subject row is saved and shown in the row.
 */
final class OnTextbookSelectedListener implements TextbookDialogFragment.OnSelectedListener {
	final JiaoCaiSetting activity;
	final ArrayList<TextbookItem> list;
	final TextbookDialogFragment dialog;
	final SubjectTextbook item;

	OnTextbookSelectedListener(JiaoCaiSetting activity, ArrayList<TextbookItem> list, TextbookDialogFragment dialog,
			SubjectTextbook item, int position) {
		this.activity = activity;
		this.list = list;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onSelected(int position) {
		// The dialog is closed before the choice is saved.
		dialog.dismiss();
		// The position indexes list, so list must be in the same order as the dialog's entries.
		item.jiaocai = list.get(position).name;
		// The choice is kept under the row's subject key, so the same subject keeps it in later
		// lookups.
		TextbookDataManager.setJiaocai(item.kemu, item.jiaocai);
		activity.subjectAdapter.notifyDataSetChanged();
		activity.showSavingDialog().showSuccess("保存成功");
	}
}
