/*
 * Receives the passage data for ReadingComprehensionActivity: records the qid, clears the title,
 * shows the action buttons and the delayed card, then adds a new ReadingTaskFragment or makes the
 * existing one load the qid. On error it hides the loading view and shows the message.
 */
package com.dralera.android.reading;

import android.os.Bundle;

import com.dralera.android.R;
import com.dralera.android.base.DataListener;

/** Shows the passage that arrived: in the task screen, which is made the first time. */
final class TaskDataListener implements DataListener {
	final ReadingComprehensionActivity activity;

	TaskDataListener(ReadingComprehensionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onData(Bundle data) {
		String qid = data.getString("qid");
		activity.questionId = qid;
		activity.title.setText("");
		activity.showActionButtons();
		activity.showCardDelayed();
		ReadingTaskFragment task = activity.taskFragment;
		if (task == null) {
			Bundle args = new Bundle();
			args.putString("qid", qid);
			args.putSerializable("reading-q-type", activity.questionType);
			activity.taskFragment = ReadingTaskFragment.newInstance(args);
			// Added to the back stack, so back removes the task screen before leaving the
			// activity.
			activity.getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, activity.taskFragment, "reading-task")
					.addToBackStack("reading-stack").commit();
		} else {
			// The arguments are updated too, so they name the question now shown.
			task.getArguments().putString("qid", qid);
			task.loadQuestion(qid);
		}
	}

	@Override
	public void onError(String message) {
		activity.mLoadingView.setVisibility(android.view.View.GONE);
		activity.showMessage(message);
	}
}
