/*
 * Lets the user draw freehand strokes with a finger. Touch events extend currentPath; when the
 * finger lifts, the path moves into paths, its color is recorded in pathColors, and a fresh path
 * starts. onDraw replays the finished strokes, each in its stored color, and then the stroke in
 * progress in currentColor, all with the one shared paint.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawView extends View {
	// drawing path
	private Path currentPath;
	// drawing paint
	private Paint paint;
	/**
	 * Maps each finished stroke to the color that was current when the finger lifted.
	 */
	private HashMap<Path, Integer> pathColors = new HashMap<>();
	private List<Path> paths = new ArrayList<Path>();
	private List<Path> currentPaths = new ArrayList<Path>();
	private int currentColor;

	public DrawView(final Context context) {
		super(context);
		init();
	}

	public DrawView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if(paint == null) init();
	}

	public final void setPaintColor(final int color){
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
		currentColor = color;
		// Changing the color affects only the strokes drawn after it; finished strokes keep
		// their own colors.
		postInvalidate();
	}

	/**
	 * erase the canvas
	 */
	public final void clear(){
		paths = new ArrayList<>();
		currentPaths = new ArrayList<>();
		pathColors = new HashMap<>();
		// The stroke in progress is dropped as well.
		currentPath = new Path();
		postInvalidate();
	}

	// set up drawing
	private void init(){
		setFocusable(true);
		setFocusableInTouchMode(true);

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		currentColor = Color.WHITE;

		currentPath = new Path();
	}

	@Override
	public void onDraw(final Canvas canvas) {
		for(Path p : paths){
			// Finished strokes share this paint, so the stroke width set last (5 in init, 4 after
			// setPaintColor) applies to every stroke on redraw.
			paint.setColor(pathColors.get(p));
			canvas.drawPath(p, paint);
		}

		paint.setColor(currentColor);
		canvas.drawPath(currentPath, paint);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// respond to down and move events
		// and up events to complete paths
		float pointX = event.getX();
		float pointY = event.getY();
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				currentPaths = new ArrayList<Path>();
				currentPath.moveTo(pointX, pointY);
				currentPath.lineTo(pointX, pointY);
				break;
				
			case MotionEvent.ACTION_MOVE:
				currentPath.lineTo(pointX, pointY);
				break;
				
			case MotionEvent.ACTION_UP:
				currentPath.lineTo(pointX, pointY);
				// The finished path object itself is stored and a new one is created, so later
				// touches never change it.
				paths.add(currentPath);
				pathColors.put(currentPath, currentColor);
				currentPath = new Path();
				break;

			default:
				break;
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}
}
