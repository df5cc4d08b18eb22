/*
 * Draws a horizontal row of equal-sized circles as a page indicator, with the selected circle in
 * the tint color and the rest in the background color. Colors, circle size and gap come from XML
 * attributes, with defaults. setTotalCount sets how many circles there are and triggers a new
 * layout, so onMeasure can size the view from count, size, gap and padding. setCurrentSelection
 * stores the highlighted index and triggers a redraw.
 */
package com.dralera.widget.circlescrollerv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dralera.widget.R;

public class PagingIndicator extends View {

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int circleSize;
    private int circleGap;
    private int tintColor;
    private int backgroundColor;

    private Paint paint;
    private int totalCount;
    private int selectedOffset;
    private int totalWidth;
    private int currentSelection;

    public PagingIndicator(Context context) {
        this(context, null);
    }

    public PagingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the CircleScrollIndicator attributes. The defaults are white, gray, 6dp and 8dp, with
     * the dp values converted to pixels for this display.
     */
    public PagingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleScrollIndicator);
        tintColor = array.getColor(R.styleable.CircleScrollIndicator_tintColor, Color.WHITE);
        backgroundColor = array.getColor(R.styleable.CircleScrollIndicator_backgroundColor, Color.GRAY);

        circleSize = array.getDimensionPixelSize(R.styleable.CircleScrollIndicator_circleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
        circleGap = array.getDimensionPixelSize(R.styleable.CircleScrollIndicator_circleGap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        // A TypedArray must be recycled once its values are read.
        array.recycle();
        // One Paint serves every circle; onDraw changes its color before drawing each one.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The selection is a zero-based index that onDraw compares with each circle's index. Only a
     * redraw is requested, because the selection does not change the view's size.
     */
    public void setCurrentSelection(int selection){
        // For example, a size of 6, a gap of 8 and a selection of 2 give an offset of 28.
        selectedOffset = (circleGap + circleSize) * selection;
        this.currentSelection = selection;
        invalidate();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // For example, 3 circles of size 6 with a gap of 8 give 18 + 16 = 34.
        totalWidth = totalCount * circleSize + (totalCount - 1) * circleGap;
        // A new layout is needed because the measured width depends on the count.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int desireWidth = 0;
        int desireHeight = 0;

        // With no circles, the view measures 0 by 0 whatever the parent offers.
        if(totalCount != 0){
            desireWidth = totalCount * circleSize + (totalCount - 1) * circleGap + getPaddingLeft() + getPaddingRight();
            desireHeight = circleSize + getPaddingTop() + getPaddingBottom();

            switch (widthSpecMode){
                // AT_MOST takes the smaller of the space offered and the desired size, EXACTLY
                // takes the parent's size, and UNSPECIFIED keeps the desired size.
                case MeasureSpec.AT_MOST:
                    desireWidth = widthSpecSize < desireWidth ? widthSpecSize : desireWidth;
                    break;
                case MeasureSpec.EXACTLY:
                    desireWidth = widthSpecSize;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    break;
                default:
                    desireWidth = 0;
                    break;
            }

            switch (heightSpecMode){
                case MeasureSpec.AT_MOST:
                    desireHeight = heightSpecSize < desireHeight ? heightSpecSize : desireHeight;
                    break;
                case MeasureSpec.EXACTLY:
                    desireHeight = heightSpecSize;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    break;
                default:
                    desireHeight = 0;
                    break;
            }

        }

        setMeasuredDimension(desireWidth, desireHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw uses this height to center the circles vertically.
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int circleCount = totalCount;

        // A count of zero or one draws nothing, so a single page shows no indicator.
        if(circleCount <= 1){
            return;
        }

        for(int i = 0; i < circleCount; i++){

            if(i == currentSelection){
                paint.setColor(tintColor);
            }else{
                paint.setColor(backgroundColor);
            }

            // Circle i is centered at i*(size+gap)+size/2 with radius size/2. With a size of 6 and
            // a gap of 8, the centers fall at 3, 17 and 31.
            canvas.drawCircle(i * (circleSize + circleGap) + circleSize / 2, height / 2, circleSize / 2, paint);
        }
    }

}
