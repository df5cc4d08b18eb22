/*
 * Acts on the menu item picked for one answer by comparing the item's text with the item arrays.
 * For one's own answer, itemsMe[0] starts re-editing and itemsMe[1] asks to delete the answer. For
 * another's answer, itemsNotMe[0] asks to delete it as a comment. Any other text does nothing.
 */
package com.dralera.android.fragment;

import com.dralera.android.entity.Question;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.widget.dialog.DialogBuilder;

/** The answer menu: "编辑答案" puts the answer into the input to re-edit, "删除答案" / "删除评论" ask to delete. */
final class SolutionMenuItemListener implements ConfirmDialogListener {
	final AnswerExperienceFragment fragment;
	final String[] itemsNotMe;
	final String[] itemsMe;
	final boolean isMySolution;
	final Question solution;
	final int position;

	SolutionMenuItemListener(AnswerExperienceFragment fragment, String[] itemsNotMe, String[] itemsMe, boolean isMySolution,
			Question solution, int position, DialogBuilder builder) {
		this.fragment = fragment;
		this.itemsNotMe = itemsNotMe;
		this.itemsMe = itemsMe;
		this.isMySolution = isMySolution;
		this.solution = solution;
		this.position = position;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		// Items are matched by text, so the arrays must hold the same labels, in the same order,
		// as the menu shows.
		if (isMySolution && itemsMe[0].equals(text)) {
			// currentIndex is set to the answer's position, and ReEditSolutionHandler later uses
			// it to replace that row. The input is prefilled with the current text.
			fragment.inputMode = AnswerExperienceFragment.INPUT_MODE_RE;
			fragment.currentIndex = position;
			fragment.et_input.setText(solution.getContent());
			fragment.showEditMode();
			fragment.showKeyboard();
		} else if (isMySolution && itemsMe[1].equals(text)) {
			fragment.showDeleteSolutionDialog(solution, position);
		} else if (!isMySolution && itemsNotMe[0].equals(text)) {
			fragment.showDeleteCommentDialog(solution, position);
		}
	}
}
