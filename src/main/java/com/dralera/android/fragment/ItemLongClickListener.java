/*
 * A long press shows a confirm dialog with this object as its button listener. Confirming sends a
 * DELETE for the post, and on success the post is removed from the fragment's list and its row
 * from the adapter.
 */
package com.dralera.android.fragment;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.dralera.android.entity.Question;
import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;
import com.dralera.widget.dialog.DialogBuilder;

import org.json.JSONObject;

/** A long press on one's own post offers to delete it; once the server has, it leaves the list. */
final class ItemLongClickListener implements View.OnLongClickListener, ConfirmDialogListener {
	final ExperienceListFragment fragment;
	private final Question problem;

	ItemLongClickListener(ExperienceListFragment fragment, int index) {
		this.fragment = fragment;
		// The post is captured when the listener is built, so later list changes do not alter
		// which post gets deleted.
		this.problem = fragment.problems.get(index);
	}

	@Override
	public boolean onLongClick(View v) {
		DialogBuilder.create(fragment.getActivity()).setMessage("确定删除?").setPositiveText("确定").setNegativeText("取消")
				.hideTitle().setListener(this).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	@Override
	public void onButtonClick(ButtonType type, String text) {
		// Only the right (确定) button goes on to the request; any other button returns without
		// sending anything.
		if (type != ButtonType.RIGHTBUTTON) {
			return;
		}
		RequestParams params = new RequestParams();
		// The DELETE is sent as a POST carrying a _method override parameter.
		params.put("_method", "DELETE");
		String url = "/wenda/problems/" + problem.getProblemId();
		ApiClient.post(url, params, new ApiResponseHandler(url) {
			@Override
			public void onData(JSONObject response) {
				// The index is looked up again because the list may have changed while the request
				// ran. i + 1 skips the adapter's leading row, so problems[0] is row 1.
				int i = fragment.problems.indexOf(problem);
				if (i >= 0) {
					fragment.problems.remove(i);
					fragment.adapter.notifyItemRemoved(i + 1);
				}
			}
		});
	}
}
