/*
 * Draws one horizontal dashed line across the vertical middle of the view in semi-transparent
 * white. init builds the paint once, with a path effect that stamps a small rectangle along any
 * path. onMeasure rebuilds the line path whenever both dimensions are non-zero, and onDraw only
 * draws that path.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class CalendarDashLineView extends View {

    private Paint paint;
    private PathEffect dashEffect;
    private Path linePath;
    private int centerY;
    private int width;
    private int height;

    public CalendarDashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // On a density-2 screen these become dashes 10px wide and 2px tall, with starts 20px
        // apart, leaving 10px gaps.
        float dashWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        float dashHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        float dashInterval = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);

        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        linePath = new Path();

        Path dashPath = createDashPath(dashWidth, dashHeight, 0);
        // MORPH bends each stamp to follow the path. The advance is the distance between stamp
        // starts, and phase 0 puts the first dash at x = 0.
        dashEffect = new PathDashPathEffect(dashPath, dashInterval, 0, PathDashPathEffect.Style.MORPH);

        paint.setPathEffect(dashEffect);
    }

    private Path createDashPath(float dashWidth, float dashHeight, float dashRound) {
        Path p = new Path();
        p.addRoundRect(new RectF(0,0,dashWidth,dashHeight),dashRound,dashRound, Path.Direction.CW);
        p.close();
        return p;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Building the path is skipped when either dimension is 0; a 40px tall view gets its line
        // at y = 20, running from x = 0 to the full width.
        if (width != 0 && height != 0) {
            centerY = height / 2;
            linePath.reset();
            linePath.moveTo(0, centerY);
            linePath.lineTo(width, centerY);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(linePath, paint);
    }

}
