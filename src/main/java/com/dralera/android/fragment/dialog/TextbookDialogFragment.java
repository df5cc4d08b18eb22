/*
 * A single-choice dialog with a fixed title. It lists the names of the TextbookItem objects passed
 * in "list" and reports the tapped position to its listener.
 */
package com.dralera.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;

/**
 * The textbooks of the "list" argument (TextbookItem) to pick one from, the checked one marked.
 */
public class TextbookDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public interface OnSelectedListener {
		void onSelected(int position);
	}

	private OnSelectedListener listener;

	public static TextbookDialogFragment newInstance(Bundle data) {
		TextbookDialogFragment fragment = new TextbookDialogFragment();
		fragment.setArguments(data);
		return fragment;
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ArrayList<TextbookItem> list = (ArrayList<TextbookItem>) getArguments().getSerializable("list");
		String[] names = new String[list.size()];
		// The last checked item wins, so flags true, false, true give 2; with none checked it
		// stays -1 and nothing is marked.
		int checked = -1;
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).name;
			checked = list.get(i).checked ? i : checked;
		}
		return new AlertDialog.Builder(getActivity()).setTitle("选择教材").setSingleChoiceItems(names, checked, this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onSelected(which);
		}
	}
}
