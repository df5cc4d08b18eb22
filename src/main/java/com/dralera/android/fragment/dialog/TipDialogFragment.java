package com.dralera.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A one-time tip: the text of the "tag-desc" argument with a button to close it.
 */
public class TipDialogFragment extends DialogFragment {

	public static TipDialogFragment newInstance(Bundle arguments) {
		TipDialogFragment fragment = new TipDialogFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("tag-desc"))
				.setPositiveButton("知道了", null).create();
	}
}
