/*
 * A TextView that draws a circular gauge on top of its own text: a white outline, a blue disk, a
 * white arc from the top spanning sweepAngle degrees with a knob at its end, and percentText
 * centred with two fixed captions below. initialize fixes the pixel sizes from the display's
 * scaled density. onMeasure derives the centre and radius, and onDraw recomputes every shape and
 * text position on each pass. setProgress passes work to a RingHandler through a delayed message.
 */
package com.dralera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class RingView extends TextView {
    private final float startAngle;
    private int viewHeight;
    private int viewWidth;
    int animationTick;
    private int centerX;
    private int centerY;
    private Paint paint;
    private Paint textPaint;
    private int strokeWidth;
    private int ringRadius;
    private RectF arcBounds;
    private PointF knobPosition;
    private int knobRadius;
    private int spacing;
    private int textSize;
    private Rect numberBounds;
    private Rect titleBounds;
    private Rect subtitleBounds;
    private final String titleText = "今日超过同考区";
    private final String rivalText = "竞争对手";
    /**
     * Package-private, like sweepAngle, percentText and animationTick, so code in this package can
     * change them; onDraw reads sweepAngle and percentText on every pass.
     */
    float progress;
    float sweepAngle;
    String percentText = "0%";
    private final float duration = 1500f;
    private int arcWidth;
    private Typeface typeface;
    private int ringPadding = 0;
    private int ringInset;

    public RingView(Context context) {
        super(context);
        startAngle = -90f;
        progress = 0;
        animationTick = 0;
        this.initialize();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAngle = -90f;
        progress = 0;
        animationTick = 0;
        this.initialize();
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new RingHandler(this);

    /**
     * Only stores the value and sends message 0 to handler after 50 ms; nothing is drawn here.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        handler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * Rounds to two decimals: 33.336f becomes round(3333.6) = 3334, then 33.34, returned as
     * "33.34". Whole numbers keep a trailing ".0".
     */
    static String formatPercent(float percent) {
        return String.valueOf(Math.round(percent * 100F) / 100F);
    }

    private void initialize() {
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        float density = metrics.scaledDensity;

        // In the layout editor no font is loaded, so typeface stays null and onDraw also skips
        // applying it.
        if (!this.isInEditMode()) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/PillGothic300mgRegular.ttf");
        }

        // Converts sizes to pixels with scaledDensity and rounds to nearest: at density 2, 1.5
        // becomes (int) 3.5 = 3 and 15 becomes 30.
        this.ringPadding = (int) ((15f) * density + 0.5);
        this.strokeWidth = (int) ((1.5f) * density + 0.5);
        this.spacing = (int) ((18f) * density + 0.5);
        this.textSize = (int) ((30f) * density + 0.5);
        this.arcWidth = (int) ((6f) * density + 0.5);
        this.knobRadius = (int) ((8f) * density + 0.5);
        paint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        numberBounds = new Rect();
        titleBounds = new Rect();
        subtitleBounds = new Rect();
        arcBounds = new RectF();
        sweepAngle = 60f;
        knobPosition = new PointF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        this.centerX = viewWidth / 2;
        this.centerY = viewHeight / 2;

        // The radius comes from the height alone. Height 300 at density 2 gives centerY 150, inset
        // 3 + 30 = 33 and radius 117, so the width needs to be at least the height for the ring to
        // fit.
        this.ringInset = this.strokeWidth + this.ringPadding;
        this.ringRadius = centerY - this.ringInset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // reset also clears the knob's shadow layer from the previous pass, so the ring, disk and
        // arc are drawn without a shadow.
        paint.reset();

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);

        canvas.drawCircle(this.centerX, this.centerY, this.ringRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#47B8F5"));

        // The disk radius subtracts half the stroke (integer division, 3/2 = 1), so the fill
        // reaches the outline's inner edge.
        canvas.drawCircle(this.centerX, this.centerY, this.ringRadius - this.strokeWidth / 2, paint);

        arcBounds.set(centerX - ringRadius,
                centerY - ringRadius,
                centerX + ringRadius,
                centerY + ringRadius);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(this.textSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(this.arcWidth);
        // Screen angles run clockwise from three o'clock, so -90 starts the arc at the top.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        final double angle = Math.toRadians(this.startAngle + this.sweepAngle);
        // This equals ringRadius, so the knob sits on the arc's end. A sweep of 60 gives an angle
        // of -30°, and with radius 117 around (150,150) the knob lands at about (251.3, 91.5).
        final double distance = Math.abs((this.centerY - this.ringInset));
        final double coord_x = centerX + distance * Math.cos(angle);
        final double coord_y = centerY + distance * Math.sin(angle);

        knobPosition.x = (float) coord_x;
        knobPosition.y = (float) coord_y;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        if (!this.isInEditMode()) {

            textPaint.setTypeface(typeface);
            paint.setShadowLayer(1, 1, 1, Color.argb(125, 0, 0, 0));
        }

        paint.setStrokeCap(Paint.Cap.BUTT);

        canvas.drawCircle(knobPosition.x, knobPosition.y, knobRadius, paint);

        paint.setColor(Color.parseColor("#DDDDDD"));
        // A grey dot the size of the ring stroke is drawn over the white knob.
        canvas.drawCircle(knobPosition.x, knobPosition.y, strokeWidth, paint);

        textPaint.setTextSize(this.textSize);
        textPaint.getTextBounds(percentText, 0, percentText.length(), numberBounds);
        // The width is replaced by the advance width from measureText while the tight-bounds
        // height is kept. Placing the baseline a third of that height below centerY roughly
        // centres the digits.
        numberBounds.set(0, 0, (int) textPaint.measureText(percentText), numberBounds.height());

        canvas.drawText(percentText, this.centerX - numberBounds.width() / 2f,
                        this.centerY + numberBounds.height() / 3,
                        textPaint);

        // The size must be set on each pass because the previous pass left it at a third. Integer
        // division turns 60 into 20, and the rival line below reuses this size.
        textPaint.setTextSize(this.textSize / 3);
        textPaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
        titleBounds.set(0, 0, (int) textPaint.measureText(titleText), titleBounds.height());

        canvas.drawText(titleText,
                        this.centerX - titleBounds.width() / 2f,
                        centerY + numberBounds.height() + numberBounds.height()
                                / 3,
                        textPaint);

        textPaint.getTextBounds(rivalText, 0, rivalText.length(), subtitleBounds);
        subtitleBounds.set(0, 0, (int) textPaint.measureText(rivalText), subtitleBounds.height());

        // Sits below the title by 1.5 title heights, measured from the same offset based on the
        // number height.
        canvas.drawText(rivalText,
                        this.centerX - subtitleBounds.width() / 2f,
                        this.centerY + numberBounds.height() + titleBounds.height() * 1.5f
                                + numberBounds.height() / 3f,
                        textPaint);
    }
}
