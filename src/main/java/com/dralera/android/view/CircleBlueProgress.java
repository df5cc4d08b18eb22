/*
 * A compound view that inflates a layout holding a text label and a progress bar into itself and
 * keeps references to both. Every constructor funnels into the three-argument one, so inflation
 * runs exactly once however the view is created.
 */
package com.dralera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.chuzhong.R;

public class CircleBlueProgress extends RelativeLayout {

    private TextView textView;
    private ProgressBar progressBar;


    public CircleBlueProgress(Context context) {
        this(context, null);

    }

    public CircleBlueProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBlueProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context ctx) {
        // Passing this as the root attaches the inflated children directly to this layout.
        View view = View.inflate(ctx, R.layout.circle_progress_blue, this);
        textView = (TextView) view.findViewById(R.id.circle_blue_tv);
        progressBar = (ProgressBar) view.findViewById(R.id.circle_blue_pb);
    }


}
