/*
 * A text field whose right-hand compound drawable works as a clear button: tapping it empties the
 * text. The icon is captured once, hidden at start, and swapped in or out by
 * setClearDrawableVisible.
 */
package com.dralera.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CleanableEditText extends EditText {

  private Drawable clearDrawable;
  boolean focused;

  public CleanableEditText(Context context) {
    super(context);
    init();
  }

  public CleanableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Index 2 is the right drawable; it must be saved before hiding, because hiding replaces it
    // with null.
    clearDrawable = getCompoundDrawables()[2];
    setOnFocusChangeListener(new FocusChangeListener(this));
    addTextChangedListener(new TextChangeWatcher(this));

    // 默认不显示清除图标
    setClearDrawableVisible(false);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        // check if touch event inside clear button
        boolean isInner = event.getX() > getWidth()
                - getTotalPaddingRight()
                && event.getX()
                < getWidth() - getPaddingRight();

        if (isInner) this.setText("");
        break;
    }
    return super.onTouchEvent(event);
  }

  protected void setClearDrawableVisible(boolean visible) {
    Drawable v = visible ? clearDrawable : null;
    setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1],
            v,
            getCompoundDrawables()[3]);
  }

}
