/*
 * A five-stop selector drawn on a SurfaceView by its own render thread: a bar with points labelled
 * 10, 20, 30, 50 and ∞, and a marker that slides to the chosen point. A touch on a point, or
 * selectPoint, sets selectedIndex and targetX and calls the PointListener. The loop started in
 * surfaceCreated redraws everything on each pass and then steps currentX toward targetX, shrinking
 * and regrowing the marker as it goes. All geometry comes from the view width in surfaceCreated,
 * so drawing and hit tests depend on that having run. The listener is called without a check, so
 * setPointListener comes first. surfaceDestroyed clears the volatile running flag and joins the
 * thread.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dralera.lib.R;

public class AnimPointView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder = null;
	private Thread thread = null;
	/**
	 * Cleared on the UI thread in surfaceDestroyed and polled by the render thread in run, hence
	 * volatile, so the loop sees the change and exits.
	 */
	private volatile boolean running;
	private Canvas canvas;
	private PointListener pointListener;

	public static int viewWidth;// 控件宽度
	public static int viewHeight;// 控件高度
	private static int lineHeight;// 动画线条的高度
	private float radius;// 外层空心圆的半径
	private float innerRadius;// 中间的白色实心圆的半径
	private float ringRadius;// 最内层的实心圆半径
	private float smallRadius;// 两侧小圆点的半径
	private float labelX, labelY;// 标签的位置
	private float smallTextSize, largeTextSize;// 标签中2字的大小

	private float segmentWidth;// 分段的线段的长度
	private float segmentGap;// 间隔线段的长度(4gap+2r+6small=seg)
	private float currentX;// 当前x坐标值
	/**
	 * Distance moved since the last segment boundary; run uses it to shrink the marker over the
	 * first half of each segment and grow it over the second.
	 */
	private float travel;// 移动的距离
	private float scale = 1.0f;// 圆变化的系数
	private final float scaleStep = 0.05f;
	private float targetX;// 目标x坐标值
	/**
	 * 1 to 5 once a point is chosen; the starting value 10 lies outside that range and is what the
	 * listener receives if a touch misses every point before any selection.
	 */
	public int selectedIndex = 10;// 当前选中的点的索引
	private float drawX;

	/**
	 * Set at the end of each render pass from targetX, so they describe the next frame; they start
	 * at 0, which drawLabel and drawPoint ignore, so the first frame shows no labels or fixed
	 * points.
	 */
	private int state10, state20, state30, state50,
			stateInfinity;// 1：选中，2：未选中
	private Paint paint;

	public AnimPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
	}

	public AnimPointView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		canvas = new Canvas();
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.header_color));
		paint.setAntiAlias(true);
		setFocusable(true);

		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		// The divisions are on ints, so each size is truncated before becoming a float: a 1080 px
		// width gives radius 45, innerRadius 30, ringRadius 24, lineHeight 32 and smallRadius 19.
		radius = viewWidth / 24;
		innerRadius = viewWidth / 35;
		ringRadius = viewWidth / 45;
		lineHeight = viewWidth / 33;
		smallRadius = viewWidth / 55;

		// Point centres sit at radius + segmentWidth * k for k = 0..4, so the outer points touch
		// the view edges: with width 1080, segmentWidth is 247.5 and the centres are 45, 292.5,
		// 540, 787.5 and 1035.
		segmentWidth = (viewWidth - radius * 2) / 4;
		// Sizes the gaps so three small dots fit between the facing edges of the fourth and fifth
		// points: four gaps plus six small radii fill segmentWidth minus one diameter, e.g. (247.5
		// - 90 - 114) / 4 = 10.875.
		segmentGap = (segmentWidth - radius * 2 - smallRadius * 6) / 4;

		labelY = viewHeight / 2 + radius + innerRadius * 2 + ringRadius;
		targetX = radius;
		// Labels start innerRadius left of each point centre and are shifted by segmentWidth per
		// point in run.
		labelX = targetX - innerRadius;

		smallTextSize = innerRadius * 2;
		largeTextSize = ringRadius * 3;

		currentX = radius;
		// A new thread is made for each surface, so a recreated surface gets a fresh loop after
		// surfaceDestroyed has joined the old one.
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * 标签的绘制
	 * 
	 * @param canvas
	 * @param paint
	 * @param x
	 *            标签基点的x坐标
	 * @param state
	 *            标签的状态
	 * @param label
	 *            标签的文字表示
	 */
	private void drawLabel(Canvas canvas, Paint paint, float x, int state,
			String label) {

		paint.setColor(getResources().getColor(R.color.header_color));
		// Only states 1 and 2 draw; the selected label uses ringRadius * 3 and the others
		// innerRadius * 2.
		switch (state) {
		case 1:
			paint.setTextSize(largeTextSize);
			canvas.drawText(label, x, labelY, paint);
			break;
		case 2:
			paint.setTextSize(smallTextSize);
			canvas.drawText(label, x, labelY, paint);
			break;
		}

	}

	/**
	 * 画点
	 * 
	 * @param canvas
	 * @param paint
	 * @param x
	 *            点的x坐标
	 * @param y
	 *            点的y坐标
	 * @param state
	 *            选中状态
	 * @param endX
	 *            线段终点的x坐标
	 */
	private void drawPoint(Canvas canvas, Paint paint, float x, float y,
			int state, float endX) {

		int color;
		// Callers pass targetX as endX, so points at or left of the selection take the header
		// colour and those right of it grey.
		if (x <= endX) {
			color = getResources().getColor(R.color.header_color);
		} else {
			color = getResources().getColor(R.color.gray);
		}
		switch (state) {
		// The selected look is three concentric discs: coloured outer, white middle, coloured
		// core, giving a ring with a dot.
		case 1:
			paint.setColor(color);
			canvas.drawCircle(x, y, radius, paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, innerRadius, paint);
			paint.setColor(color);
			canvas.drawCircle(x, y, ringRadius, paint);
			paint.setColor(Color.WHITE);
			break;
		case 2:
			paint.setColor(color);
			canvas.drawCircle(x, y, radius, paint);
			break;
		// State 3 is a small dot between the fourth and fifth points; any other state draws
		// nothing.
		case 3:
			paint.setColor(color);
			canvas.drawCircle(x, y, smallRadius, paint);
			paint.setColor(Color.WHITE);
			break;
		default:
			break;
		}

	}

	/**
	 * 画线段的变化过程的线段
	 * 
	 * @param canvas
	 * @param paint
	 * @param startX
	 *            起点的x坐标
	 * @param endX
	 *            终点的x坐标
	 * @param targetX
	 *            目标的x坐标(相同表示没有移动)
	 * @param type
	 *            线段的类型：0-----移动跟随的线段1-----固定的分段线段
	 */
	private void drawSegment(Canvas canvas, Paint paint, float startX,
			float endX, float targetX, int type) {

		int color = 0;

		// Type 0 is always coloured; type 1 is coloured only when targetX lies beyond endX,
		// otherwise grey.
		if (targetX > endX || type == 0) {
			color = getResources().getColor(R.color.header_color);
		} else if (type == 1) {
			color = getResources().getColor(R.color.gray);
		}

		paint.setColor(color);
		// The bar is lineHeight tall and centred on the vertical middle of the view.
		canvas.drawRect(startX, viewHeight / 2 - lineHeight / 2, endX,
				viewHeight / 2 + lineHeight / 2, paint);
		paint.setColor(color);
		canvas.drawRect(startX, viewHeight / 2 - lineHeight / 2, endX,
				viewHeight / 2 + lineHeight / 2, paint);
	}

	public interface PointListener {
		public void onPointSelected(int index);
	}

	public final void setPointListener(final PointListener listener) {
		this.pointListener = listener;
	}

	/**
	 * 选择点
	 * 
	 * @param index
	 *            索引
	 */
	public final void selectPoint(int index) {
		// Indexes outside 1 to 5 leave the selection unchanged, yet the listener is still called
		// with the current index; the render thread then animates toward the new targetX.
		switch (index) {
		case 1:
			selectedIndex = 1;
			targetX = radius;
			break;
		case 2:
			selectedIndex = 2;
			targetX = segmentWidth * 1 + radius;
			break;
		case 3:
			selectedIndex = 3;
			targetX = segmentWidth * 2 + radius;
			break;
		case 4:
			selectedIndex = 4;
			targetX = segmentWidth * 3 + radius;
			break;
		case 5:
			selectedIndex = 5;
			targetX = segmentWidth * 4 + radius;
			break;
		}
		//触发回调接口
		pointListener.onPointSelected(selectedIndex);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		// Every touch event, moves included, tests the five centres in order with radius as hit
		// radius; a miss keeps the previous selection but still notifies the listener, and
		// returning true consumes every event.
		if (isInCircle(radius, viewHeight / 2, x, y, radius)) {
			selectedIndex = 1;
			targetX = radius;
		} else if (isInCircle(radius + segmentWidth * 1, viewHeight / 2, x, y,
				radius)) {
			selectedIndex = 2;
			targetX = radius + segmentWidth * 1;
		} else if (isInCircle(radius + segmentWidth * 2, viewHeight / 2, x, y,
				radius)) {
			selectedIndex = 3;
			targetX = radius + segmentWidth * 2;
		} else if (isInCircle(radius + segmentWidth * 3, viewHeight / 2, x, y,
				radius)) {
			selectedIndex = 4;
			targetX = radius + segmentWidth * 3;
		} else if (isInCircle(radius + segmentWidth * 4, viewHeight / 2, x, y,
				radius)) {
			selectedIndex = 5;
			targetX = radius + segmentWidth * 4;
		}
		//触发回调接口
		pointListener.onPointSelected(selectedIndex);
		return true;
	}

	/**
	 * 判断点是否在圆内部
	 * 
	 * @param originX
	 *            圆的x坐标
	 * @param originY
	 *            圆的y坐标
	 * @param x
	 *            待判断点的x坐标
	 * @param y
	 *            待判断点的y坐标
	 * @param r
	 *            半径
	 * @return 如果在园内则返回true，否则返回false
	 */
	private static boolean isInCircle(float originX, float originY, float x,
			float y, float r) {
		// A point exactly on the edge counts as inside because of the <= test.
		float distance = (float) Math.sqrt((originX - x) * (originX - x)
				+ (originY - y) * (originY - y));
		if (distance <= r) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void run() {
		while (running) {
			long startTime = System.currentTimeMillis();
			try {
				// lockCanvas can return null while the surface is not ready; the pass then neither
				// draws nor posts.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.WHITE);
                    // The filled bar stops at the fourth point; the three small dots fill the span
                    // to the fifth.
                    if(currentX<=radius+segmentWidth*3)
                    {
                        drawX = currentX;
                    }else{
                        drawX = radius+segmentWidth*3;
                    }
					// The first call paints the part behind the marker; the second paints the rest
					// up to the fourth point, coloured only when the target is the fifth point.
					drawSegment(canvas, paint, radius, drawX, targetX, 0);
					drawSegment(canvas, paint, drawX, radius + segmentWidth
							* 3, targetX, 1);
					drawPoint(canvas, paint, radius, viewHeight / 2, state10,
							targetX);
					drawLabel(canvas, paint, labelX, state10, "10");
					drawLabel(canvas, paint, labelX + segmentWidth, state20,
							"20");
					drawLabel(canvas, paint, labelX + segmentWidth * 2, state30,
							"30");
					drawLabel(canvas, paint, labelX + segmentWidth * 3,
							state50, "50");
					drawLabel(canvas, paint, labelX + segmentWidth * 4,
							stateInfinity, "\u221E");
					drawPoint(canvas, paint, radius + segmentWidth, viewHeight
							/ 2, state20, targetX);
					drawPoint(canvas, paint, radius + segmentWidth * 2,
							viewHeight / 2, state30, targetX);
					drawPoint(canvas, paint, radius + segmentWidth * 3,
							viewHeight / 2, state50, targetX);
					drawPoint(canvas, paint, radius + segmentWidth * 4,
							viewHeight / 2, stateInfinity, targetX);
					// Only the moving marker is scaled, about its own centre; save and restore
					// keep the scale off later drawing. While it moves left, currentX exceeds
					// targetX, so it is painted grey until it lands.
					canvas.save();
					canvas.scale(scale, scale, currentX, viewHeight / 2);
					drawPoint(canvas, paint, currentX, viewHeight / 2, 1,
							targetX);
					canvas.restore();
					// The dots start at the right edge of the fourth point and sit at gap + small,
					// two gaps + three small and three gaps + five small; at width 1080 that is
					// about 862, 911 and 960, so they are coloured only when the fifth point is
					// the target.
					drawPoint(canvas, paint, radius
							* 2 + segmentWidth * 3 + segmentGap * 2 + smallRadius * 3,
							viewHeight / 2, 3, targetX);
					drawPoint(canvas, paint, radius
							* 2 + segmentWidth * 3 + segmentGap * 1 + smallRadius * 1,
							viewHeight / 2, 3, targetX);
					drawPoint(canvas, paint, radius
							* 2 + segmentWidth * 3 + segmentGap * 3 + smallRadius * 5,
							viewHeight / 2, 3, targetX);

				}
			} catch (Exception e) {

			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

			state10 = state20 = state30 = state50 = stateInfinity = 2;// 默认状态
			// targetX is always set from these same expressions, so exact float equality finds the
			// selected point.
			if (targetX == radius) {
				state10 = 1;
			} else if (targetX == radius + segmentWidth * 1) {
				state20 = 1;
			} else if (targetX == radius + segmentWidth * 2) {
				state30 = 1;
			} else if (targetX == radius + segmentWidth * 3) {
				state50 = 1;
			} else if (targetX == radius + segmentWidth * 4) {
				stateInfinity = 1;
			}

			if (targetX != currentX) {

				// Each step moves viewWidth/55 px; within 10 px of the target, or one step if that
				// is larger, the marker snaps to it, so it never oscillates.
				if (targetX > currentX && Math.abs(targetX - currentX) >= Math.max(10, viewWidth / 55)) {
					// Example at width 1080: moving from 45 to 292.5, twelve 19 px steps reach
					// 273, one more reaches 292, and the remaining 0.5 px is under the threshold,
					// so the next pass snaps.
					currentX += viewWidth / 55;
					travel += viewWidth / 55;

					// With 19 px steps on a 247.5 px segment the scale falls to 0.7 over six
					// steps, climbs to 1.05 over seven, then travel wraps to 18.5 and scale resets
					// to 1.
					if (travel < segmentWidth / 2) {
						scale -= scaleStep;
					} else if (travel < segmentWidth) {
						scale += scaleStep;
					} else {
						travel %= segmentWidth;
						scale = 1;
					}

				} else if (targetX < currentX
						&& Math.abs(targetX - currentX) >= Math.max(10, viewWidth / 55)) {
					// Leftward moves also add to travel, so the marker pulses the same way in both
					// directions.
					currentX -= viewWidth / 55;
					travel += viewWidth / 55;

					if (travel < segmentWidth / 2) {
						scale -= scaleStep;
					} else if (travel < segmentWidth) {
						scale += scaleStep;
					} else {
						travel %= segmentWidth;
						scale = 1;
					}
				} else {
					// Snapping resets travel, so the next move starts its pulse from a full-size
					// marker.
					currentX = targetX;
					scale = 1;
					travel = 0;
				}
			}

			long endTime = System.currentTimeMillis();
			// Each pass takes at least 50 ms, capping the loop at about 20 frames per second; an
			// interrupted sleep is logged and the loop goes on.
			if (endTime - startTime < 50) {
				try {
					Thread.sleep(50 - (endTime - startTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the render thread to finish its current pass before the
		// surface goes away.
		running = false;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so code further up the UI thread can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}

}
