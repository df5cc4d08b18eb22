/*
 * Draws its drawable cropped to a circle, optionally over a solid ring in a border color, and
 * while touched over a ring in another color with a color filter on the image. Each of the three
 * invalidate overloads re-reads getDrawable() into the cached bitmap. onDraw turns that bitmap
 * into a BitmapShader scaled to the square drawn size. dispatchTouchEvent keeps the pressed flag
 * that chooses between the two rings and asks for a redraw on each event; isSelected reports the
 * same flag.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dralera.lib.R;

public class CircularImageView extends ImageView {
	private BitmapShader shader;
	private Paint bitmapPaint = new Paint();
	/**
	 * Set on a touch down and cleared on up, cancel, scroll or outside events, or whenever the
	 * view is not clickable; onDraw and isSelected read it.
	 */
	private boolean pressed;
	/**
	 * Smaller of the canvas width and height at the last draw; onMeasure falls back to it for an
	 * unspecified spec, so it is 0 before the first draw.
	 */
	private int size;
	private Bitmap bitmap;
	/**
	 * The bitmap the current shader was built from, compared by reference to detect a new source.
	 */
	private Bitmap shaderBitmap;
	
	private boolean hasBorder;
	private Paint borderPaint;
	private int borderWidth;
	
	private Paint checkedBorderPaint;
	private boolean hasColorFilter;
	private ColorFilter colorFilter;
	private int filterBorderWidth;
	
	public CircularImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		bitmapPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		
		checkedBorderPaint = new Paint();
		checkedBorderPaint.setAntiAlias(true);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);
		
		// Attribute index 0 turns on the border ring and index 3 the pressed-state filter; both
		// default to off, which leaves a plain circular image.
		hasBorder = typedArray.getBoolean(0, false);
		hasColorFilter = typedArray.getBoolean(3, false);
		
		if(hasBorder){
			//边框宽度2dp
			int defaultBorderWidth = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
			this.borderWidth = typedArray.getDimensionPixelOffset(2, defaultBorderWidth);
			this.requestLayout();
			this.invalidate();
			
			int borderColor = typedArray.getColor(1, Color.WHITE);
			if(borderPaint != null)
				borderPaint.setColor(borderColor);
			this.invalidate();
		}
		
		if(hasColorFilter){
			// The default ring width is 2dp rounded to the nearest pixel, e.g. density 1.5 gives
			// (int)(3 + 0.5) = 3.
			int defaultBorderWidth = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
			int filterColor = typedArray.getColor(4, 0x0);
			this.colorFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
			this.invalidate();
			
			this.filterBorderWidth = typedArray.getDimensionPixelOffset(6, defaultBorderWidth);
			this.requestLayout();
			this.invalidate();
			
			int borderColor = typedArray.getColor(5, Color.BLUE);
			if(checkedBorderPaint != null)
				checkedBorderPaint.setColor(borderColor);
			this.invalidate();
		}
		
		// The shadow is set on borderPaint, so it shows only around the ring drawn in the
		// hasBorder branch of onDraw, not around the pressed ring.
		if(typedArray.getBoolean(7, false) && Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
			borderPaint.setShadowLayer(4.0F, 0.0F, 2.0F, Color.BLACK);
		}
		
		typedArray.recycle();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn without a non-empty source, e.g. when toBitmap returned null because
		// there is no drawable.
		if(bitmap == null || bitmap.getHeight() == 0 || bitmap.getWidth() == 0)
			return;
		
		// The scaled bitmap and shader are rebuilt only when the drawn size or the source
		// bitmap changes.
		int oldSize = size;
		size = canvas.getWidth();
		
		if(canvas.getHeight() < size)
			size = canvas.getHeight();
			
		if(oldSize != size || shaderBitmap != bitmap) {
			shaderBitmap = bitmap;
			// The scaled copy is made without filtering, and the shader is replaced only when size
			// or source changes.
			shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, size, size, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		}
		
		bitmapPaint.setShader(shader);
		
		int borderWidth = 0;
		int half = size / 2;
		
		// The pressed state wins over the normal border when the filter is on. Each ring is a
		// filled circle of radius size/2 - 4 (for even sizes) drawn under the image, whose radius
		// is smaller by the ring width, so exactly that width shows. With size 100 and width 4:
		// half = 46, centre 50, ring radius 46 and image radius 42.
		if(hasColorFilter && pressed){
			borderWidth = filterBorderWidth;
			half = (size - (filterBorderWidth * 2)) / 2;
			
			bitmapPaint.setColorFilter(colorFilter);
			canvas.drawCircle(half + filterBorderWidth, half + filterBorderWidth, ((size - (filterBorderWidth * 2)) / 2) + filterBorderWidth - 4.0f, checkedBorderPaint);
		}else if(hasBorder) {
			borderWidth = this.borderWidth;
			half = (size - (borderWidth * 2)) / 2;
			bitmapPaint.setColorFilter(null);
			canvas.drawCircle(half + borderWidth, half + borderWidth, ((size - (borderWidth * 2)) / 2) + borderWidth - 4.0f, borderPaint);
		}else {
			borderWidth = 0;
			half = (size - (borderWidth * 2)) / 2;
			bitmapPaint.setColorFilter(null);
		}
		
		// The shader's scaled bitmap starts at the canvas origin, so a circle centred on the
		// middle of the square samples the matching part of the image.
		canvas.drawCircle(half + borderWidth, half + borderWidth, (size - (borderWidth * 2)) / 2 - 4.0f, bitmapPaint);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled;
		// A view that is not clickable never shows the pressed state and gets no extra redraw
		// here.
		if(!isClickable()){
			pressed = false;
			handled = super.dispatchTouchEvent(event);
		}else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_SCROLL:
			case MotionEvent.ACTION_OUTSIDE:
				pressed = false;
				break;
			}
			// Redraws on every event, including moves that leave pressed unchanged; through the
			// invalidate override this also refreshes the cached bitmap.
			invalidate();
			handled = super.dispatchTouchEvent(event);
		}
		return handled;
	}

	@Override
	public void invalidate(Rect dirty) {
		super.invalidate(dirty);
		// Keeps bitmap in step with the current drawable on each redraw request; the other two
		// overloads do the same.
		bitmap = toBitmap(getDrawable());
	}
	
	@Override
	public void invalidate(int l, int t, int r, int b) {
		super.invalidate(l, t, r, b);
		bitmap = toBitmap(getDrawable());
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
		bitmap = toBitmap(getDrawable());
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chosenWidth;
        int mod = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY and AT_MOST both take the spec size as is; UNSPECIFIED uses the last drawn size.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mod == MeasureSpec.EXACTLY || mod == MeasureSpec.AT_MOST)
        	chosenWidth = size;
        else 
        	chosenWidth = this.size;
        
        int chosenHeight;
        mod = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        if (mod == MeasureSpec.EXACTLY || mod == MeasureSpec.AT_MOST)
        	chosenHeight = size;
        else 
        	chosenHeight = this.size;
        
		// Two pixels are added to the height only, e.g. an exact 100x100 spec measures as 100x102.
		chosenHeight = chosenHeight + 2;
		setMeasuredDimension(chosenWidth, chosenHeight);
	}

	/**
	 * Reports the touch-pressed flag in place of the standard selected state.
	 */
	@Override
	public boolean isSelected() {
		return pressed;
	}
	
	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		
		// Non-bitmap drawables are rendered at their intrinsic size, at least one pixel, into a
		// new ARGB bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		
		return bitmap;
	}
}
