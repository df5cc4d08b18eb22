/*
 * Two-state switch drawn by compositing resource bitmaps, with its size fixed by the mask image.
 * The thumb's centre lies between checkedPos and uncheckedPos, and drawOffset is derived from it
 * for drawing. A quick tap posts a click, and performClick starts a slide. A drag moves the thumb
 * directly and its release also starts a slide. SlideAnimator advances the thumb each frame until
 * it reaches an end, then posts setChecked. setChecked snaps the thumb to the position for the new
 * state, redraws and notifies the listeners.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dralera.lib.R;

/**
 * Switch drawn from bitmaps. The field unchecked is true when the switch is off; the thumb then
 * sits at checkedPos (left), and at uncheckedPos (right) when it is on.
 */
public class SwitchButton
    extends CheckBox {

  private final int fullAlpha = 255;
  /**
   * A disabled switch is drawn at 255 / 2 = 127 alpha by setEnabled.
   */
  private int alpha = fullAlpha;

  private float viewWidth, viewHeight;

  /**
   * Set by the superclass constructor's setChecked from the checked attribute, so a new button is
   * off, with its thumb on the left, unless the layout checks it.
   */
  private boolean unchecked;
  private CompoundButton.OnCheckedChangeListener listener, secondaryListener;
  private float drawOffset, thumbPos, thumbWidth;
  private float checkedPos, uncheckedPos;
  private boolean notifying;

  private float downX, downY, dragStartPos;
  private boolean dragChecked;
  private boolean animating;
  private float animPosition, animVelocity;

  /**
   * 350 dp per second of slide speed; 15 dp of vertical offset.
   */
  private final float animRangeDp = 350f, offsetDp = 15f;
  private float animRangePx, verticalOffset;

  private int clickDuration;
  private int touchSlop;
  private ViewParent parent;
  /**
   * Created once and reused for every tap.
   */
  private ClickRunnable pendingClick;

  private Bitmap trackBitmap, frameBitmap, maskBitmap;
  private Bitmap thumbBitmap, pressedBitmap, unpressedBitmap;

  private RectF layerRect;

  private Paint paint;
  private PorterDuffXfermode srcInXfermode;

  public SwitchButton(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.checkboxStyle);
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    paint = new Paint();
    paint.setColor(0xFFFFFFFF);

    Resources res = context.getResources();

    clickDuration =
        ViewConfiguration.getPressedStateDuration()
            + ViewConfiguration.getTapTimeout();
    touchSlop =
        ViewConfiguration.get(context).getScaledTouchSlop();

    trackBitmap = BitmapFactory.decodeResource(res, R.drawable.bottom);
    pressedBitmap =
        BitmapFactory.decodeResource(res, R.drawable.btn_pressed);
    unpressedBitmap =
        BitmapFactory.decodeResource(res, R.drawable.btn_unpressed);
    frameBitmap =
        BitmapFactory.decodeResource(res, R.drawable.frame);
    maskBitmap =
        BitmapFactory.decodeResource(res, R.drawable.mask);
    thumbBitmap = unpressedBitmap;
    // Thumb width comes from the pressed image and is used for both thumb images.
    thumbWidth = pressedBitmap.getWidth();

    viewWidth = maskBitmap.getWidth();
    viewHeight = maskBitmap.getHeight();

    checkedPos = thumbWidth / 2;
    // Example: a 100 px wide mask and a 40 px thumb give end positions 20 and 80, so the thumb's
    // left edge moves between 0 and 60.
    uncheckedPos = viewWidth - thumbWidth / 2;
    thumbPos = unchecked ? checkedPos : uncheckedPos;
    drawOffset = thumbLeft(thumbPos);

    float density = getResources().getDisplayMetrics().density;
    // Rounded to whole pixels; at density 2 this is 700 px per second, or 11.2 px per 16 ms step.
    animRangePx = (int) (animRangeDp * density + 0.5f);
    verticalOffset = (int) (offsetDp * density + 0.5f);
    // verticalOffset ends as 0, so the layer covers exactly the mask and the measured height
    // equals the mask height.
    verticalOffset = 0;

    layerRect =
        new RectF(0, verticalOffset, maskBitmap.getWidth(),
            maskBitmap.getHeight()
                + verticalOffset);

    srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  }

  @Override
  public void setEnabled(boolean enabled) {
    alpha = enabled ? fullAlpha : fullAlpha / 2;
    super.setEnabled(enabled);
  }

  @Override
  public boolean isChecked() {
    return !unchecked;
  }

  @Override
  public void toggle() {
    // Passing the current unchecked flag as the new checked value inverts the state.
    setChecked(unchecked);
  }

  private void postSetChecked(boolean checked) {
    // CheckRunnable is given this view and the target state, and runs 10 ms later on the view's
    // message queue.
    postDelayed(new CheckRunnable(this, checked), 10);
  }

  @Override
  public void setChecked(boolean checked) {
    boolean newUnchecked = !checked;
    if (unchecked != newUnchecked) {
      unchecked = newUnchecked;
      thumbPos = unchecked ? checkedPos : uncheckedPos;
      drawOffset = thumbLeft(thumbPos);

      invalidate();

      // notifying blocks nested notification: a listener that calls setChecked again still changes
      // the state and redraws, but no listener is called a second time.
      if (!notifying) {
        notifying = true;
        if (listener != null) {
          listener.onCheckedChanged(this, !unchecked);
        }
        if (secondaryListener != null) {
          secondaryListener.onCheckedChanged(this, unchecked==false);
        }
        notifying = false;
      }
    }
  }

  @Override
  public void setOnCheckedChangeListener(
      CompoundButton.OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    float x = ev.getX();
    float y = ev.getY();
    // Distances from the last down point; at ACTION_DOWN itself they are computed from the
    // previous gesture and are not used.
    float dx = Math.abs(x - downX);
    float dy = Math.abs(y - downY);

    switch (action) {
    case MotionEvent.ACTION_DOWN: {
      // Stops parents such as scrolling containers from taking over the gesture while the thumb is
      // dragged.
      parent = getParent();
      if (parent != null)
        parent.requestDisallowInterceptTouchEvent(true);
      downX = x;
      downY = y;
      thumbBitmap = pressedBitmap;
      dragStartPos = unchecked ? checkedPos : uncheckedPos;
      break;
    }

    case MotionEvent.ACTION_MOVE: {
      float time = ev.getEventTime() - ev.getDownTime();
      float pos = dragStartPos + ev.getX() - downX;
      // Clamps the thumb between the two end positions; uncheckedPos is the larger bound.
      thumbPos = pos < uncheckedPos ? pos : uncheckedPos;
      thumbPos = thumbPos > checkedPos ? thumbPos : checkedPos;
      // dragChecked is true once the thumb centre passes the midpoint; with ends at 20 and 80 that
      // means beyond 50.
      dragChecked = thumbPos > checkedPos + (uncheckedPos - checkedPos) / 2;
      drawOffset = thumbLeft(thumbPos);
      break;
    }

    case MotionEvent.ACTION_UP: {
      thumbBitmap = unpressedBitmap;
      float time = ev.getEventTime() - ev.getDownTime();
      // A tap needs movement under the touch slop on both axes and a duration under the
      // pressed-state plus tap-timeout time; anything else is treated as a drag.
      if (dy < touchSlop && dx < touchSlop && time < clickDuration) {
        if (pendingClick == null) {
          pendingClick = new ClickRunnable();
        }
        // post returns false when the runnable cannot be queued, and the click is then run at
        // once.
        if (!post(pendingClick)) {
          performClick();
        }
      }
      else {
        // When the thumb was released on the "on" side, it animates toward uncheckedPos.
        startSlide(dragChecked ? false : true);
      }
      break;
    }
    }

    invalidate();
    // Returns false when disabled, although the event has already moved the thumb.
    return isEnabled();
  }

  @Override
  public boolean performClick() {
    // startSlide(true) moves the thumb toward checkedPos and ends with setChecked(true);
    // startSlide(false) moves it toward uncheckedPos and ends with setChecked(false).
    startSlide(!unchecked);
    return true;
  }

  private final class ClickRunnable
      implements Runnable {

    @Override
    public final void run() {
      performClick();
    }
  }

  private float thumbLeft(float pos) {
    // Converts a thumb centre into its left edge; a centre of 20 with a 40 px thumb gives 0.
    return pos - thumbWidth / 2;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Everything is drawn into one offscreen layer so that the disable alpha and the SRC_IN
    // masking apply to the composite.
    canvas.saveLayerAlpha(layerRect, alpha, Canvas.MATRIX_SAVE_FLAG
        | Canvas.CLIP_SAVE_FLAG
        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    canvas.drawBitmap(maskBitmap, 0, verticalOffset, paint);
    paint.setXfermode(srcInXfermode);
    // With SRC_IN the track shows only where the mask is already opaque, so the track slides with
    // the thumb but stays clipped to the mask's shape.
    canvas.drawBitmap(trackBitmap, drawOffset, verticalOffset, paint);
    paint.setXfermode(null);
    canvas.drawBitmap(frameBitmap, 0, verticalOffset, paint);
    canvas.drawBitmap(thumbBitmap, drawOffset, verticalOffset, paint);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int wSpec, int hSpec) {
    // The measure specs are ignored, so the view is always the mask's size plus twice the vertical
    // offset.
    setMeasuredDimension((int) viewWidth, (int) (viewHeight + 2 * verticalOffset));
  }

  private void startSlide(boolean checked) {
    animating = true;
    animVelocity = checked ? -animRangePx : animRangePx;
    animPosition = thumbPos;
    // The first step runs immediately on the calling thread; later steps are handed to
    // FrameScheduler.
    new SlideAnimator().run();
  }

  private final class SlideAnimator
      implements Runnable {

    @Override
    public final void run() {
      if (animating) {
        // Velocity is in pixels per second, applied as one 16 ms step per run.
        animPosition += animVelocity * 16 / 1000;
        // Reaching either end stops the animation, pins the position there and posts the final
        // setChecked; one more frame is still scheduled, but it does nothing because animating is
        // now false.
        if (animPosition <= checkedPos) {
          animating = false;
          animPosition = checkedPos;
          postSetChecked(true);
        }
        else if (animPosition >= uncheckedPos) {
          animating = false;
          animPosition = uncheckedPos;
          postSetChecked(false);
        }
        thumbPos = animPosition;
        drawOffset = thumbLeft(thumbPos);
        SwitchButton.this.invalidate();
        FrameScheduler.schedule(this);
      }
    }
  }
}
