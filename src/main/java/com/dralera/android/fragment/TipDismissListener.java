package com.dralera.android.fragment;

import com.dralera.android.R;
import com.dralera.android.view.TipPopup;
import com.dralera.widget.ViewBackgrounds;

/**
 * When the study mode menu closes, the title gets its arrow back and a picked mode is stored as
 * the latest one and started.
 */
final class TipDismissListener implements TipPopup.OnCloseListener {
	final StudyFragment fragment;

	TipDismissListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClose(int choice) {
		fragment.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ViewBackgrounds.getDrawable(fragment.getActivity(), R.drawable.sxb_bottom_tab_4_sh), null);
		if (choice >= 0) {
			ModuleItemClick.choose(fragment, choice);
		}
	}
}
