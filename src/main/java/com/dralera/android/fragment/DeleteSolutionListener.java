/*
 * When the right button is pressed, sends the delete for one answer as a POST with _method=DELETE.
 * On success it edits the local list and counts in place instead of reloading.
 */
package com.dralera.android.fragment;

import com.loopj.android.http.RequestParams;
import com.dralera.android.entity.Question;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.widget.dialog.DialogBuilder;

import org.json.JSONObject;

/** "确定" deletes one's own answer; once the server has, its rows leave the list and the post counts one less. */
final class DeleteSolutionListener implements ConfirmDialogListener {
	final AnswerExperienceFragment fragment;
	final Question solution;

	DeleteSolutionListener(AnswerExperienceFragment fragment, DialogBuilder builder, Question solution, int position) {
		this.fragment = fragment;
		this.solution = solution;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		if (type != ButtonType.RIGHTBUTTON) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_method", "DELETE");
		String url = "/wenda/solutions/" + solution.getSolutionId();
		ApiClient.post(url, params, new ApiResponseHandler(url) {
			@Override
			public void onData(JSONObject response) {
				// The answer is looked up with indexOf when the reply arrives. If it is no longer
				// in the list, or the fragment is detached, nothing changes.
				int i = fragment.solutions.indexOf(solution);
				if (i < 0 || !fragment.isAdded()) {
					return;
				}
				fragment.solutions.remove(i);
				// Row 0 is the post, and each answer takes two rows after it, so answer i sits at
				// rows 2i+1 and 2i+2. For example, i = 1 removes rows 3 and 4.
				fragment.adapter.notifyItemRangeRemoved(i * 2 + 1, 2);
				// The total is kept as a string, so it is parsed, lowered by one and written back.
				// Row 0 is then redrawn to show the new count.
				fragment.problem.setSolutionsTotal(String.valueOf(Integer.parseInt(fragment.problem.getSolutionsTotal()) - 1));
				fragment.adapter.notifyItemChanged(0);
				// If the deleted answer is one's own, the fragment's reference to it is cleared
				// too.
				if (solution == fragment.mySolution) {
					fragment.mySolution = null;
				}
			}
		});
	}
}
