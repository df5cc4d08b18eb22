/*
 * Draws a row of equal-width text tabs, with a sliding underline under the selected title and
 * optional dots beside flagged tabs. Titles come from a colon-separated attribute or from
 * setupTitles, which builds one weighted TextView per title. selectTab marks one view selected,
 * computes a target offset and animates indicatorOffset toward it through offsetProperty; each
 * step invalidates the view so dispatchDraw repaints the bar. onMeasure supplies the width and
 * height that selectTab and dispatchDraw divide by, so titles must be set before the view is
 * measured or a tab is selected. Per-tab dots are kept as bits in indicatorFlags.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;
import com.dralera.chuzhong.R;

import java.util.ArrayList;
import java.util.List;

public class ShortIndicatorView extends LinearLayout {
    private TitleSwitchListener switchListener;
    /**
     * Width of one tab: the measured width divided by the title count, recomputed on each measure.
     */
    private int tabWidth;
    private int totalHeight;
    int totalWidth;
    /**
     * Left edge, in pixels, that the underline animates toward; indicatorOffset is the value
     * currently drawn.
     */
    int targetOffset;
    int indicatorOffset = 0;
    String[] titles;
    int currentIndex;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int textSize;
    /**
     * One bit per tab index; a set bit makes dispatchDraw consider a dot for that tab.
     */
    private int indicatorFlags = 0;
    private final Rect textBounds = new Rect();
    /**
     * Lets ObjectAnimator read and write the offset through the getter and setter, so each
     * animation frame calls setIndicatorOffset and triggers a redraw.
     */
    private final Property<ShortIndicatorView, Integer> offsetProperty = new Property<ShortIndicatorView, Integer>(Integer.class, "indicatorOffset") {
        @Override
        public Integer get(ShortIndicatorView obj) {
            return obj.getIndicatorOffset();
        }

        @Override
        public void set(ShortIndicatorView obj, Integer value) {
            obj.setIndicatorOffset(value);
        }
    };
    private String indicatorText;
    private List<TextView> titleViews;
    private int centerY;
    /**
     * Underline thickness: 3dp converted to pixels at construction.
     */
    private final int indicatorRadius;

    public ShortIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicatorView);

        String titles = a.getString(0);

        // Size is read as a plain integer and scaled to pixels for the paint: 16 at a scaled
        // density of 2.0 gives 16*2+0.5=32.5, truncated to 32.
        textSize = a.getInteger(1, 16);
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize((int) (textSize * scale + 0.5f));

        textColor = a.getColor(2, context.getResources().getColor(2131558452));
        textPaint.setColor(textColor);
        if (titles != null) {
            // A titles attribute of "A:B:C" gives three tabs.
            setupTitles(titles.split(":"));
        }

        a.recycle();

        ready = true;
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        indicatorRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public ShortIndicatorView(Context context) {
        this(context, null);
    }

    public void setOnTitleSwitchListener(TitleSwitchListener listener) {
        this.switchListener = listener;
    }

    public void selectTab(int i) {
        // Indices at or past the tab count are ignored with no listener call; otherwise the
        // listener is told before the selection state changes.
        if (i >= titles.length) {
            return;
        }
        if (switchListener != null) {
            switchListener.onTitleSwitch(i);
        }
        for (TextView tv : titleViews) {
            tv.setSelected(false);
        }

        titleViews.get(i).setSelected(true);
        currentIndex = i;
        // Trigger the animation
        targetOffset = (totalWidth / titles.length) * i; // Evenly divide
        animateIndicator();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    final void animateIndicator() {
        // Slide the indicator from its current offset to the target offset
        ObjectAnimator anim = ObjectAnimator.ofInt(this, offsetProperty, indicatorOffset, targetOffset);
        anim.setDuration(250);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new IndicatorAnimatorListener(this));
        anim.start();
    }

    public void setIndicatorOffset(int offset) {
        indicatorOffset = offset;
        invalidate();
    }

    public int getIndicatorOffset() {
        return indicatorOffset;
    }

    boolean ready;

    public void setIndicator(int currentIndex) {
        // Java masks int shift counts to five bits, so only indices 0 to 31 map to distinct bits;
        // tab 2 sets mask 4.
        int fla = 1 << currentIndex;
        indicatorFlags |= fla;
        invalidate();
    }

    public void clearIndicator(int tabId) {
        int cflag = 1 << tabId;
        // Inverting the single-bit mask keeps every other tab's flag while clearing this one: tab
        // 2 gives ~4, which clears only bit 2.
        cflag = ~cflag;
        indicatorFlags &= cflag;
        invalidate();
    }

    public void setIndicatorflag(int n) {
        // Counts above 50 collapse to "..."; dispatchDraw only checks whether this text is empty
        // to decide if dots are painted.
        if (n > 50) {
            indicatorText = "...";
        } else {
            indicatorText = Integer.toString(n);
        }
    }

    /**
     * Replaces the tabs with one view per title.
     */
    public void setupTitles(String... titles) {
        // Old tabs are discarded, so repeated calls replace the tabs rather than append to them.
        removeAllViews();
        this.titles = titles;
        titleViews = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            final TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(title);
            text.setTextSize(textSize);
            // Only the first tab starts selected, matching an indicator offset of 0.
            if (i == 0) {
                text.setSelected(true);
            }
            // Unselected tabs use a resource color and the selected tab uses the attribute text
            // color.
            text.setTextColor(new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_selected},
                            new int[]{android.R.attr.state_selected}
                    },
                    new int[]{
                            getResources().getColor(2131558537),
                            textColor,
                    }
            ));
            text.setOnClickListener(new TitleClickListener(this, i));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Weight 1 on every tab splits the row equally, which the offset arithmetic in
            // selectTab and dispatchDraw relies on.
            ll.weight = 1;
            addView(text, ll);
            titleViews.add(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        tabWidth = totalWidth / titles.length;
        centerY = totalHeight / 2;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the drawn offset lags the target when the view is attached, the slide toward the
        // target is started again.
        if (indicatorOffset != targetOffset) {
            animateIndicator();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // midPosition (currentIndex*tabWidth)+(tabWidth/2)
        float textWidth = textPaint.measureText(titles[currentIndex]);
        textPaint.setColor(textColor);
        canvas.drawRect(
                indicatorOffset + (tabWidth - textWidth) / 2,
                totalHeight - indicatorRadius,
                indicatorOffset + (tabWidth - textWidth) / 2 + textWidth,
                totalHeight,
                textPaint
        );
        for (int i = 0; i < titles.length; i++) {
            int nn = (indicatorFlags >> i) & 1;
            if (nn > 0) {
                float r = getResources().getDimension(R.dimen.indicator_radius);
                // The paint is switched to the tab's own text size so the measured bounds match
                // the drawn text.
                textPaint.setTextSize(titleViews.get(i).getTextSize());
                textPaint.getTextBounds(titles[i], 0, titles[i].length(), textBounds);
                TextView tv = titleViews.get(i);
                int mm = tv.getWidth() - textBounds.width();
                // Since the text is centered, subtracting half the spare width from the right edge
                // lands on the text's end: right 480, width 240 and text 100 give 140 spare and an
                // end at 410; adding r then puts the circle just past it.
                int iix = tv.getRight() - mm / 2;
                float ix = iix + r;
                // Flagged tabs get a dot only when indicatorText is non-empty; the dot is raised
                // 7dp above the vertical center.
                if (TextUtils.isEmpty(indicatorText)) {
                    textPaint.setColor(textColor);
                } else {
                    textPaint.setColor(Color.parseColor("#00cc9c"));
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
                    canvas.drawCircle(ix, centerY - px, r, textPaint);
                }
            }
        }
    }
}
