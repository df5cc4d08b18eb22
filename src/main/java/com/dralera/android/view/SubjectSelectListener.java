package com.dralera.android.view;

import com.dralera.android.entity.Subject;

/** Told which subject was chosen in a ChooseSubjectPopup. */
public interface SubjectSelectListener {
	void onSubjectSelected(Subject subject);
}
