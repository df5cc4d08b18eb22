/*
 * Draws a scratch-off surface: onMeasure builds an offscreen mask bitmap (a grey rounded rectangle
 * under a cover image), touch events build a smoothed Path, and onDraw strokes that path into the
 * mask with DST_OUT, erasing pixels before drawing the mask over the view. onMeasure must run
 * before onDraw, because the mask and its canvas are set up there. Each finger lift starts a
 * thread running revealRunnable. Once the package-visible scratched flag is true, onDraw draws
 * nothing.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dralera.lib.R;

public class GuaGuaKa extends View {

    private final Paint strokePaint;
    private Path path;
    private int lastX;
    private int lastY;
    private final Paint textPaint;
    private final Rect textBounds;
    private final String priceText;
    Bitmap maskBitmap;
    private Canvas scratchCanvas;

    private RectF maskRect;
    private Bitmap coverBitmap;
    private int viewWidth;
    private int viewHeight;

    ScratchListener listener;
    boolean scratched;


    /**
     * One instance serves every finger lift, and each ACTION_UP starts a new thread that runs it.
     */
    private final Runnable revealRunnable = new ScratchPixelChecker(this);


    public GuaGuaKa(Context context) {
        this(context, null);
        initPaints();
    }

    public GuaGuaKa(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuaGuaKa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint = new Paint();
        priceText = "￥500,0000";
        textBounds = new Rect();
        textPaint = new Paint();

        initPaints();
    }

    private void initPaints() {
        path = new Path();

        int color = Color.parseColor("#c0c0c0");
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(35.0f);


        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextScaleX(2.5f);

        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(50f);

        String testString = priceText;
        // The end index 9 is the full length of priceText, so the bounds cover all of it; a
        // shorter string would make getTextBounds throw.
        textPaint.getTextBounds(testString, 0, 9, textBounds);


        // The canvas gets its target bitmap only in onMeasure; until then it has nothing to draw
        // into.
        scratchCanvas = new Canvas();

        // 转为填充
        strokePaint.setStyle(Paint.Style.FILL);

        maskRect = new RectF();


        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.keepout_bg);// 可以覆盖于刮的bitmap
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        if (!scratched) {

            // Stroke plus DST_OUT makes the path erase mask pixels instead of painting them.
            // Erasing is idempotent, so redrawing the whole path each frame leaves areas cleared
            // earlier unchanged.
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            scratchCanvas.drawPath(path, strokePaint);


            canvas.drawBitmap(maskBitmap, 0f, 0f, null);
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With a zero size no mask is made, so maskBitmap keeps its previous value, which is null
        // on the first pass.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);


        scratchCanvas.setBitmap(maskBitmap);

        maskRect.set(0, 0, viewWidth, viewHeight);

        // The grey rounded rectangle lies under the cover image, which is scaled to fill the whole
        // view rectangle.
        scratchCanvas.drawRoundRect(maskRect, 30, 30, strokePaint);
        scratchCanvas.drawBitmap(coverBitmap, null, maskRect, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        int x = (int) event.getX();

        int y = (int) event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Resetting drops only the path geometry; strokes already drawn into maskBitmap
                // stay erased.
                path.reset();
                lastX = x;
                lastY = y;
                path.moveTo(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = Math.abs(x - lastX);
                int dy = Math.abs(y - lastY);

                // Coordinates are truncated to ints, so this skips only events with no whole-pixel
                // change.
                if (dx >= 1 || dy >= 1) {
                    // The midpoint is the control point and the new point is the end: moving from
                    // (10,20) to (30,40) gives control (20,30) and end (30,40).
                    path.quadTo((x + lastX) / 2.0f, (y + lastY) / 2.0f, x, y);

                    lastX = x;
                    lastY = y;
                }

                break;

            case MotionEvent.ACTION_UP:
                new Thread(revealRunnable).start();
                break;
        }

        // getAction is not masked, so pointer actions from extra fingers match no case and only
        // cause a redraw. Returning true keeps the gesture's later events coming here.
        invalidate();
        return true;
    }

    public interface ScratchListener {
        void onScratched();
    }

    public final void setListener(ScratchListener listener) {
        this.listener = listener;
    }
}
