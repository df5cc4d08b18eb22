/*
 * Finger-drawing view that paints strokes over a base image. setBaseBitmap must run first: it
 * sizes a transparent layer and its canvas, and onDraw composites that layer over the base image
 * together with any stroke still in progress. Touch events build one smoothed Path per stroke; on
 * release the path is drawn into the layer and recorded in undoStack. Undo and redo move the
 * newest record between undoStack and redoStack and rebuild the layer by replaying every record
 * left in undoStack, while clear erases the layer and empties both lists.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class DrawingView extends View {
  /**
   * Transparent ARGB layer holding only committed strokes, the same size as the base image; undo
   * and redo replace it and re-point bitmapCanvas at the new one.
   */
  private Bitmap drawnBitmap;
  private Bitmap backgroundBitmap;
  private Canvas bitmapCanvas;
  private Paint bitmapPaint;
  private Stack<StrokeRecord> redoStack;
  /**
   * Undo list of the strokes kept by this DrawingView.
   */
  private List<StrokeRecord> undoStack;
  private StrokeRecord currentStroke;
  /**
   * Non-null only between a touch down and its up, which is how onDraw knows a live stroke must be
   * drawn on top.
   */
  private Path currentPath;
  private Paint strokePaint; // 画笔
  private int width;
  private int height;
  private float lastX;
  private float lastY;
  private boolean hasChanges;

  public DrawingView(Context context) {
    super(context);
    this.redoStack = new Stack();
    this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
    this.strokePaint = new Paint();
    this.strokePaint.setColor(Color.RED);
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setStyle(Style.STROKE);
    this.strokePaint.setStrokeJoin(Join.ROUND);
    this.strokePaint.setStrokeCap(Cap.SQUARE);
    this.strokePaint.setStrokeWidth(5.0F);
    undoStack = new ArrayList();
    this.hasChanges = false;
  }

  @Override
  public final void onDraw(final Canvas canvas) {
    canvas.drawColor(0);
    // The base image is drawn first so strokes sit above it; both bitmaps are null until
    // setBaseBitmap has run, so drawing before that fails.
    canvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, null);
    canvas.drawBitmap(this.drawnBitmap, 0.0F, 0.0F, this.bitmapPaint);
    if (this.currentPath != null) {
      canvas.drawPath(this.currentPath, this.strokePaint);
    }
  }

  /**
   * Returns the same bitmap it was given. Example: a 720x1280 base yields a blank 720x1280 stroke
   * layer, and the stored width and height are reused when undo and redo recreate the layer.
   */
  public final Bitmap setBaseBitmap(final Bitmap bitmap) {
    this.width = bitmap.getWidth();
    this.height = bitmap.getHeight();
    this.drawnBitmap = Bitmap.createBitmap(this.width, this.height, Config.ARGB_8888);
    this.bitmapCanvas = new Canvas(this.drawnBitmap);
    this.backgroundBitmap = bitmap;
    return bitmap;
  }

  /**
   * 撤销
   */
  public final void undo() {
    // The layer is rebuilt from scratch because a stroke already painted into a bitmap cannot be
    // removed; only the remaining records are replayed.
    this.drawnBitmap = Bitmap.createBitmap(this.width, this.height, Config.ARGB_8888);
    this.bitmapCanvas.setBitmap(this.drawnBitmap);
    if (undoStack != null && undoStack.size() > 0) {
      // The newest stroke moves to redoStack before the replay, so it is the only one missing from
      // the rebuilt layer.
      this.redoStack.push(undoStack.get(undoStack.size() - 1));
      undoStack.remove(undoStack.size() - 1);
      final Iterator iterator = undoStack.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          invalidate();
          break;
        }
        final StrokeRecord record = (StrokeRecord) iterator.next();
        // Every record refers to the one strokePaint instance, so replayed strokes use that
        // paint's settings at replay time.
        this.bitmapCanvas.drawPath(record.path, record.paint);
      }
    }
  }

  /**
   * 重做
   */
  public final void redo() {
    // 没有可重做的笔迹时保留当前画面
    if (this.redoStack == null || this.redoStack.isEmpty()) {
      return;
    }
    this.drawnBitmap = Bitmap.createBitmap(this.width, this.height, Config.ARGB_8888);
    this.bitmapCanvas.setBitmap(this.drawnBitmap);
    if (this.redoStack != null && this.redoStack.size() > 0) {
      // The popped stroke is appended last, so it is replayed above all older strokes, in its
      // original order.
      final StrokeRecord record = (StrokeRecord) this.redoStack.pop();
      undoStack.add(record);
      Iterator iterator = undoStack.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          invalidate();
          break;
        }
        final StrokeRecord record2 = (StrokeRecord) iterator.next();
        this.bitmapCanvas.drawPath(record2.path, record2.paint);
      }
    }
  }

  /**
   * 清屏
   */
  public final void clear() {
    // 清除已绘制的笔迹
    final Paint paint = new Paint();
    // CLEAR mode sets every pixel of the stroke layer to transparent; the base image is a separate
    // bitmap and is left untouched.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    this.bitmapCanvas.drawPaint(paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    // Emptying both lists means neither undo nor redo can bring back strokes erased by clear.
    undoStack.clear();
    this.redoStack.clear();
    invalidate();
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event) {
    final float x = event.getX();
    final float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.currentPath = new Path();
        this.currentStroke = new StrokeRecord();
        this.currentStroke.path = this.currentPath;
        // The record shares the view's paint rather than copying it.
        this.currentStroke.paint = this.strokePaint;
        this.currentPath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        final float dx = Math.abs(x - this.lastX); // 计算偏移量
        final float dy = Math.abs(this.lastY - y);
        // Moves under 4 px on both axes are ignored, which also keeps lastX and lastY fixed so
        // small jitters accumulate until one axis reaches 4.
        if (dx >= 4 || dy >= 4) {
          // The previous point is the control point and the midpoint is the end point. Example:
          // last (10,10) and new (20,18) add a curve ending at (15,14) that bends toward (10,10).
          this.currentPath
                  .quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
          // quadTo()贝塞尔曲线
          this.lastX = x;
          this.lastY = y;
        }
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        // The path ends at the last accepted move point, not at the lift-off position of this
        // event.
        this.currentPath.lineTo(this.lastX, this.lastY);
        // The finished stroke is burned into the layer before currentPath is cleared, so it stays
        // visible once onDraw stops drawing the live path.
        this.bitmapCanvas.drawPath(this.currentPath, this.strokePaint);
        undoStack.add(this.currentStroke);
        this.currentPath = null;
        invalidate();
        break;
    }
    return true;
  }

  /**
   * 画笔轨迹
   */
  private final class StrokeRecord {
    public Path path;
    public Paint paint;
  }
}
