/*
 * Drawable that fills a rectangle with four separately sized corner radii and then strokes the
 * same outline. setBounds rebuilds the outline path each time the bounds change, and draw reuses
 * that path with a shared Paint, so draw relies on setBounds having been called first.
 */
package com.dralera.android.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {

    // Instance fields
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private Path path;
    private int strokeWidth = 0;
    private int strokeColor;
    private int fillColor;
    private boolean strokeEnabled;
    private Paint paint;

    /**
     * Constructs a new instance.
     */
    public RoundRectDrawable(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {

        super();

        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;

        // Anti-aliasing keeps the corner arcs smooth.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the stroke disabled, setBounds skips the half-stroke inset, and the path follows
        // the bounds exactly.
        this.strokeEnabled = false;
        this.fillColor = 0xFFFF7373;
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {

        // Lets the framework's getBounds report the same rectangle the path is built from.
        super.setBounds(left, top, right, bottom);

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // Inset the path by half the stroke so the outline stays inside the bounds.
        if (this.strokeEnabled) {
            // Halves with integer division. A stroke of 4 gives a shift of 2, so bounds 0,0,100,50
            // become a path box of 2,2,98,48 and the centred stroke ends at the original edges. A
            // stroke of 3 shifts by only 1.
            int shift = this.strokeWidth / 2;
            left += shift;
            top += shift;
            right -= shift;
            bottom -= shift;
        }

        path = new Path();
        // The path starts just past the top-left corner and runs clockwise. Each corner is an arc
        // inside a square twice its radius. With topRightRadius 10, right 100 and top 0, that
        // square is 80,0,100,20, swept from -90 by 90 degrees. A radius of 0 gives a zero-size
        // box, which leaves a square corner.
        path.moveTo(left + this.topLeftRadius, top);
        path.lineTo(right - this.topRightRadius, top);
        path.arcTo(new RectF(right - this.topRightRadius * 2, top, right, top + topRightRadius * 2), -90, 90);
        path.lineTo(right, bottom - this.bottomRightRadius);
        path.arcTo(new RectF(right - this.bottomRightRadius * 2, bottom - this.bottomRightRadius * 2, right, bottom), 0, 90);
        path.lineTo(left + this.bottomLeftRadius, bottom);
        path.arcTo(new RectF(left, bottom - this.bottomLeftRadius * 2, left + this.bottomLeftRadius * 2, bottom), 90, 90);
        path.lineTo(left, top + this.topLeftRadius);
        path.arcTo(new RectF(left, top, left + this.topLeftRadius * 2, top + this.topLeftRadius * 2), 180, 90);
        // Closes the outline by joining the end of the top-left arc back to the starting point.
        path.close();
    }

    @Override
    public final void draw(Canvas canvas) {

        // The fill is drawn first and the stroke over it, so the outline sits on top. Color and
        // style are reset on the shared Paint before each pass.
        paint.setColor(this.fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(this.strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void setAlpha(int alpha) {

    }

    @Override
    public final void setColorFilter(ColorFilter cf) {

    }

    @Override
    public final int getOpacity() {

        // Reports translucency because the rounded corners leave parts of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
