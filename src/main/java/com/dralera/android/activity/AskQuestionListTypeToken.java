/*
 * Gson TypeToken for ArrayList<Comment>. Subclassing records the full generic type at runtime,
 * which Gson needs to build a typed list from a JSON array.
 */
package com.dralera.android.activity;

import com.google.gson.reflect.TypeToken;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

// Referenced classes of package com.dralera.android.activity:
//            AskQuestionActivity

final class AskQuestionListTypeToken extends TypeToken<ArrayList<Comment>>
{

    AskQuestionListTypeToken(AskQuestionActivity askquestionactivity)
    {
        super();
        activity = askquestionactivity;
    }

    final AskQuestionActivity activity;
}
