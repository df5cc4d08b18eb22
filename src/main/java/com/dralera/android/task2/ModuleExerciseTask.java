/*
 * Wraps one module of the current subject as an exercise source. The type code picks which item
 * category is fetched and skipped, and what title is shown. markUsed counts uses and tells
 * FrequentItemTask to skip the current item, using the same category number that loadContent uses
 * for that type.
 */
package com.dralera.android.task2;

import android.util.Log;

import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.exercise.FrequentItemTask;

public final class ModuleExerciseTask extends BaseTask {

	private String moduleId = null;
	private String title = null;
	private int type = 0;
	private int count = 0;

	public ModuleExerciseTask(String moduleId, int type, String title) {
		this.moduleId = moduleId;
		this.type = type;
		this.title = title;
		
		// A null moduleId is logged but still stored.
		if(moduleId == null)
		{
			Log.e(ModuleExerciseTask.class.getSimpleName(), "[ModuleExerciseTask] null module parameters, type: " + Integer.toString(type) + 
					" title: " + title);
			Analytics.logError("[ModuleExerciseTask] null module parameters, type: " + Integer.toString(type) +
					 " title: " + title);
			
		}
	}
	
    public String loadContent() {
		String result = null;
		// Types 1 and 2 fetch with 19 and type 3 with 4; any other type returns null without a
		// fetch.
		switch(this.type)
		{
		case 1:
		case 2:
				result =  FrequentItemTask.fetchItem(Subjects.getCurrentSubject(), moduleId, 19);
				break;
		case 3:
				result =  FrequentItemTask.fetchItem(Subjects.getCurrentSubject(), moduleId, 4);
				break;
		}
		
		return result;
	}
	
	public String getTitle()
	{
		String result = null;
		switch(this.type)
		{
		// Type 2 shows the module id in place of the title; unknown types give null.
		case 1:
		case 3:
				result = this.title;
				break;
		case 2:
				result = this.moduleId;
				break;
		}
		
		return result;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public void markUsed() {
		this.count++;
		switch(this.type)
		{
		case 1:
		case 2:
				FrequentItemTask.skipItem(Subjects.getCurrentSubject(), moduleId, 19);
				break;
		case 3:
				FrequentItemTask.skipItem(Subjects.getCurrentSubject(), moduleId, 4);
				break;
		}
	}

}
