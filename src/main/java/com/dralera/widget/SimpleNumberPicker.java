/*
 * A vertical wheel picker that shows five values and treats the middle one as the current value.
 * Finger drags and flings both feed pixel deltas into scrollBy, which moves scrollOffset. Once the
 * offset drifts past itemGap, scrollBy shifts the five slots by one, updates value and notifies
 * the value listener. Flings run on a Scroller that computeScroll drains frame by frame; when it
 * ends, or when a touch ends without a fling, the shared pendingRunnable is posted. Slot spacing
 * comes from the laid-out height, so the range must be set with setMinValue/setMaxValue, which
 * also switch wrapping on for ranges wider than five.
 */
package com.dralera.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SimpleNumberPicker extends LinearLayout {

    /**
     * Reported to OnScrollListener through dispatchScrollState, which fires only when the state
     * actually changes.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;
    /**
     * Only NONE and LARGE are used; in NONE, computeScroll, scrollBy and onDraw all return at
     * once.
     */
    private static final int SELECTOR_WHEEL_STATE_NONE = 0;
    private static final int SELECTOR_WHEEL_STATE_LARGE = 2;

    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * computeScroll drains this scroller only after the main one has finished, and its end does
     * not trigger the settle action.
     */
    final Scroller decelerateScroller;
    private final Scroller scroller;
    private final Paint textPaint;
    private final int solidColor;
    private final int minHeight;
    private final int maxHeight;
    private final int minWidth;
    private final boolean measureWidthByContent;
    private final float textSize;
    private final SparseArray<String> valueStrings = new SparseArray<String>();
    /**
     * Five slots, with index 2 the current value; they hold Integer.MIN_VALUE until
     * rebuildSelectorValues fills them with value-2 through value+2.
     */
    private final int[] selectorValues = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
    /**
     * Distance between the baselines of adjacent slots: textSize plus itemGap.
     */
    float itemHeight;
    /**
     * Resting scroll offset that scrollOffset is measured against; initSelectorGeometry sets it to
     * 0.
     */
    float baseOffset = Integer.MIN_VALUE;
    /**
     * Offset of the scroller
     */
    float scrollOffset;
    /**
     * Determines the offset for selector gap
     */
    private float itemGap;
    /**
     * Indicate that This picker has been laid out
     */
    private boolean laidOut;
    /**
     * Last Y read from a scroller; 0 tells computeScroll to start from the scroller's start Y.
     */
    int lastScrollY;
    /**
     * How much smaller each slot's text is per step away from the middle, 3sp.
     */
    private float textSizeStep;
    /**
     * Y of the down event; distances from it are compared with touchSlop.
     */
    private float interceptStartY;
    /**
     * Y of the previous move, so each move scrolls only by its own delta.
     */
    private float lastTouchY;
    /**
     * Indicates if this manager waits for user tap to finish
     */
    private boolean tapPending;
    /**
     * Indicates that the user could start a fling
     */
    private boolean startedIdle;
    /**
     * The pending settle action for this manager
     */
    private SettleRunnable pendingRunnable;
    /**
     * The current scroller state.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Time of the last touch release, used to spot a second tap within the double-tap timeout.
     */
    private long lastTapTime;
    private boolean wrapSelectorWheel;
    private int value;
    private int minValue;
    private int maxValue;
    private int wheelState;
    private OnValueChangedListener valueChangedListener;
    private OnScrollListener scrollListener;
    private Rect textBounds;
    private Paint backgroundPaint;
    private String[] displayedValues;
    private VelocityTracker velocityTracker;
    /**
     * -1 means no cap; it changes only in updateMaxTextWidth when measureWidthByContent is true.
     */
    private int maxWidth;

    public SimpleNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleNumberPicker);
        int defColor = Color.WHITE;
        int textColor = a.getColor(R.styleable.SimpleNumberPicker_spTextColor, defColor);
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textSize = a.getDimension(R.styleable.SimpleNumberPicker_spTextSize, defaultTextSize);
        final String fontName = a.getString(R.styleable.SimpleNumberPicker_spFont);
        Typeface typeface = null;
        if (fontName != null && !isInEditMode()) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        }
        // 3sp in pixels, so the shrink scales with the user's font setting.
        textSizeStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, getResources().getDisplayMetrics());
        a.recycle();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.parseColor("#00BFFF"));
        textBounds = new Rect();

        solidColor = 0;
        // -1 means no minimum, so resolveSizeWithMin keeps the measured height as it is.
        minHeight = -1;
        // Caps the height at 200dp through getMeasureSpec.
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        if (minHeight != -1 && maxHeight != -1 && minHeight > maxHeight) {
            throw new IllegalArgumentException("minHeight > maxHeight");
        }
        // Width is never resolved below 48dp.
        minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        maxWidth = -1;
        if (minWidth != -1 && maxWidth != -1 && minWidth > maxWidth) {
            throw new IllegalArgumentException("minWidth > maxWidth");
        }
        // True only when maxWidth is Integer.MAX_VALUE; with maxWidth at -1 it is false here, so
        // updateMaxTextWidth leaves maxWidth unchanged.
        measureWidthByContent = (maxWidth == Integer.MAX_VALUE);
        setWillNotDraw(false);
        setSelectorWheelState(SELECTOR_WHEEL_STATE_NONE);
        touchSlop = ViewConfiguration.getTapTimeout();
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The final touchSlop is the scaled touch slop in pixels, compared with vertical distances
        // from the down point.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // A fling's speed is capped at one eighth of the system maximum, which limits how many
        // values one fling passes.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setColor(textColor);
        textPaint = paint;

        // From API 11 the three-argument Scroller enables flywheel, so repeated flings add up
        // their speed.
        if (Build.VERSION.SDK_INT > 10) {
            scroller = new Scroller(getContext(), null, true);
        } else {
            scroller = new Scroller(getContext(), null);
        }
        decelerateScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));

        // The wheel ends up in LARGE, so scrolling and drawing are active from the start.
        setSelectorWheelState(SELECTOR_WHEEL_STATE_LARGE);
    }

    public SimpleNumberPicker(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is computed on the first layout and again whenever the bounds change.
        // Children are never laid out.
        if (!laidOut || changed) {
            laidOut = true;
            // Needs getHeight, which is only valid once layout has assigned the bounds.
            initSelectorGeometry();
            updateFadingEdge();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxWidth is -1, which equals LayoutParams.MATCH_PARENT, so the width spec passes through
        // unchanged. The height spec is capped at 200dp: with AT_MOST 1000 at density 2, it
        // becomes EXACTLY 400.
        int newWidthMeasureSpec = getMeasureSpec(widthMeasureSpec, maxWidth);
        int newHeightMeasureSpec = getMeasureSpec(heightMeasureSpec, maxHeight);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        // Raises the width to at least minWidth within the parent's limit; the height stays as
        // measured because minHeight is -1.
        int widthSize = resolveSizeWithMin(minWidth, getMeasuredWidth(), widthMeasureSpec);
        int heightSize = resolveSizeWithMin(minHeight, getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        boolean interceptChild = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                interceptStartY = event.getY();
                lastTouchY = interceptStartY;
                cancelPendingAction();
                tapPending = false;
                startedIdle = true;
                // Returning true on down in both branches routes the rest of the gesture to
                // onTouchEvent.
                if (wheelState == SELECTOR_WHEEL_STATE_LARGE) {
                    // Give selector a chance to handle
                    textPaint.setAlpha(255);
                    // A down on a still wheel may be a tap. A down during a scroll stops both
                    // scrollers at once and reports IDLE, so the touch catches the wheel.
                    interceptChild = scroller.isFinished() && decelerateScroller.isFinished();
                    if (!interceptChild) {
                        scroller.forceFinished(true);
                        decelerateScroller.forceFinished(true);
                        dispatchScrollState(SCROLL_STATE_IDLE);
                    }
                    tapPending = interceptChild;
                    startedIdle = true;
                    return true;
                } else {
                    // Selector doesn't have a chance so answer ourselves
                    startedIdle = false;
                    setSelectorWheelState(SELECTOR_WHEEL_STATE_LARGE);
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                final int deltaDownY = (int) Math.abs(y - interceptStartY);
                // Only vertical movement beyond the slop counts as a scroll.
                if (deltaDownY > touchSlop) {
                    // Scroll detected, returning true
                    // because we want to handle all future motions
                    tapPending = false;
                    dispatchScrollState(SCROLL_STATE_TOUCH_SCROLL);
                    setSelectorWheelState(SELECTOR_WHEEL_STATE_LARGE);
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Each event goes to the tracker so the release can compute a fling velocity.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Switches to TOUCH_SCROLL once the finger strays beyond the slop from the down
                // point, unless already in that state with no tap pending.
                if (tapPending || scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    final int deltaMoveY = (int) Math.abs(y - interceptStartY);
                    if (deltaMoveY > touchSlop) {
                        tapPending = false;
                        dispatchScrollState(SCROLL_STATE_TOUCH_SCROLL);
                    }
                }
                // A positive delta (finger moving down) raises scrollOffset and brings up smaller
                // values: from y 100 to 112 the wheel scrolls by 12.
                int deltaMove = (int) (y - lastTouchY);
                scrollBy(0, deltaMove);
                invalidate();
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (tapPending) {
                    tapPending = false;
                    final long eventTime = event.getEventTime();
                    // A second tap within the double-tap timeout of the previous release is
                    // consumed with no fling; it only settles.
                    if (eventTime - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                        postPendingAction(0);
                        lastTapTime = eventTime;
                        return true;
                    }
                }

                // Velocity is in pixels per second (units 1000), capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                // Above the system minimum this starts a fling. Otherwise a touch that began on a
                // still wheel settles at once if nothing is moving, and one that began from NONE
                // settles after the double-tap timeout.
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(initialVelocity);
                    dispatchScrollState(SCROLL_STATE_FLING);
                } else {
                    if (startedIdle) {
                        if (scroller.isFinished() && decelerateScroller.isFinished()) {
                            postPendingAction(0);
                        }
                    } else {
                        postPendingAction(doubleTapTimeout);
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // Recorded on every release so the next tap can be tested against it.
                lastTapTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_CANCEL:
                tapPending = false;
                // A cancelled gesture settles at once and reports IDLE.
                postPendingAction(0);
                dispatchScrollState(SCROLL_STATE_IDLE);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the intercept and touch handlers, so a pending settle is removed first and
        // onTouchEvent can post a fresh one.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (wheelState == SELECTOR_WHEEL_STATE_LARGE) {
                    cancelPendingAction();
                    // A move during a fling stops it so the finger takes over.
                    stopFling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingAction();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Center and enter drop any pending settle action.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                cancelPendingAction();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPendingAction();
        }
        return super.dispatchTrackballEvent(event);
    }

    @Override
    public void computeScroll() {
        if (wheelState == SELECTOR_WHEEL_STATE_NONE) {
            return;
        }
        Scroller scroller = this.scroller;
        // The main scroller is drained first; the decelerate scroller is used only once the main
        // one is done.
        if (scroller.isFinished()) {
            scroller = this.decelerateScroller;
            if (scroller.isFinished()) {
                return;
            }
        }
        scroller.computeScrollOffset();
        int xPlusDelta = scroller.getCurrY();
        // fling resets lastScrollY to 0, so the first frame measures from the start Y. Otherwise a
        // fling starting at Integer.MAX_VALUE would jump by that whole amount.
        if (lastScrollY == 0) {
            lastScrollY = scroller.getStartY();
        }
        // Only the change since the last frame is applied, so scrollBy sees the same kind of small
        // deltas a drag produces.
        scrollBy(0, xPlusDelta - lastScrollY);
        lastScrollY = xPlusDelta;
        if (scroller.isFinished()) {
            onScrollerFinished(scroller);
        } else {
            // Invalidating requests the next frame, which calls computeScroll again until the
            // scroller finishes.
            invalidate();
        }
    }

    @Override
    public void scrollBy(int xPlus, int yPlus) {
        if (wheelState == SELECTOR_WHEEL_STATE_NONE) {
            return;
        }
        final int[] selectorValues = this.selectorValues;
        // Without wrapping, scrolling toward smaller values stops once the middle slot is at
        // minValue, and toward larger values at maxValue; the offset snaps back to its rest
        // position.
        if (!wrapSelectorWheel && yPlus > 0 && selectorValues[2] <= minValue) { // top
            scrollOffset = baseOffset;
            return;
        }
        if (!wrapSelectorWheel && yPlus < 0 && selectorValues[2] >= maxValue) { // bottom
            scrollOffset = baseOffset;
            return;
        }
        scrollOffset += yPlus;
        // go back to previous element if the scrollYOffset goes past the gap
        while (scrollOffset - baseOffset > itemGap) {
            // Example: textSize 54, itemGap 82.5 and itemHeight 136.5 turn offset 90 into -46.5.
            // That is not below -82.5, so exactly one backward shift happens.
            scrollOffset -= itemHeight;
            shiftValuesBackward(selectorValues);
            // Slot 2 now holds the new middle value, which becomes the current value and is
            // reported to the listener.
            updateValueIfChanged(selectorValues[2]);
            if (!wrapSelectorWheel && selectorValues[2] <= minValue) { // top
                scrollOffset = baseOffset;
            }
        }
        // go forward to next element if the scrollYOffset goes past the gap
        while (scrollOffset - baseOffset < -itemGap) {
            scrollOffset += itemHeight;
            shiftValuesForward(selectorValues);
            updateValueIfChanged(selectorValues[2]);
            if (!wrapSelectorWheel && selectorValues[2] >= maxValue) { // bottom
                scrollOffset = baseOffset;
            }
        }
    }

    private int getMeasureSpec(int widthMeasureSpec, int specifiedSize) {
        // MATCH_PARENT (-1) as the size means no cap, so the spec is returned as given.
        if (specifiedSize == LayoutParams.MATCH_PARENT) {
            return widthMeasureSpec;
        } else {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            switch (mode) {
                case MeasureSpec.EXACTLY:
                    return widthMeasureSpec;
                case MeasureSpec.AT_MOST:
                    // The parent's limit and the cap are combined: AT_MOST 500 with a cap of 400
                    // gives EXACTLY 400.
                    return MeasureSpec.makeMeasureSpec(Math.min(size, specifiedSize), MeasureSpec.EXACTLY);
                case MeasureSpec.UNSPECIFIED:
                    return MeasureSpec.makeMeasureSpec(specifiedSize, MeasureSpec.EXACTLY);
                default:
                    throw new IllegalArgumentException("Unknown measure mode: " + mode);
            }
        }
    }

    private int resolveSizeWithMin(int minSize, int measuredSize, int measureSpec) {
        // -1 means no minimum; otherwise the larger of the minimum and the measured size is
        // resolved against the spec.
        if (minSize != -1) {
            int desiredWidth = Math.max(minSize, measuredSize);
            return resolveSizeAndStateCompat(desiredWidth, measureSpec, 0);
        } else {
            return measuredSize;
        }
    }

    public int resolveSizeAndStateCompat(int size, int measureSpec, int childMeasuredState) {
        // Below API 11 the size is returned untouched, with no state bits.
        if (Build.VERSION.SDK_INT >= 11) {
            int mode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            switch (mode) {
                case MeasureSpec.AT_MOST:
                    // When the parent allows less than wanted, the parent's size is kept and
                    // flagged as too small: size 144 under AT_MOST 100 yields 100 with
                    // MEASURED_STATE_TOO_SMALL.
                    if (specSize < size) {
                        size = (specSize | View.MEASURED_STATE_TOO_SMALL);
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    size = (specSize);
                    break;
                default:
                    break;
            }
            size |= (childMeasuredState & View.MEASURED_STATE_MASK);
        }
        return size;
    }

    @Override
    public int getSolidColor() {
        // 0 means no solid background color, so fading edges use the normal translucent fade.
        return solidColor;
    }

    /**
     * Set the listener to be notified on change of the current value.
     *
     * @param listener The listener.
     */
    public void setOnValueChangedListener(OnValueChangedListener listener) {
        valueChangedListener = listener;
    }

    /**
     * Set listener to be notified for scroll state changes.
     *
     * @param listener The listener.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Sets the current value of this picker. A value outside the range is
     * wrapped to the other end if the selector wheel wraps, otherwise it is
     * clamped to the nearest bound.
     *
     * @param current The current value.
     */
    public void setValue(int current) {
        // An out-of-range value jumps to the opposite end rather than wrapping by its distance:
        // with 0..59 and wrapping, -1 and -30 both become 59. The listener is not notified here;
        // updateValueIfChanged does that.
        if (this.value != current) {
            if (current < minValue) {
                current = wrapSelectorWheel ? maxValue : minValue;
            }
            if (current > maxValue) {
                current = wrapSelectorWheel ? minValue : maxValue;
            }
            this.value = current;
            // The slots are rebuilt around the new value before the redraw.
            rebuildSelectorValues();
            invalidate();
        }
    }

    /**
     * Recomputes the maximum width from the widest value text.
     */
    private void updateMaxTextWidth() {
        int maxTextWidth = 0;
        // The width comes from the number of digits in maxValue times the widest digit: maxValue
        // 59 gives two digit widths. maxValue 0 gives no digits, so maxWidth falls to minWidth.
        if (measureWidthByContent) {
            if (displayedValues == null) {
                float maxDigitWidth = 0;
                for (int i = 0; i <= 9; i++) {
                    final float digitWidth = textPaint.measureText(String.valueOf(i));
                    if (digitWidth > maxDigitWidth) {
                        maxDigitWidth = digitWidth;
                    }
                }
                int numberOfDigits = 0;
                int maxLength = this.maxValue;
                while (maxLength > 0) {
                    numberOfDigits++;
                    maxLength /= 10;
                }
                maxTextWidth = (int) (numberOfDigits * maxDigitWidth);
            } else {
                final int valueCount = displayedValues.length;
                for (int i = 0; i < valueCount; i++) {
                    final float textWidth = textPaint.measureText(displayedValues[i]);
                    if (textWidth > maxTextWidth) {
                        maxTextWidth = (int) textWidth;
                    }
                }
            }
            // The result is never below minWidth.
            if (maxWidth != maxTextWidth) {
                if (maxTextWidth > minWidth) {
                    maxWidth = maxTextWidth;

                } else {
                    maxWidth = minWidth;
                }
                invalidate();
            }
        }
    }

    /**
     * Returns the value of the picker.
     *
     * @return The value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the min value of the picker.
     *
     * @return The min value
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * Sets the min value of the picker.
     *
     * @param minValue The min value inclusive.
     */
    public void setMinValue(int minValue) {
        if (this.minValue != minValue) {
            // Negative bounds are rejected; the current value is raised to the new minimum if
            // needed.
            if (minValue < 0) {
                throw new IllegalArgumentException("minValue must be >= 0");
            }
            this.minValue = minValue;
            if (this.minValue > value) {
                value = this.minValue;
            }
            // Wrapping turns on when the range is wider than the five slots: 0..59 wraps and 0..4
            // does not. This must come before the rebuild so the slots are normalized with the new
            // setting.
            setWrapSelectorWheel(maxValue - this.minValue > selectorValues.length);
            rebuildSelectorValues();
            updateMaxTextWidth();
        }
    }

    /**
     * Returns the max value of the picker.
     *
     * @return The max value.
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the max value of the picker.
     *
     * @param maxValue The max value inclusive.
     */
    public void setMaxValue(int maxValue) {
        if (this.maxValue != maxValue) {
            // Mirrors setMinValue: the current value is lowered to the new maximum if needed, and
            // wrapping is set before the slots are rebuilt.
            if (maxValue < 0) {
                throw new IllegalArgumentException("maxValue must be >= 0");
            }
            this.maxValue = maxValue;
            if (this.maxValue < value) {
                value = this.maxValue;
            }
            setWrapSelectorWheel(this.maxValue - minValue > selectorValues.length);
            rebuildSelectorValues();
            updateMaxTextWidth();
        }
    }

    /**
     * Returns the value of the wrapSelectorWheel property.
     *
     * @return The wrapSelectorWheel.
     */
    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    /**
     * Sets the wrapSelectorWheel attribute which determines if the selector
     * wheel should wrap around the min and max value.
     *
     * @param shouldWrap True if the selector wheel should wrap.
     */
    public void setWrapSelectorWheel(boolean shouldWrap) {
        // Wrapping a range narrower than five slots would make values repeat on the wheel, so it
        // throws. setMinValue and setMaxValue only request wrapping for ranges over five.
        if (shouldWrap && maxValue - minValue < selectorValues.length) {
            throw new IllegalStateException("Range less than selector items count.");
        }
        if (shouldWrap != wrapSelectorWheel) {
            wrapSelectorWheel = shouldWrap;
        }
    }

    /**
     * Makes the edge fading.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        // Fixed strength, so both edges always fade regardless of scroll position.
        return 0.9f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.9f;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending settle action so it does not run after the view leaves the window.
        cancelPendingAction();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheelState == SELECTOR_WHEEL_STATE_NONE)
            return;
        // The background circle's radius is half the width minus 10 pixels.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 10, backgroundPaint);
        float x = (getRight() - getLeft()) / 2;
        float y = scrollOffset;
        // draw the selector wheel
        String key = "00";
        textPaint.getTextBounds(key, 0, key.length(), textBounds);
        // The baseline is lowered from scrollOffset by half of the text bounds height of "00" plus
        // textSize, to center the glyphs in their row.
        y += (textBounds.height() + textSize) / 2;
        int restoreCount = canvas.save();
        final int[] selectorValues = this.selectorValues;
        for (int i = 0; i < selectorValues.length; i++) {
            int value = selectorValues[i];
            String text = valueStrings.get(value);
            // Side slots shrink by one step per position from the middle: slots 1 and 3 are 3sp
            // smaller, and slots 0 and 4 are 6sp smaller. The size is restored after each draw.
            if (i != 2) {
                float textSize = textPaint.getTextSize();
                textPaint.setTextSize(textSize - Math.abs(2 - i) * textSizeStep);
                canvas.drawText(text, x, y, textPaint);
                textPaint.setTextSize(textSize);
            } else {
                // The middle value is drawn in opaque white at full size, and the previous color
                // is restored afterwards.
                int c = textPaint.getColor();
                textPaint.setColor(0xffffffff);
                canvas.drawText(text, x, y, textPaint);
                textPaint.setColor(c);
            }
            y += itemHeight;
        }
        canvas.restoreToCount(restoreCount);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
    }

    private void rebuildSelectorValues() {
        // The label cache is cleared, so labels are rebuilt for the current range and values.
        valueStrings.clear();
        int current = getValue();
        for (int i = 0; i < selectorValues.length; i++) {
            // Slots are value-2 through value+2. Without wrapping, out-of-range numbers are kept
            // and get empty labels: value 0 in 0..59 shows "", "", "00", "01", "02".
            int selectorIndex = current + i - 2;
            if (wrapSelectorWheel) {
                selectorIndex = normalizeValue(selectorIndex);
            }
            selectorValues[i] = selectorIndex;
            ensureValueString(selectorValues[i]);
        }
    }

    private void updateValueIfChanged(int current) {
        if (this.value != current) {
            // Wraps the new middle value into range, then setValue rebuilds all slots around it
            // and the listener gets old and new values.
            if (wrapSelectorWheel)
                current = normalizeValue(current);
            int temp = this.value;
            setValue(current);
            notifyValueChanged(temp, current);
        }
    }

    private void stopFling() {
        final Scroller scroller = this.scroller;
        // abortAnimation jumps the scroller to its final Y, so the distance the fling had left is
        // applied in one step.
        if (!scroller.isFinished()) {
            int y = scroller.getCurrY();
            scroller.abortAnimation();
            scrollBy(0, scroller.getCurrY() - y);
        }
    }

    private void setSelectorPaintAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        invalidate();
    }

    private void setSelectorWheelState(int state) {
        wheelState = state;
        // Returning to LARGE restores full text opacity.
        if (state == SELECTOR_WHEEL_STATE_LARGE) {
            textPaint.setAlpha(255);
        }
    }

    private void initSelectorGeometry() {
        rebuildSelectorValues();
        final int[] selectorValues = this.selectorValues;
        float height = selectorValues.length * textSize;
        // The five text rows are spread over the height, with four equal gaps: height 600 and
        // textSize 54 give itemGap 82.5 and itemHeight 136.5.
        itemGap = (getHeight() - height) / (selectorValues.length - 1);
        itemHeight = textSize + itemGap;
        // Both offsets are reset, so the rest position is the top of the view.
        baseOffset = 0;
        scrollOffset = 0;
    }

    private void updateFadingEdge() {
        setVerticalFadingEdgeEnabled(true);
        // Fades over the space above and below the middle text: height 600 and textSize 54 give
        // 273.
        int length = (int) ((getBottom() - getTop() - textSize) / 2); // show gradient below text
        setFadingEdgeLength(length);
    }

    private void onScrollerFinished(Scroller scroller) {
        // Only the end of the main fling scroller settles the wheel and reports IDLE.
        if (scroller == this.scroller) {
            if (wheelState == SELECTOR_WHEEL_STATE_LARGE) {
                postPendingAction(0);
                dispatchScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    private void dispatchScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChange(this, state);
            }
        }
    }

    private void fling(int velocityY) {
        lastScrollY = 0;
        int startY;
        // A downward fling starts at 0 and an upward one at Integer.MAX_VALUE, so Y stays inside
        // the 0..MAX_VALUE bounds passed to the scroller either way.
        if (velocityY > 0) {
            startY = 0;
        } else {
            startY = Integer.MAX_VALUE;
        }
        scroller.fling(0, startY, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
        invalidate();
    }

    /**
     * Only used when wrapping, which needs a range of at least 5, so the modulus never divides by
     * zero. In 0..59, 60 maps to 0, 61 to 1, -1 to 59 and -2 to 58.
     */
    private int normalizeValue(int value) {
        if (value > maxValue) {
            value = minValue + (value - maxValue) % (maxValue - minValue) - 1;
        } else if (value < minValue) {
            value = maxValue - (minValue - value) % (maxValue - minValue) + 1;
        }
        return value;
    }

    /**
     * Shifts the selector values one position up and appends the next value.
     *
     * @param values The selector values.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void shiftValuesForward(int[] values) {
        // After shifting, the old last value sits at length-2. Its successor is appended, wrapping
        // to minValue past maxValue: in 0..59, 59 is followed by 0.
        for (int i = 0; i < values.length - 1; i++) {
            values[i] = values[i + 1];
        }
        int value = values[values.length - 2] + 1;
        if (wrapSelectorWheel && value > maxValue) {
            value = minValue;
        }
        values[values.length - 1] = value;
        ensureValueString(value);
    }

    private void shiftValuesBackward(int[] values) {
        // Mirror of shiftValuesForward: the predecessor of the old first value goes to index 0,
        // wrapping to maxValue below minValue.
        for (int i = values.length - 1; i > 0; i--) {
            values[i] = values[i - 1];
        }
        int value = values[1] - 1;
        if (wrapSelectorWheel && value < minValue) {
            value = maxValue;
        }
        values[0] = value;
        ensureValueString(value);
    }

    private void ensureValueString(int value) {
        // Labels are cached by value. Out-of-range values get an empty string; in-range ones use
        // displayedValues indexed from minValue, or the padded number.
        SparseArray<String> cache = valueStrings;
        String v = cache.get(value);
        if (v == null) {
            if (value < minValue || value > maxValue) {
                v = "";
            } else {
                if (displayedValues != null) {
                    int i = value - minValue;
                    v = displayedValues[i];
                } else {
                    v = formatValue(value);
                }
            }
            cache.put(value, v);
        }
    }

    private String formatValue(int value) {
        String v = String.valueOf(value);
        // Single digits get a leading zero: 7 becomes "07".
        if (value < 10) {
            v = "0" + v;
        }
        return v;
    }

    private void notifyValueChanged(int oldVal, int newVal) {
        if (valueChangedListener != null) {
            valueChangedListener.onValueChange(this, oldVal, newVal);
        }
    }

    private void cancelPendingAction() {
        // Removes the action only while it is still queued; the runnable itself is kept for reuse.
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }
    }

    private void postPendingAction(int duration) {
        // One runnable is reused and removed before reposting, so at most one settle action is
        // ever queued; duration is the delay in milliseconds.
        if (pendingRunnable == null) {
            pendingRunnable = new SettleRunnable(this);
        } else {
            removeCallbacks(pendingRunnable);
        }
        postDelayed(pendingRunnable, duration);
    }

    /**
     * Receives the previous and new value after a scroll moves the middle slot.
     */
    public interface OnValueChangedListener {
        void onValueChange(SimpleNumberPicker picker, int oldVal, int newVal);
    }

    /**
     * Receives the SCROLL_STATE constants 0 (idle), 1 (touch scroll) and 2 (fling).
     */
    public interface OnScrollListener {
        void onScrollStateChange(SimpleNumberPicker picker, int scrollState);
    }
}
