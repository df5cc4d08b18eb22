/*
 * Shows a placeholder for an empty list: a white RelativeLayout holding one centred TextView with
 * a default message and an icon drawn above the text. After construction, setMessage replaces the
 * text and setIcon replaces the icon.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.lib.R;

/**
 * 显示列表为空的界面
 */
public class EmptyView extends RelativeLayout {

    private TextView textView;

    public EmptyView(final Context context) {
        super(context);
        initViews();
    }

    public EmptyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        final float actionBarHeight = getResources().getDimension(R.dimen.abs__action_bar_default_height);
        final int margin = (int) (getResources().getDimension(R.dimen.normal_margin));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the parent, with normal_margin above and below.
        layoutParams.setMargins(0, margin, 0, margin);

        // Padding equals the action bar height on the left, right and bottom, with none at the
        // top.
        final int padding = (int) actionBarHeight;
        setPadding(padding, 0, padding, padding);
        setLayoutParams(layoutParams);
        setBackgroundColor(getResources().getColor(R.color.white));

        textView = new TextView(getContext());
        RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(relLayout);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setText("额,还什么都木有呢");
        textView.setTextSize(15f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(getResources().getColor(R.color.text_color_lv3));
        // The gap between icon and text is half the action bar height.
        textView.setCompoundDrawablePadding((int) actionBarHeight / 2);

        // Called after textView exists, so the default icon is applied.
        setIcon(R.drawable.empty_bg);
        relLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, relLayout);
    }

    public final void setMessage(final String message) {
        textView.setText(message);
    }

    public final void setIcon(final int imageResId) {
        Drawable d = getResources().getDrawable(imageResId);
        if(textView != null && d != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first; a null textView or drawable leaves the current icon in place.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            textView.setCompoundDrawables(null, d, null, null);
        }
    }
}
