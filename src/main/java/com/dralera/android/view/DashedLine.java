/*
 * Draws a horizontal row of dots in the color from the lineColor attribute. The constructor reads
 * and recycles the attributes, then builds a circle-shaped stamp effect. onMeasure lays out the
 * line path with inset ends and sets up the paint, and onDraw draws it.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dralera.chuzhong.R;

public class DashedLine extends View {

  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private PathDashPathEffect dashEffect;
  private Path linePath;
  private Path dashShapePath;
  private TypedArray attributes;
  private int lineColor;
  private int dashWidth;

  public DashedLine(Context context) {
    this(context, null);
  }

  public DashedLine(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DashedLine(Context context, AttributeSet attrs,
                    int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.attributes = context.obtainStyledAttributes(attrs, R.styleable.DashedLine);

    lineColor = attributes.getColor(R.styleable.DashedLine_lineColor,
            context.getResources().getColor(R.color.dash_line_color));

    // The array is recycled straight after reading, so the attributes field must not be read
    // again.
    this.attributes.recycle();
    initPaths();
  }

  public void initPaths() {
    // 2dp truncated to int. Because of the integer division below, 3px at density 1.5 gives a
    // circle centered at (1, 1) with radius 1.
    dashWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
            getResources().getDisplayMetrics());

    linePath = new Path();
    dashShapePath = new Path();
    dashShapePath.addCircle(dashWidth / 2, dashWidth / 2, dashWidth / 2, Path.Direction.CW);
    dashEffect =
        new PathDashPathEffect(dashShapePath, dashWidth * 2, 0,
            PathDashPathEffect.Style.TRANSLATE);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    if (width != 0 && height != 0) {
      linePath.reset();

      // At density 2 (dashWidth 4) in a 300×20 view, the ends are inset by 6px, so x runs from 6
      // to 294, and y = 10 - 1 = 9.
      float x = 1.5f * dashWidth;
      float y = height/2 - dashWidth/4;
      linePath.moveTo(x, y);
      linePath.lineTo(width - x, y);

      paint.setPathEffect(dashEffect);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(lineColor);
      paint.setStrokeWidth(dashWidth);

      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawPath(linePath, paint);
  }

}
