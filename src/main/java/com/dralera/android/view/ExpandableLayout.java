/*
 * Shows a header that is always visible and a content area that animates open and closed under it.
 * Both come from layout resources named in XML attributes and are inflated into the two
 * RelativeLayouts of view_expandable. setExpanded and collapse start a height animation and set
 * animating, which blocks further requests until a delayed runnable clears it after duration
 * milliseconds and notifies the listener. Header and content clicks go to separate listener
 * classes that receive this layout.
 */
package com.dralera.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dralera.lib.R;

public class ExpandableLayout extends RelativeLayout {
	/**
	 * Only the constructors with attributes call initViews. With this one, no header or content is
	 * inflated and both layout fields stay null.
	 */
	public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private RelativeLayout headerLayout;
    RelativeLayout contentLayout;
    /**动画时长(毫秒)*/
    int duration;

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches view_expandable's children directly to this
        // layout.
        final View root = View.inflate(context, R.layout.view_expandable, this);
        
        this.headerLayout = (RelativeLayout) root.findViewById(R.id.view_expandable_headerlayout);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableLayout);
        // Values are read by index from the ExpandableLayout styleable: 0 is the header layout, 1
        // the content layout and 2 the duration. -1 marks a missing resource.
        int headerLayoutId = a.getResourceId(0, -1);
        int contentLayoutId = a.getResourceId(1, -1);
        this.contentLayout = (RelativeLayout) root
                .findViewById(R.id.view_expandable_contentLayout);

        // Both layouts are required. If either is missing, this throws before anything is
        // inflated.
        if (headerLayoutId == -1 || contentLayoutId == -1) {
            throw new IllegalArgumentException(
                    "HeaderLayout and ContentLayout cannot be null!");
        }

        // Duration falls back to the platform's short animation time.
        final int defaultDuration = getContext()
                .getResources()
                .getInteger(
                        android.R.integer.config_shortAnimTime);

        this.duration = a.getInt(2,
                defaultDuration);

        View headerLayoutRoot = View.inflate(context, headerLayoutId, null);
        headerLayoutRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(headerLayoutRoot);

        View contentLayoutRoot = View.inflate(context, contentLayoutId, null);
        contentLayoutRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(contentLayoutRoot);

        // Content starts hidden, matching expanded's initial false.
        contentLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);

        headerLayout.setClickable(true);
        contentLayout.setClickable(true);
        headerLayout.setOnClickListener(new HeaderClickListener(this));
        contentLayout.setOnClickListener(new ContentClickListener(this));
        a.recycle();
    }

    /**
     * Defaults to a DefaultExpandListener and is replaced by setListener. It is called once,
     * duration ms after each expand or collapse starts.
     */
    OnExpandListener listener = new DefaultExpandListener(this);

    public interface OnExpandListener {
        void onExpandStateChanged();
    }

    public final void setListener(OnExpandListener listener) {
        this.listener = listener;
    }

    // 用于记录动画状态防止动画未执行完毕
    boolean animating = false;

    /**
     * Measures the content at its parent's exact width with unbounded height to find its full
     * height, then sets the height to 0 and shows the view before starting ExpandAnimation. For
     * example, with a parent 720 px wide and content measuring 300 px, the animation receives 300
     * as its target while the view starts at 0.
     */
    private void animateOpen(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int numValue = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        final Animation a = new ExpandAnimation(this, v, numValue);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    final void animateClose(View v) {
        // Uses the last measured height as the starting value passed to CollapseAnimation.
        int originValue = v.getMeasuredHeight();

        Animation a = new CollapseAnimation(this, v, originValue);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    boolean expanded = false;

    public final boolean isExpanded() {
        return expanded;
    }

    public final void expand() {
        setExpanded(true);
    }

    /**
     * false delegates to collapse. true is ignored while an animation runs. animating is set right
     * after the animation starts and cleared by a runnable posted duration ms later on a new
     * Handler, which then calls the listener.
     */
    public final void setExpanded(boolean value) {
        if (!value) {
            collapse();
        } else {
            if (animating)
                return;
            animateOpen(contentLayout);
            animating = true;
            // 必须等动画执行完之后才能为animating赋值
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    animating = false;
                    listener.onExpandStateChanged();
                }
            }, duration);
        }
    }

    public final RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public final RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Uses the same guard and timing as the expand branch, so a second request within duration ms
     * is dropped.
     */
    public final void collapse() {
        if (animating)
            return;
        animateClose(contentLayout);
        animating = true;
        // 必须等动画执行完之后才能为animating赋值
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                animating = false;
                listener.onExpandStateChanged();
            }
        }, duration);
    }
}
