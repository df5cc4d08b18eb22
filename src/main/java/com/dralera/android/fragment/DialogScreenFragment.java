/*
 * Shows a full-screen tip image in a translucent dialog, with a button whose listener receives
 * this fragment and its arguments. getSP opens a private preferences file named after this class.
 */
package com.dralera.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dralera.lib.R;

public class DialogScreenFragment extends DialogFragment {
	public static DialogScreenFragment newInstance(Bundle args) {
		DialogScreenFragment ds = new DialogScreenFragment();
		ds.setArguments(args);
		return ds;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		Dialog dialog = null;
		// A dialog is built only when the arguments exist, give a non-zero "resource" image id and
		// give a non-null "tag"; in any other case null is returned.
		if (args != null && args.getInt("resource") != 0
				&& args.getString("tag") != null) {
			dialog = new Dialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
			final View v = getActivity().getLayoutInflater().inflate(
					R.layout.dialog_tips, null);
			((ImageView) v.findViewById(R.id.tip_image))
					.setImageResource(args.getInt("resource"));
			final Button dismissDialog = (Button) v
					.findViewById(R.id.dismissdialog);
			dismissDialog.setOnClickListener(new DialogScreenDismissListener(
					this,args));
			ColorDrawable cd = new ColorDrawable(Color.BLACK);
			// An alpha of 130 out of 255 dims the screen behind the tip.
			cd.setAlpha(130);
			dialog.getWindow().setBackgroundDrawable(cd);
			dialog.getWindow().setContentView(v);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.CENTER;
			// Besides the button, a tap outside the tip also cancels the dialog.
			dialog.setCanceledOnTouchOutside(true);

		}
		return dialog;
	}

	protected SharedPreferences getSP() {
		return getActivity().getSharedPreferences("DialogScreenFragment",
				Context.MODE_PRIVATE);
	}
}
