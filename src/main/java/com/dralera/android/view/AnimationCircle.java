/*
 * Draws a light blue circle outline centred in the view and starts a scale animation loaded from
 * resources on itself when constructed. onMeasure derives centre, stroke width and radius from the
 * measured size, and draw uses them on each pass.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dralera.lib.R;

/**
 * 动画圆圈
 */
public class AnimationCircle extends View {

	private Paint paint; // 画笔
	private int width; // 控件宽度
	private int height; // 控件高度
	private int radius; // 半径
	private int centerX; // 圆心横坐标
	private int centerY; // 圆心纵坐标
	private int strokeWidth; // 线宽
	private float density = 1.0f;

	public AnimationCircle(Context context) {
		super(context);
		init();
	}

	public AnimationCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		density = getContext().getResources().getDisplayMetrics().scaledDensity;
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_circle_scale);
		startAnimation(animation);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		centerX = width / 2;
		centerY = height / 2;
		// One density-scaled pixel, rounded: scaledDensity 3 gives 3.5, truncated to a 3 px
		// stroke.
		strokeWidth = (int) (1f * density + 0.5);
		// Radius comes from the height only: height 200 with stroke 3 gives radius 97.
		radius = centerY - strokeWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor("#7FCFF8"));
		canvas.drawCircle(centerX, centerY, radius, paint);
	}
}
