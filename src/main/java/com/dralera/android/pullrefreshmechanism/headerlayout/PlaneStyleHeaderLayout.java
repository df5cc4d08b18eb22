/*
 * Pull-to-refresh header that shows a status text with a plane icon to its left and draws plane
 * animations over them. The host calls showPullText, showReleaseText, startRefreshing and
 * stopRefreshing as the gesture changes state, and setPullProgress as the header moves. After the
 * first layout, a PlaneStyleLayoutListener writes the flight path, PathMeasure, step, buffers and
 * matrix into this object's package-private fields. dispatchDraw then redraws every frame: a glide
 * down to the icon after release, and a fading loop along the path while refreshing.
 */
package com.dralera.android.pullrefreshmechanism.headerlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.android.pullrefreshmechanism.base.RefreshHeader;
import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;

/**
 * 飞机风格下拉刷新
 */
public class PlaneStyleHeaderLayout extends RelativeLayout implements RefreshHeader {

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;

    TextView textView;
    ImageView iconView;
    Path path;
    PathMeasure pathMeasure;
    float pathLength;
    /**
     * Distance already flown along the path in pixels; it grows by step each frame and returns to
     * 0 past pathLength or on stopRefreshing.
     */
    int pathDistance;
    float[] position;
    float[] tangent;
    int step;
    Matrix matrix;
    private int bitmapHalfWidth;
    private int bitmapHalfHeight;
    /**
     * Pull ratio from setPullProgress; the release glide draws with alpha progress times 50.
     */
    private float progress;
    private RefreshState state = RefreshState.PULL_TO_REFRESH;
    private Bitmap planeBitmap;
    private boolean refreshing = false;
    private boolean releasing = false;
    /**
     * Vertical position of the gliding plane; it starts at minus half the icon width and grows by
     * step until it reaches the icon's top.
     */
    private int bannerOffset;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlaneStyleHeaderLayout(final Context context) {
        this(context, null);
    }

    public PlaneStyleHeaderLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaneStyleHeaderLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        planeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_icon_pullrefresh);
        bitmapHalfWidth = planeBitmap.getWidth() / 2;
        bitmapHalfHeight = planeBitmap.getHeight() / 2;

        textView = new TextView(context, attrs, defStyle);
        textView.setText("下拉可以刷新");
        textView.setTextSize(15f);
        textView.setTextColor(0xff999999);
        // Fixed ids let the icon's LEFT_OF rule refer to the text view.
        textView.setId(1);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        addView(textView, textParams);

        iconView = new ImageView(context, attrs, defStyle);
        iconView.setImageResource(R.drawable.plane_icon_pullrefresh);
        iconView.setId(2);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(LEFT_OF, textView.getId());
        imageParams.addRule(CENTER_VERTICAL);
        imageParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 5f), 0);
        addView(iconView, imageParams);

        // Child positions are unknown until layout, so the listener builds the path once the views
        // are placed.
        getViewTreeObserver().addOnGlobalLayoutListener(new PlaneStyleLayoutListener(this));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes, which for AT_MOST specs are upper bounds rather than the measured
        // size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        // 刷新中，路径动画
        if (path != null && refreshing) {
            if (pathDistance < pathLength) {
                // Fills position with the point at pathDistance and tangent with the direction
                // there.
                pathMeasure.getPosTan(pathDistance, position, tangent);
                matrix.reset();
                // Tangent angle in degrees, e.g. (1, 0) gives 0 and (0, 1) gives 90; 45 is added,
                // the bitmap turns about its own centre, and the translate then puts that centre
                // on the path point.
                float degrees = (float) (Math.atan2(tangent[1], tangent[0]) * 180.0 / Math.PI);
                matrix.postRotate(degrees + 45, bitmapHalfWidth, bitmapHalfHeight);
                matrix.postTranslate(position[0] - bitmapHalfWidth, position[1] - bitmapHalfHeight);
                // Fades from alpha 50 at the start toward 0 at the end; halfway along gives 25.
                paint.setAlpha(((int) (50f * (1f - pathDistance / pathLength))));
                canvas.drawBitmap(planeBitmap, matrix, paint);
                pathDistance += step;
            } else {
                // Past the end this frame draws nothing, and the next frame starts the loop again
                // at the icon.
                pathDistance = 0;
            }
        }

        // 松开刷新，滑翔动画
        if (!refreshing && releasing) {
            matrix.reset();
            // Plane keeps the icon's x and slides down; this uses the matrix and step set by the
            // layout listener.
            matrix.postTranslate(iconView.getLeft(), bannerOffset);
            paint.setAlpha((int) (progress * 50f));
            canvas.drawBitmap(planeBitmap, matrix, paint);
            // E.g. icon width 40 and top 20: bannerOffset runs -20, -16, ... up to 20, about ten
            // frames, then the glide stops.
            if (bannerOffset >= iconView.getTop()) {
                releasing = false;
            } else {
                bannerOffset += step;
            }
        }
        // Requests another frame every time, so drawing repeats even when no animation is active.
        invalidate();
    }


    public final void setPullProgress(final int headerTop, final int refreshOffset) {
        // E.g. headerTop -120 and refreshOffset 240 give 0.5, so the glide draws at alpha 25; abs
        // keeps the ratio positive for negative offsets.
        progress = Math.abs((float) headerTop / refreshOffset);
    }

    @Override
    public final int getHeaderHeight() {
        // 80 dp converted to pixels on every call.
        return ScreenUtils.dpToPx(getContext(), 80f);
    }

    @Override
    public final View getView() {
        return this;
    }

    public final void startRefreshing() {
        textView.setText("刷新中......");
        refreshing = true;
    }

    public final void stopRefreshing() {
        refreshing = false;
        textView.setText("下拉可以刷新");
        // The next refresh starts the loop at the icon again.
        pathDistance = 0;
    }

    public final void showPullText() {
        textView.setText("下拉可以刷新");
    }

    public final void showReleaseText() {
        textView.setText("松开可以刷新");
        releasing = true;
        // Starts the glide half an icon width above the top edge; each call restarts it.
        bannerOffset = -iconView.getWidth() / 2;
    }
}
