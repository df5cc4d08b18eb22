/*
 * Runnable that sends the trimmed text of the activity's sendEdit. Empty text shows an alert and
 * stops. Otherwise the text is posted on its own, unless cutDone is set and the cutImage view can
 * be captured to a file path, in which case that image is uploaded through sendPic instead.
 */
package com.dralera.android.activity;

import android.text.TextUtils;

import com.dralera.android.message.MessageType;
import com.dralera.android.util.ScreenshotHelper;

// Referenced classes of package com.dralera.android.activity:
//            AskProblemActivity

final class AskProblemSendTask
    implements Runnable
{

    AskProblemSendTask(AskProblemActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        String text = activity.sendEdit.getText().toString().trim();
        if(TextUtils.isEmpty(text))
        {
            activity.showMessage("\u4F60\u4EC0\u4E48\u4E5F\u6CA1\u6709\u53D1\u9001", MessageType.ALERT);
            return;
        }
        if(!activity.cutDone) {
        	 activity.postProblemToQusetion(text, null, null);
        }else{
            // An empty path from the capture falls back to a text-only post, so a failed capture
            // still sends the question.
            String imagePath = ScreenshotHelper.captureView(activity.cutImage);
            if(!TextUtils.isEmpty(imagePath)){
                activity.sendPic(imagePath);
            }else  {
            	 activity.postProblemToQusetion(text, null, null);
		    }
        }
    }

    final AskProblemActivity activity;
}
