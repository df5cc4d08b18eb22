/*
 * A RelativeLayout that takes every touch, forwards it to its last-added child and, when its
 * GestureDetector reports a gesture, draws an expanding translucent circle over its content.
 * onTouchEvent sets the centre, maximum radius and rippling flag. draw then renders one frame per
 * call, posts frameRunnable after frameDelay ms and advances the frame counter until duration is
 * reached. Type 1 centres on the view and, past 40 %, also draws a growing circular cut of a
 * cached snapshot of the view.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dralera.lib.R;

public class RippleView extends RelativeLayout {
    private int viewWidth;
    private int viewHeight;
    private int frameDelay = 15; // 每一帧的时间
    private int duration = 250; // 滴纹动画的时间
    private int alpha = 120;
    private float maxRadius = 0.0f;
    private boolean rippling = false; // 滴纹状态
    private int elapsedFrames = 0; // 已经过去多少帧了
    private int rippleFrames = 0; // 滴纹状态帧
    /**
     * -1 marks the value as not yet set. Once set, it holds the milliseconds left when the bitmap
     * phase began, not a frame count.
     */
    private int fadeFrames = -1;// 适应状态帧
    private float centerX = -1; // 滴纹中心点的坐标
    private float centerY = -1;

    private int scaleDuration = 100;// 拉伸持续多久
    private float scaleFactor = 1.03f;// 拉伸的幅度
    private Bitmap cacheBitmap; // 缓存bitmap

    private int color = -1; // RGB颜色值
    private Boolean animate = true;// 是否用缩放
    private Boolean centered = false; // 如果true则click的坐标为自己的中心点
    private Paint paint; // 画笔
    private Handler handler; // 每隔一段时间会有个按钮状态的变化，对应draw函数的变化
    private Integer rippleType = 2; // 动画的方式
    private GestureDetector gestureDetector; // 用来响应ripple事件的
    private RippleListener listener; // 用来处理ripple事件
    private ScaleAnimation scaleAnimation; // 伸缩动画
    private View child; // 开启滴纹的child
    private int rippleInset = 0; // 多大的滴纹

    /**
     * 设置ripple事件发生时的listation
     *
     * @param listener
     * @see RippleListener
     */
    public final void setListener(RippleListener listener) {
        this.listener = listener;
    }

    public RippleView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * 通过xml定义view
     *
     * @param context
     * @param attrs
     */
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructors read attributes; the plain constructor keeps the field
        // defaults (colour -1, which is opaque white as ARGB, type 2, scaling on).
        this.loadAttributes(context, attrs);
    }

    /**
     * 导入自定义的额属性
     */
    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loadAttributes(context, attrs);
    }

    /**
     * 导入自定义属性
     *
     * @param context
     * @param attrs
     */
    private void loadAttributes(Context context, AttributeSet attrs) {

        // Attributes are read by index into the styleable array, so the indexes must follow the
        // attribute order declared for RippleView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);

        if (a != null) {
            this.color = a.getColor(4, this.getResources()
                    .getColor(R.color.rippelColor));
            // These defaults differ from the field defaults: an unset type becomes 0 and scaling
            // is turned off.
            this.rippleType = a.getInt(6, 0);
            this.animate = a.getBoolean(8,
                    false);
            this.centered = a.getBoolean(5,
                    false);
            this.duration = a.getInteger(2, this.duration);
            this.frameDelay = a.getInteger(1, this.frameDelay);
            this.alpha = a.getInteger(0, this.alpha);
            this.rippleInset = a.getDimensionPixelSize(7, 0);
            this.scaleFactor = a.getFloat(9, 1.03f);
            this.scaleDuration = a.getInt(3, 200);
        }

        a.recycle(); // 一定要recycle

        this.init(context);
    }

    /**
     * 初始化各种
     *
     * @param context
     */
    private void init(Context context) {
        this.handler = new Handler();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.color);
        this.paint.setAlpha(this.alpha);
        // ViewGroups skip their own drawing by default; without this the draw override would not
        // run for this view.
        this.setWillNotDraw(false);
        this.gestureDetector = new GestureDetector(context, new TapListener(this));
        // Needed so getDrawingCache can return a snapshot when a type-1 ripple starts.
        this.setDrawingCacheEnabled(true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up here, so this keeps the last child added, and
        // every touch event is forwarded to it.
        this.child = child;
        super.addView(child, index, params);
    }

    // 绘制波纹

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!this.rippling) {
            return;
        }

        // Ends once elapsed time reaches duration. With 15 ms frames and 250 ms, frame 17 (255 ms)
        // stops, so frames 0 to 16 are drawn; the state is then cleared and one more redraw is
        // requested.
        if ((this.duration <= this.elapsedFrames * this.frameDelay)) {
            this.rippling = false;
            this.elapsedFrames = 0;
            this.fadeFrames = -1;
            this.rippleFrames = 0;

            this.invalidate();

            return;
        }

        // Schedules frameRunnable for the next frame; each draw call advances elapsedFrames by one
        // at its end.
        this.handler.postDelayed(this.frameRunnable, this.frameDelay);

        if (this.elapsedFrames == 0) {
            canvas.save();
        }

        // 圈

        canvas.drawCircle(this.centerX, this.centerY, this.maxRadius
                        * ((float) (this.elapsedFrames * this.frameDelay) / this.duration),
                this.paint);

        // The circle above grows linearly as maxRadius × elapsed / duration and uses the alpha set
        // at the end of the previous frame. This red is in effect only for the bitmap draw below;
        // the configured colour replaces it afterwards.
        this.paint.setColor(this.getResources().getColor(android.R.color.holo_red_light));

        // Bitmap
        if (this.rippleType == 1
                && this.cacheBitmap != null
                && (float) (this.elapsedFrames * this.frameDelay) / this.duration > 0.4f) {
            // The bitmap phase starts past 40 %. With 15 ms frames and 250 ms that is frame 7 (105
            // ms), so fadeFrames becomes 145, and the radius reaches maxRadius when rippleFrames ×
            // 15 reaches 145.
            if (this.fadeFrames == -1) {
                this.fadeFrames = this.duration - this.elapsedFrames * this.frameDelay;
            }

            this.rippleFrames++;

            int rad = (int) (this.maxRadius * ((float) (this.rippleFrames * this.frameDelay) / this.fadeFrames));

            // 创建一个新的Bitmap

            Bitmap output = Bitmap.createBitmap(this.cacheBitmap.getWidth(), this.cacheBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            // 创建Canvas

            Canvas c = new Canvas(output);

            // 画笔

            Paint paint = new Paint();

            Rect rect = new Rect((int) (this.centerX - rad), (int) (this.centerY - rad),
                    (int) (this.centerX + rad), (int) (this.centerY + rad));

            paint.setAntiAlias(true);

            c.drawARGB(0, 0, 0, 0);

            c.drawCircle(this.centerX, this.centerY, rad, paint);

            // 只保留圆形区域内的cacheBitmap像素
            paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));

            // SRC_IN keeps the cached pixels only where the opaque circle was drawn, within the
            // square around it.
            c.drawBitmap(this.cacheBitmap, rect, rect, paint);

            // draw bitmap to screen

            canvas.drawBitmap(output, 0, 0, this.paint);

            // The temporary bitmap is recycled right after it is drawn, so a new one is created
            // each frame.
            output.recycle();
        }

        this.paint.setColor(this.color);

        if (this.rippleType == 1) {
            if ((float) (this.elapsedFrames * this.frameDelay) / this.duration > 0.6f) {
                this.paint.setAlpha((int) (this.alpha - this.alpha * ((float) (this.rippleFrames * this.frameDelay) / this.fadeFrames)));
            } else {
                this.paint.setAlpha(this.alpha);
            }
        } else {
            // Types other than 1 fade linearly: alpha 120 at frame 10 (150/250 = 0.6) becomes 120
            // − 72 = 48.
            this.paint.setAlpha((int) (this.alpha - this.alpha * ((float) (this.elapsedFrames * this.frameDelay) / this.duration)));
        }

        this.elapsedFrames++;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        // Pivots at the centre. REVERSE with one repeat grows the view to scaleFactor and back,
        // taking twice scaleDuration.
        this.scaleAnimation = new ScaleAnimation(1.0f, this.scaleFactor, 1.0f, this.scaleFactor, w / 2, h / 2);

        this.scaleAnimation.setDuration(this.scaleDuration);
        this.scaleAnimation.setRepeatMode(Animation.REVERSE);
        this.scaleAnimation.setRepeatCount(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is called first so it sees every event, even while a ripple runs. A new
        // ripple starts only when the detector reports a gesture and no ripple is active.
        if (this.gestureDetector.onTouchEvent(event) && !this.rippling) {
            if (this.animate) {
                // start zooming
                this.startAnimation(this.scaleAnimation);
            }

            // Type 2 uses the larger side as the radius and other types use half of it, minus
            // rippleInset: 400×200 with type 0 and no inset gives 200.
            this.maxRadius = Math.max(this.viewWidth, this.viewHeight);

            if (this.rippleType != 2) {
                this.maxRadius /= 2;
            }

            this.maxRadius -= this.rippleInset;

            if (this.centered || this.rippleType == 1) {
                this.centerX = this.getMeasuredWidth() / 2;
                this.centerY = this.getMeasuredHeight() / 2;
            } else {
                this.centerX = event.getX();
                this.centerY = event.getY();
            }

            this.rippling = true;

            // The snapshot is taken only once, and later type-1 ripples reuse it.
            if (this.rippleType == 1 && this.cacheBitmap == null) {
                this.cacheBitmap = this.getDrawingCache(true);
            }

            this.invalidate();
            if (this.listener != null) {
                this.listener.onRipple(this);
            }
        }

        this.child.onTouchEvent(event);

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent above, which forwards them to
        // the child itself.
        return true;
    }

    public interface RippleListener {

        /**
         * 当知道了点击者，就会调用这个方法
         */
        void onRipple(View v);
    }

    /**
     * 刷新windows每隔一段时间
     */
    private final Runnable frameRunnable = new InvalidateRunnable(this);
}
