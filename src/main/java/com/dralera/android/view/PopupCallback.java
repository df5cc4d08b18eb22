package com.dralera.android.view;

import com.dralera.android.entity.Subject;

/**
 * What the subject popup reports: a subject entry, or a plain subject name, that was tapped.
 */
public interface PopupCallback {
	void onPopupSubjectSelected(Subject subject);

	void onPopupSubjectNameSelected(String name);
}
