/*
 * A single-choice dialog over a serialized list of SexOption objects passed as "list". Each tap
 * reports the picked option's value to the listener, or its text when the value is null.
 */
package com.dralera.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * A one-choice list of the options in the "list" argument; a tap reports the option's value.
 */
public class PickerDialogFragment extends DialogFragment {

	public interface OnChooseValueListener {
		void onSubjectChoose(String choose);
	}

	OnChooseValueListener listener;

	public static PickerDialogFragment newInstance(Bundle args) {
		PickerDialogFragment fragment = new PickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnChooseValueListener(OnChooseValueListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final List<SexOption> options = (List<SexOption>) getArguments().getSerializable("list");
		String[] texts = new String[options.size()];
		// Stays -1 when no option is checked, so nothing is marked. When several are checked the
		// last one wins: flags false, true, true give 2.
		int checked = -1;
		for (int i = 0; i < texts.length; i++) {
			texts[i] = options.get(i).text;
			checked = options.get(i).checked ? i : checked;
		}
		return new AlertDialog.Builder(getActivity()).setSingleChoiceItems(texts, checked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SexOption option = options.get(which);
				// Tapping an item does not close a single-choice dialog, so each further tap
				// reports again; with no listener set, a tap reports nothing.
				if (listener != null) {
					listener.onSubjectChoose(option.value != null ? option.value : option.text);
				}
			}
		}).create();
	}
}
