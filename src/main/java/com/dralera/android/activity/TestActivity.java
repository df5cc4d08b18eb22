/*
 * Exercise screen that loads app/test.html with an empty title and reports the name "Exercise" and
 * the current subject. It keeps the inherited wakeLock held while resumed.
 */
package com.dralera.android.activity;

import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.base.BaseExerciseActivity;

public class TestActivity extends BaseExerciseActivity
{
    @Override
    public String initLoadingPage()
    {
        AppContext.config.isDevMode();
        return "app/test.html";
    }
    
    @Override
    public String initTitle()
    {
        return "";
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the release in onPause, so each resume holds the lock once until the next
        // pause.
        wakeLock.acquire();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        wakeLock.release();
    }
    
    @Override
    public String getActivityName()
    {
        return "Exercise";
    }
    
    @Override
    protected int getPageKemu()
    {
        return Subjects.getCurrentSubject();
    }
}
