/*
 * Runnable that opens the similar-question screen for a question id, or shows an info message when
 * there is no id.
 */
package com.dralera.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dralera.android.Subjects;
import com.dralera.android.activity.SimilarExerciseActivity;
import com.dralera.android.message.MessageType;
import com.dralera.android.util.LogUtils;

final class SimilarExerciseLauncher implements Runnable {

	final BaseExerciseActivity activity;
	final String qid;
	
	SimilarExerciseLauncher(BaseExerciseActivity activity, String qid){
		this.activity = activity;
		this.qid = qid;
	}
	
	@Override
	public final void run() {
		// TextUtils.isEmpty treats null and empty alike, so both cases show the message anchored
		// on the layout's flipper frame.
		if(TextUtils.isEmpty(qid)){
			activity.showMessage("这道题的相似题正在编辑中,以后再试吧~", MessageType.INFO, activity.exerciseLayout.getFlipperFrame());
		}else{
			// 打开相似题界面
			Intent intent = new Intent(activity, SimilarExerciseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("qid", qid);
      String kemuName = Subjects.getSubjectName(activity.kemu);
      LogUtils.logError2();
			bundle.putInt("pageKemu", activity.kemu);
			bundle.putInt("flag-type", 0);
			intent.putExtras(bundle);
			// Started for result with request code 0, passing qid, the page subject and flag-type
			// 0.
			activity.startActivityForResult(intent, 0);
		}
	}
}
