/*
 * Draws a horizontal row of page dots for a CircleScrollView. The constructor reads the tint
 * color, background color, dot size and gap from XML attributes, falling back to white, gray, 6dp
 * and 8dp. setCircleScrollView copies the adapter's page count and installs a page-change listener
 * on the scroll view. onMeasure sizes the view to fit the dots plus padding, and onDraw paints one
 * circle per page, with the one at selectedPage in the tint color. Until a page count is set, the
 * view measures to zero by zero.
 */
package com.dralera.widget.circlescroller;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.dralera.widget.R;
import com.dralera.widget.circlescrollerv2.CircleScrollView;
import com.dralera.widget.support.OnPageChangeListener;

public class CircleScrollIndicator extends View {
	
	private Paint paint;
	private int tintColor;
	private int backgroundColor;
	int circleSize;
	int circleGap;
	int pageOffset;
	/**
	 * Index of the dot drawn in tintColor; it starts at 0, so the first dot is highlighted by
	 * default.
	 */
	int selectedPage;
	int pageCount; 
	private int width, height, centerX, centerY;
	
	
	
	
	public CircleScrollIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleScrollIndicator);
		
		tintColor = a.getColor(R.styleable.CircleScrollIndicator_tintColor, Color.WHITE);
		backgroundColor = a.getColor(R.styleable.CircleScrollIndicator_backgroundColor, Color.GRAY);
		
		final Resources res = context.getResources();
		
		// default sizes are given in dp and converted with TypedValue.applyDimension
		circleSize = a.getDimensionPixelSize(R.styleable.CircleScrollIndicator_circleSize, 
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()));
		
		// At a density of 2.0, the 6dp size default becomes 12px and this 8dp gap becomes 16px;
		// the int cast drops any fraction.
		circleGap = a.getDimensionPixelSize(R.styleable.CircleScrollIndicator_circleGap, 
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics()));
    	
    	// Called only after every attribute has been read, since the TypedArray cannot be used
    	// once recycled.
    	a.recycle();
    	
    	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
	}
	
	
	
	public CircleScrollIndicator(Context context) {
		this(context,null);
	}
	
	public CircleScrollIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	
	/**
	 * A null view is ignored. A view with no adapter keeps the old page count but still gets the
	 * listener.
	 */
	public void setCircleScrollView(CircleScrollView cirCleScrollView){
		if(cirCleScrollView != null){
			Log.d("circleScrollView", "exists");
			if(cirCleScrollView.getAdapter()!=null){
				int count = cirCleScrollView.getAdapter().getCount();
				Log.d("cout", "count" + count);
				// The measured width depends on pageCount, so a relayout is requested only when
				// the count actually changes.
				if (count != pageCount) {
                    pageCount = count;
                    requestLayout();
                }
			}
			cirCleScrollView.setOnPageChangeListener(new ViewPagerForwarder(this, cirCleScrollView));
		}
	}
	
	
	private OnPageChangeListener pageListener = new IndicatorPageListener(this);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int MeasureSpecWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        final int MeasureSpecHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        final int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;
        final View mView = this;
        
        // With no pages, both measured sizes stay 0.
        if (pageCount != 0) {
            // For example, 3 pages at size 12 and gap 16 give 3*12 + 2*16 = 68 pixels before
            // horizontal padding.
            final int contentWidth = (pageCount * circleSize + (pageCount - 1) * circleGap) + mView.getPaddingLeft();
            measuredWidth = contentWidth + mView.getPaddingRight();
            measuredHeight = circleSize + mView.getPaddingTop() + mView.getPaddingBottom();

            switch (MeasureSpecWidth) {
            case MeasureSpec.EXACTLY:
                measuredWidth = sizeWidth;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST keeps the content size but never exceeds the space offered; EXACTLY
                // takes the offered size as is.
                measuredWidth = measuredWidth < sizeWidth ? measuredWidth : sizeWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                measuredWidth = 0;
                break;
            }

            switch (MeasureSpecHeight) {
            case MeasureSpec.EXACTLY:
                measuredHeight = sizeHeight;
                break;
            case MeasureSpec.AT_MOST:
                measuredHeight = measuredHeight < sizeHeight ? measuredHeight : sizeHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                measuredHeight = 0;
                break;
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		// onDraw reads this height to center each dot vertically.
		height = h;
		centerX = this.width / 2;
		centerY = this.height / 2;
	}

	
	
	@Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        
        // only draw the circle when pagecount is more than 1 
        if(pageCount > 1){
        	for (int i = 0; i < pageCount; i++) {
                // highlight the selected page
                if (i == selectedPage) {
                    paint.setColor(tintColor);
                } else {
                    paint.setColor(backgroundColor);
                }
                // Dots start at x = 0 and step by size plus gap; with size 12 and gap 16, dot 2 is
                // centered at 6 + 28*2 = 62.
                int centerX = circleSize / 2 + (circleSize + circleGap) * i ;
                int centerY = height / 2;
                canvas.drawCircle(centerX, centerY, circleSize / 2, paint);
            }
        }
       
    }


	
}
