/*
 * Click handler that acts only for the view whose id is ask_btn, asking the held
 * AskQuestionActivity to submit with its current questionId and kemuTag fields; clicks on other
 * views do nothing.
 */
package com.dralera.android.activity;

import android.view.View;

import com.dralera.lib.R;

// Referenced classes of package com.dralera.android.activity:
//            AskQuestionActivity

final class AskButtonClickListener
    implements android.view.View.OnClickListener
{

    AskButtonClickListener(AskQuestionActivity askquestionactivity)
    {
        super();
        activity = askquestionactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getId() == R.id.ask_btn)
            activity.askProblem(activity.questionId, activity.kemuTag);
    }

    final AskQuestionActivity activity;
}
