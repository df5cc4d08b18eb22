/*
 * Draws a filled circle, a progress ring hugging its edge, and one line of centered text. Sizes
 * and colors are read once from the view's styled attributes and turned into three paints. onDraw
 * recomputes the center from the current size on every pass. Both setters only store their value
 * and call postInvalidate, so the change shows on the next draw.
 */
package com.dralera.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private int ringColor;
    private int circleColor;
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint textPaint;

    private float arcRadius;//圆环半径+圆环宽度/2
    private float circleRadius;//圆环半径
    private float strokeWidth;//圆环宽度

    private int maxProgress = 100;//圆环总进度
    private int progress;//圆环进度
    private float textWidth;//文字宽度
    private float textHeight;//文字高度

    private int centerX;//圆心坐标x
    private int centerY;//圆心坐标y
    private String text = "下载";//按钮文字

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        // Must follow readAttributes, because the paints take their colors, stroke width and text
        // size from the fields it fills.
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, 0, 0);
        circleRadius = a.getDimension(R.styleable.CircleProgressView_circleRadius, 80);
        strokeWidth = a.getDimension(R.styleable.CircleProgressView_strokeWidth, 10);
        circleColor = a.getColor(R.styleable.CircleProgressView_circleColor, Color.WHITE);
        ringColor = a.getColor(R.styleable.CircleProgressView_ringColor, Color.WHITE);
        a.recycle();
        // A stroke is centered on its path, so putting the arc half a stroke outside the circle
        // makes the ring start exactly at the circle's edge: radius 80 and width 10 give a path at
        // 85 that covers 80 to 90.
        arcRadius = circleRadius + strokeWidth / 2;//内部圆弧的半径
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xFF, 0x0, 0x0, 0x0);
        // Text size is two thirds of the circle radius, about 53.3 for the default 80.
        textPaint.setTextSize(circleRadius * 2 / 3);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full ascent-to-descent height, rounded up; onDraw uses a quarter of it to lower the
        // baseline.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画中间圆
        canvas.drawCircle(centerX, centerY, circleRadius, fillPaint);
        //画圆弧
        int drawnProgress = progress > 120 ? maxProgress : progress;
        // drawnProgress is progress unchanged, except above 120, where it becomes maxProgress.
        RectF rectF = new RectF();
        rectF.left = centerX - arcRadius;
        rectF.top = centerY - arcRadius;
        rectF.right = centerX - arcRadius + arcRadius * 2;
        rectF.bottom = centerY - arcRadius + arcRadius * 2;
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise by the progress share of
        // 360: progress 25 of 100 sweeps 90 degrees and ends at three o'clock.
        canvas.drawArc(rectF, -90, 360 * ((float) drawnProgress / (float) maxProgress), false, ringPaint);  //绘制圆弧
        //画文字
        String text = this.text;
        textWidth = textPaint.measureText(text, 0, text.length());
        // The left edge is the center minus half the measured width, and the baseline is a quarter
        // of the font height below the center.
        canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public int getProgress() {
        // Only the returned value is clamped to 0..100; the stored progress keeps whatever
        // setProgress received.
        if (progress < 0) return 0;
        if (progress > 100) return 100;
        return progress;
    }
}
