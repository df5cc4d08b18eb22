/*
 * Draws one string, centered horizontally, with its baseline on the bottom padding edge. Each
 * constructor funnels into initAttributes, which reads the color (opaque black by default), size
 * (16sp by default), text and an optional font file from assets/fonts. It then builds the paint
 * through applyTextStyle. setText stores the string and reapplies the style, which also schedules
 * a redraw.
 */
package com.dralera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class OnlyTextView extends View {
    private int textColor;
    private float textSize;
    private String text;
    private TextPaint textPaint;
    private Typeface typeface;

    public OnlyTextView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public OnlyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public OnlyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // attrs is null from the one-argument constructor, so every value falls back to its
        // default.
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.OnlyTextView, defStyle, 0);
        textColor = attrArray.getColor(R.styleable.OnlyTextView_otTextColor, 0xFF000000);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textSize = attrArray.getDimension(R.styleable.OnlyTextView_otTextSize, defaultTextSize);
        text = attrArray.getString(R.styleable.OnlyTextView_otText);
        final String fontName = attrArray.getString(R.styleable.OnlyTextView_otFont);
        // In layout preview (edit mode) the asset font is not loaded and the default typeface is
        // kept.
        if (fontName != null && !isInEditMode()) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
        }
        attrArray.recycle();
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // With CENTER alignment, the x given to drawText is the middle of the text, which is why
        // onDraw passes half the width.
        textPaint.setTextAlign(Paint.Align.CENTER);
        applyTextStyle();
    }

    private void applyTextStyle() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
        // postInvalidate only schedules a redraw; it does not remeasure the view for new text.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xpos = getWidth() / 2;
        // The baseline sits at the top of the bottom padding, so descenders draw into the padding.
        int ypos = (int) (getHeight() - getPaddingBottom());
        if (text != null) {
            canvas.drawText(text, xpos, ypos, textPaint);
        }
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Reapplying the style here is what queues the redraw that shows the new string.
        applyTextStyle();
    }
}
