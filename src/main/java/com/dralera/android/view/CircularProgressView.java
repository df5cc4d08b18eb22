/*
 * Draws a ring progress indicator: a full circle in the background color and, over it, an arc in
 * the progress color that starts at the top and sweeps clockwise by sweepAngle degrees.
 * setProgress stores the start and target angles and posts animationRunnable, a
 * CircularProgressAnimator built with this view, on the view's handler. The angle fields,
 * progress, handler and listener are package-private, so that class can reach them. onMeasure
 * works out the circle geometry that onDraw uses.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;

/**
 * 圆形进度条
 * 
 */
public class CircularProgressView extends View {

	private int backgroundColor;
	private int progressColor;
	private int viewWidth;
	private int viewHeight;
	private int centerX;
	private int centerY;
	private final int strokeWidth;
	float progress;
	private RectF arcBounds;
	int sweepAngle;
	int targetAngle;
	int previousAngle;
	float startAngle;
	private int radius;

	private final Paint strokePaint;

	final Handler handler = new Handler();

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgressView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircularProgressView);

		backgroundColor = typedArray.getColor(1, 0x44FFFFFF);
		progressColor = typedArray.getColor(0, 0xFFFFFFFF);
		// A color whose alpha byte is zero gets a default alpha, e.g. 0x00FF0000 becomes
		// 0x44FF0000 for the background; any nonzero alpha is kept.
		if (backgroundColor >> 24 == 0) backgroundColor |= 0x44000000;
		if (progressColor >> 24 == 0) progressColor |= 0xFF000000;
		strokeWidth = typedArray.getDimensionPixelOffset(2, ScreenUtils.dpToPx(context, 5.0F));
		// The initial fraction attribute maps to degrees, e.g. 0.25 gives 90.
		sweepAngle = (int) (typedArray.getFloat(3, 0) * 360);
		typedArray.recycle();

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * 进度变化回调
	 * 
	 */
	ProgressListener progressListener;

	public interface ProgressListener {
		/**
		 * 进度变化时回调
		 * @param progress 当前进度
		 * @param sweepAngle 扇形角度
		 */
		void onProgress(float progress, float sweepAngle);
	}

	public final void setOnProgressListener(final ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * 默认为动画设置一个进度
	 */
	public final void setProgress(final float progress) {
		this.progress = progress;
		previousAngle = sweepAngle;
		// progress is a fraction of a full turn, e.g. 0.5 gives a target of 180 degrees, and the
		// animation starts from the current sweepAngle.
		targetAngle = (int) (progress * 360);
		// Removing pending callbacks first keeps a single animation queued when progress changes
		// quickly.
		handler.removeCallbacks(animationRunnable);
		handler.post(animationRunnable);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		final int swHalf = strokeWidth / 2;
		// A 200x100 view with a 10px stroke gives centre (100, 50), radius 50 - 5 = 45 and bounds
		// (55, 5, 145, 95).
		radius = viewWidth > viewHeight ? centerY : centerX;	// 半径
		radius = radius - swHalf;// 减去1/2的strokeWidth，以免被切边

		// The bounds rectangle is allocated once and updated in place on later measures.
		if (arcBounds == null) {
			arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		}
		arcBounds.left = centerX - radius;	// 用于定义的圆弧的形状和大小的界限
		arcBounds.top = centerY - radius;
		arcBounds.right = centerX + radius;
		arcBounds.bottom = centerY + radius;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// 绘制整个圆
		strokePaint.setColor(backgroundColor);// 背景颜色
		canvas.drawCircle(centerX, centerY, radius, strokePaint);	// 绘制圆部分
		// 绘制进度部分，从-90°开始终点为sweep
		strokePaint.setColor(progressColor);
		// The arc uses the same centre and radius as the background circle, so it lies exactly
		// over that ring.
		canvas.drawArc(arcBounds,	// 弧线所使用的矩形区域大小
				-90,	// 开始角度
				sweepAngle, // 扫过多少角度
				false,	// 是否使用中心
				strokePaint);// 画笔
	}

	// 从上一个动画结束的角度进行动画到进度所指的角度
	private final Runnable animationRunnable = new CircularProgressAnimator(this);
}
