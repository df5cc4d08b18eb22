/*
 * Shows an answer card for a reading task: a five-column grid of icons, one per question, each
 * marked checked or unchecked by whether that question has a user answer. Above the grid, a text
 * line says how many questions are still unanswered. The question list and the hand-in flag are
 * read from the fragment arguments in onViewCreated, which also builds the adapter, so the grid
 * fills only after that call. Tapping submit either goes straight to the report through the
 * hosting ReadingComprehensionActivity or first asks for confirmation when questions are left
 * unanswered.
 */
package com.dralera.android.reading;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.view.CheckIconRenderer;
import com.dralera.android.util.Logger;
import com.dralera.jlatex.question.CheckState;
import com.dralera.jlatex.question.QuestionItem;
import com.dralera.widget.ViewBackgrounds;
import com.dralera.widget.dialog.DialogBuilder;

import java.util.ArrayList;

public class AnswerCardFragment extends com.dralera.android.base.BaseFragment {
  @InjectView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @InjectView(R.id.card_desc)
  TextView cardDesc;

  ArrayList<QuestionItem> questions;
  CardAdapter adapter;

  /**
   * Read from the "hand_in" argument; together with unansweredCount it decides where showSummary
   * navigates.
   */
  private boolean handIn = false;
  /**
   * Counted once in onViewCreated, so answers changed later are not reflected until the view is
   * created again.
   */
  private int unansweredCount;

  /**
   * The bundle is expected to carry "reading-parameter" and "hand_in", which onViewCreated reads.
   */
  public static AnswerCardFragment newInstance(Bundle args) {
    AnswerCardFragment fragment = new AnswerCardFragment();
    if (args != null) {
      fragment.setArguments(args);
    }
    return fragment;
  }

  /**
   * Created in onViewCreated; submit shows it for confirmation and onPause dismisses it.
   */
  DialogBuilder dialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_answer_card, container, false);
    rootView.setOnTouchListener(new CardTouchListener(this));
    // Injection runs after inflation so the ids in fragment_answer_card resolve to mRecyclerView,
    // cardDesc and the submit button.
    ButterKnife.inject(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    dialog = DialogBuilder.create(getActivity());
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 5, GridLayoutManager.VERTICAL,
      false);
    gridLayoutManager.setReverseLayout(false);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    Bundle arguments = getArguments();
    questions = arguments.getParcelableArrayList("reading-parameter");
    handIn = arguments.getBoolean("hand_in");

    unansweredCount = countUnanswered(questions);
    if (unansweredCount > 0) {
      String numStr = String.valueOf(unansweredCount);
      // The message begins with "有 ", so the number starts at index 2; for 3 unanswered the span
      // covers [2, 3) and for 12 it covers [2, 4).
      int start = 2;
      int end = start + numStr.length();
      String msg = "有 " + numStr + " 道题目没有做完";
      SpannableString spanString = new SpannableString(msg);
      ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_hint));
      spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      // 35 with dip set to true means 35 density-independent pixels, enlarging only the number.
      AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(35, true);
      spanString.setSpan(textSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      cardDesc.setText(spanString);
    } else {
      cardDesc.setText("题目全部做完");
    }

    adapter = new CardAdapter(this);
    mRecyclerView.setAdapter(adapter);
    ViewBackgrounds.setupScrollView(mRecyclerView);
  }

  /**
   * Counts questions whose userAnswer is null or empty; answers [A, null, "", B] give 2.
   */
  private int countUnanswered(ArrayList<QuestionItem> questions) {
    int count = 0;
    int size = questions.size();
    for (int i = 0; i < size; i++) {
      QuestionItem item = questions.get(i);
      if (TextUtils.isEmpty(item.userAnswer) || "".equals(item.userAnswer)) {
        count++;
      }
    }
    return count;
  }


  /**
   * With no hand-in and every question answered, asks the activity for index questions.size(), one
   * past the last question; otherwise sends -1. What those indexes show is decided by showTask.
   */
  public void showSummary() {
    if (!handIn && unansweredCount == 0) {
      navigateTo(questions.size());
    } else {
      navigateTo(-1);
    }
  }

  /**
   * 导航到指定题目。
   */
  private void navigateTo(int index) {
    // Navigation works only when hosted by ReadingComprehensionActivity; any other host is only
    // logged.
    FragmentActivity activity = getActivity();
    if (activity instanceof ReadingComprehensionActivity) {
      Bundle bundle = new Bundle();
      bundle.putInt("index", index);
      ((ReadingComprehensionActivity) activity).showTask(bundle);
    } else {
      Logger.error("get a error activity");
    }
  }

  @OnClick(R.id.submit)
  public void submit(View btn) {
    // With unanswered questions and a dialog, the report waits until the user confirms through
    // SubmitConfirmListener; without a dialog it is shown at once.
    if (unansweredCount == 0) {
      finishAnswering();
    } else {
      if (dialog != null) {
        String numStr = String.valueOf(unansweredCount);
        dialog.setNegativeText("返回").setPositiveText("确定").setMessage("你还有" + numStr + "道题目没有做完,\n确定要交卷么?")
          .setListener(new SubmitConfirmListener(this));
        dialog.show();
      } else {
        finishAnswering();
      }
    }
  }


  @Override
  public void onPause() {
    super.onPause();
    // Dismissing here keeps an open confirmation from staying up while the fragment is paused.
    if (dialog != null) {
      dialog.dismiss();
    }
  }


  /**
   * Passes the fragment's own arguments, including the question list, to showReport unchanged.
   */
  final void finishAnswering() {
    FragmentActivity activity = getActivity();
    if (activity instanceof ReadingComprehensionActivity) {
      ((ReadingComprehensionActivity) activity).showReport(getArguments());
    } else {
      Logger.error("get a error activity");
    }
  }

  /**
   * Inner class, so it reads the fragment's questions list directly; the item count is 0 until
   * questions is set.
   */
  class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
    class CardViewHolder extends RecyclerView.ViewHolder {
      @InjectView(R.id.image)
      ImageView image;

      final CardAdapter adapter;

      public CardViewHolder(CardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
      }
    }

    final AnswerCardFragment fragment;

    public CardAdapter(AnswerCardFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Each cell is built in code: a 38dp square icon centred in a 60dp square RelativeLayout.
      // The icon gets the id R.id.image so the holder's injector can find it.
      RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
      ImageView imageView = new ImageView(parent.getContext());
      imageView.setScaleType(ImageView.ScaleType.MATRIX);

      DisplayMetrics dm = fragment.getResources().getDisplayMetrics();

      int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, dm);
      int width_total = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      // These margins are raw pixels, not dp.
      params.setMargins(5, 5, 5, 5);
      imageView.setLayoutParams(params);
      imageView.setId(R.id.image);
      relativeLayout.addView(imageView, params);

      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width_total, width_total);
      relativeLayout.setLayoutParams(lp);
      return new CardViewHolder(this, relativeLayout);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int pos) {
      QuestionItem item = questions.get(pos);
      // The content description is the 1-based question number; position 0 reads "1".
      holder.image.setContentDescription(String.valueOf(pos + 1));
      if (!TextUtils.isEmpty(item.userAnswer) && !"".equals(item.userAnswer)) {
        CheckIconRenderer.render(holder.image, CheckState.CHECK);
      } else {
        CheckIconRenderer.render(holder.image, CheckState.UN_CHECK);
      }
      // A new listener on each bind carries the current position, so a recycled holder points at
      // the question it now shows.
      holder.image.setOnClickListener(new CardClickListener(fragment, pos));
    }

    @Override
    public int getItemCount() {
      return questions == null ? 0 : questions.size();
    }
  }
}
