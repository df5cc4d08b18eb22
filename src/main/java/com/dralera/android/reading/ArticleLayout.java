/*
 * Scrollable view that renders one question. setQuestion rebuilds a vertical column holding a
 * title bar, an optional one-pixel shadow line, the score in parentheses and the content in a
 * JLatexTextView. It then places that column as the scroll view's single child. showItem
 * highlights one sub-question in the content, passing the text of the chosen answer choice, and
 * scrolls toward that sub-question. The listener setters and showItem act on the content view made
 * by setQuestion, so setQuestion has to be called first.
 */
package com.dralera.android.reading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.jlatex.JLatexTextView;
import com.dralera.jlatex.view.listener.SpanClickListener;
import com.dralera.jlatex.view.listener.URLImageClickListener;
import com.dralera.jlatex.question.Choice;
import com.dralera.jlatex.question.QuestionData;
import com.dralera.jlatex.question.QuestionItem;

import java.util.ArrayList;

/**
 * 对JLatexTextView的封装
 * 支持滚动
 */
public class ArticleLayout extends ScrollView {

  TextView scoreView;
  TextView titleView;
  JLatexTextView contentView;
  LinearLayout contentContainer;


  public ArticleLayout(Context context) {
    super(context);
    initLayout(context);
  }

  public ArticleLayout(Context context, AttributeSet attr) {
    super(context, attr);
    initLayout(context);
  }

  /**
   * The container is made once and reused by every setQuestion call; the scroll bar is hidden.
   */
  private void initLayout(Context context) {
    contentContainer = new LinearLayout(context);
    contentContainer.setOrientation(LinearLayout.VERTICAL);
    setVerticalScrollBarEnabled(false);
  }


  public void setQuestion(QuestionData question) {
    // Both the scroll view and the container are emptied so repeated calls replace the previous
    // question rather than stack it; a ScrollView holds only one child.
    this.removeAllViews();
    contentContainer.removeAllViews();

    DisplayMetrics dm = getResources().getDisplayMetrics();

    int titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, dm);
    int paddingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);

    // Shared by the title and score rows, so both are titleHeight (43dp) tall.
    LinearLayout.LayoutParams tvTitleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      titleHeight);
    titleView = new TextView(getContext());
    // Appending an empty string turns a null title into the text "null" instead of failing.
    titleView.setText(question.title + "");
    titleView.setTextColor(getResources().getColor(R.color.text_black));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    titleView.setPadding(paddingWidth, 0, paddingWidth, 0);
    titleView.setBackgroundColor(Color.WHITE);
    contentContainer.addView(titleView, 0, tvTitleParam);

    if (question.hasShadow) {
      View shadow = new View(this.getContext());
      int shadowColor = getResources().getColor(R.color.text_shadow);
      shadow.setBackgroundColor(shadowColor);
      LinearLayout.LayoutParams shadowParam = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 1);
      // Appending at getChildCount() keeps rows in insertion order: title, shadow if any, score,
      // content.
      contentContainer.addView(shadow, contentContainer.getChildCount(), shadowParam);
    }

    scoreView = new TextView(getContext());
    scoreView.setText("(" + question.score + ")");
    scoreView.setTextColor(getResources().getColor(R.color.text_text));
    scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    scoreView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    scoreView.setPadding(paddingWidth, 0, paddingWidth, 0);

    contentContainer.addView(scoreView, contentContainer.getChildCount(), tvTitleParam);


    contentView = new JLatexTextView(getContext());
    contentView.setQuestionType(question.type);
    contentView.setTextColor(getResources().getColor(R.color.colorPrimary));
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    contentView.setPadding(paddingWidth, 0, paddingWidth, 0);
    contentView.setPadding(paddingWidth, 0, paddingWidth, 0);
    // The SPANNABLE buffer type lets the content view attach spans to the text afterwards.
    contentView.setText(question.content, TextView.BufferType.SPANNABLE);
    LinearLayout.LayoutParams tvContentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    contentContainer.addView(contentView, contentContainer.getChildCount(), tvContentParam);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    this.addView(contentContainer, layoutParams);

  }

  public void setOnSpanClickListener(SpanClickListener listener) {
    contentView.setOnSpanClickListener(listener);
  }

  public void setOnURLImageClickListener(URLImageClickListener listener) {
    contentView.setOnURLImageClickListener(listener);
  }

  /**
   * Finds the content of the choice whose id equals the item's userAnswer. ck stays null when
   * there is no item, no answer or no match. The item index reaches highlight only in review mode;
   * otherwise -1 is passed.
   */
  private void updateSelection(int itemIndex, ArrayList<QuestionItem> reading, boolean b) {
    QuestionItem questionItem = reading.get(itemIndex);
    String ck = null;
    if (questionItem != null && questionItem.userAnswer != null) {
      ArrayList<Choice> choices = questionItem.choices;
      for (int i = 0; i < choices.size(); ++i) {
        Choice choice = choices.get(i);
        if (questionItem.userAnswer.equals(choice.id)) {
          ck = choice.content;
          break;
        }
      }
    }

    contentView.highlight(reviewMode ? itemIndex : -1, ck, reading, b);
  }

  public void showItem(int itemIndex, ArrayList<QuestionItem> reading, boolean resetColor) {
    if (contentView != null) {
      updateSelection(itemIndex, reading, resetColor);
      Point point = contentView.getItemPosition(itemIndex);
      // Scrolls when the item's y lies below the view's bottom or within 250 pixels of the top.
      // The target is y + scrollY - height - lineHeight; y=1200, scrollY=0, height=800,
      // lineHeight=40 scrolls to 360.
      if (point.y > getBottom() || point.y< 250) {
        smoothScrollTo(0, point.y + getScrollY() - getHeight() - contentView.getLineHeight());
      }
    }
  }

  /**
   * Read by updateSelection on each showItem, so a change takes effect from the next call.
   */
  boolean reviewMode = false;

  public void setReviewMode(boolean reviewMode) {
    this.reviewMode = reviewMode;
  }

  public boolean isReviewMode() {
    return reviewMode;
  }

}
