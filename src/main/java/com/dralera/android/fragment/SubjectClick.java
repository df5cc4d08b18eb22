/*
 * Works in two steps. A tap on the subject row lists the subject names from
 * AppConfig2.ApiUrls.getSubjects(false) in a dialog, with this object as its listener. Picking a
 * name stores it as the module subject in MODULE mode, or as the plain subject otherwise, and the
 * study mode is set up again.
 */
package com.dralera.android.fragment;

import android.util.SparseArray;
import android.view.View;

import com.dralera.android.AppConfig2;
import com.dralera.android.course.CourseState;
import com.dralera.android.entity.StudyMode;
import com.dralera.android.entity.Subject;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

import java.util.ArrayList;

/**
 * The subject row lists the subjects of the user's stage; the one picked becomes the subject of
 * the current mode and the mode starts again with it.
 */
final class SubjectClick implements View.OnClickListener, ConfirmDialogListener {
	final StudyFragment fragment;

	SubjectClick(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SparseArray<Subject> subjects = AppConfig2.ApiUrls.getSubjects(false);
		ArrayList<String> names = new ArrayList<String>();
		// SparseArray keeps its keys sorted, so the names appear in ascending key order.
		for (int i = 0; i < subjects.size(); i++) {
			names.add(subjects.valueAt(i).getName());
		}
		DialogBuilder.create(fragment.getActivity()).setTitle("选择学科").setItems(names).setListener(this).show();
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		// Buttons other than list items leave the subject unchanged.
		if (type != ButtonType.LISTITEM) {
			return;
		}
		if (fragment.studyMode == StudyMode.MODULE) {
			CourseState.setModuleSubject(text);
		} else {
			CourseState.setSubject(text);
		}
		// This runs after the store, so the mode restarts with the picked subject.
		fragment.setupStudyMode();
	}
}
