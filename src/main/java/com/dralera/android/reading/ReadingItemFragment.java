/*
 * Renders one multiple-choice question from the QuestionItem parcel in its arguments: the article
 * text, up to four choice rows, a line naming the correct answer and, after submission, the user's
 * result, plus the gist and the first solution's analysis. A choice is linked to its icon only
 * through the icon's content description, which is compared with choice labels and with
 * question.userAnswer. Taps on a choice text or icon go through performClick to updateChoiceState,
 * which before submission writes the answer into the QuestionItem and passes that item to the
 * BundleCallback. Image links in the article or the choices open a photo dialog.
 */
package com.dralera.android.reading;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.BundleCallback;
import com.dralera.android.fragment.dialog.PhotoViewDialog;
import com.dralera.android.util.Logger;
import com.dralera.android.view.CheckIconRenderer;
import com.dralera.jlatex.LatexView;
import com.dralera.jlatex.view.listener.URLImageClickListener;
import com.dralera.jlatex.question.CheckState;
import com.dralera.jlatex.question.Choice;
import com.dralera.jlatex.question.QuestionItem;
import com.dralera.jlatex.question.QuestionType;
import com.dralera.jlatex.question.Solution;
import com.dralera.widget.ViewBackgrounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读试题Fragment单元
 */
public class ReadingItemFragment extends BaseFragment implements URLImageClickListener {
    /**
     * The three slot lists are ordered 0 to 3; performClick and the layout loop index them
     * together, so all three must keep the same order and a length of four.
     */
    @InjectViews({
            R.id.layout_choice_0, R.id.layout_choice_1,
            R.id.layout_choice_2, R.id.layout_choice_3,
    })
    List<View> mLayouts;

    @InjectViews({
            R.id.lv_choice_text_0, R.id.lv_choice_text_1,
            R.id.lv_choice_text_2, R.id.lv_choice_text_3,
    })
    List<LatexView> mTexts;

    @InjectViews({
            R.id.iv_correct_state_0, R.id.iv_correct_state_1,
            R.id.iv_correct_state_2, R.id.iv_correct_state_3,
    })
    List<ImageView> mIcons;

    @InjectView(R.id.latex_view_dralera)
    LatexView article;

    @InjectView(R.id.tv_correct_answer)
    TextView answerDesc;

    @InjectView(R.id.latex_view_purpose)
    LatexView gistDesc;

    @InjectView(R.id.question_article_purpose_tag)
    View gistTag;
    @InjectView(R.id.latex_view_analysis)
    LatexView analysisDesc;
    @InjectView(R.id.question_analysis_layout)
    View analysisLayout;


    /**
     * Read from the arguments in onCreate; updateChoiceState writes the user's selection into it.
     */
    protected QuestionItem question;
    /**
     * Held only in a field, not in the arguments, so an instance recreated by the framework has no
     * callback and simply skips the notification.
     */
    private BundleCallback callback;

    /**
     * Label of the correct choice, set in onViewCreated; it stays null when no choice id matches
     * the first answer id.
     */
    String correctAnswer;
    /**
     * Holds the first entry of question.answerIds, which is compared with choice ids rather than
     * positions; -1 means the list was empty.
     */
    int selectedIndex = -1;

    /**
     * The callback is attached only when a bundle is given; with null neither arguments nor
     * callback are set, yet onCreate needs the arguments.
     */
    public static ReadingItemFragment newInstance(Bundle bundle, BundleCallback callback) {
        final ReadingItemFragment fragment = new ReadingItemFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
            fragment.setCallback(callback);
        }
        return fragment;
    }

    private void setCallback(BundleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be present, because onCreateView reads question.questionType right away.
        question = getArguments().getParcelable("reading-parameter");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // READ questions inflate one layout and every other type a second one; both must contain
        // all the injected views.
        final int layout = (question.questionType == QuestionType.READ)
                ? 2130968707
                : 2130968701;
        final View root = inflater.inflate(layout, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBackgrounds.setupScrollView(view);

        article.setQuestionType(question.questionType);
        view.setVerticalScrollBarEnabled(false);

        // Empty or null content hides the article view instead of rendering an empty block.
        if (TextUtils.isEmpty(question.content)) {
            article.setVisibility(View.GONE);
        } else {
            article.setText(question.content);
        }
        article.setOnURLImageClickListener(this);

        final SpannableStringBuilder answerBuilder = new SpannableStringBuilder();
        answerBuilder.append("正确答案是");

        final ArrayList<Integer> answerIds = question.answerIds;
        final int size = answerIds.size();
        final ArrayList<Choice> choices = question.choices;

        // Only the first answer id counts. Example: answerIds [12] and choices with ids 11, 12, 13
        // labelled A, B, C give correctAnswer "B" and the five-character prefix followed by B,
        // with B coloured green over the span 5 to 6.
        if (size > 0) {
            selectedIndex = answerIds.get(0);
        }

        final int count = choices.size();
        // If several choices share the matching id, each label is appended and correctAnswer keeps
        // the last one.
        for (final Choice choice : choices) {
            if (selectedIndex == choice.id) {
                correctAnswer = choice.label;
                final ForegroundColorSpan color = new ForegroundColorSpan(0xFF00CC9C);
                final int start = answerBuilder.length();
                final int end = start + choice.label.length();
                answerBuilder.append(choice.label);
                answerBuilder.setSpan(color, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // Only four slots exist: choices beyond the fourth are not shown, and slots past the
        // choice count are hidden. The Choice is kept as the text view's tag so a tap can recover
        // its id and content.
        for (int i = 0; i < 4; i++) {
            final View layout = mLayouts.get(i);
            if (i >= 0 && i < count) {
                layout.setVisibility(View.VISIBLE);
                final LatexView textView = mTexts.get(i);
                final Choice choice = choices.get(i);
                textView.setText(choice.content);
                textView.setTag(choice);
                textView.setOnURLImageClickListener(this);
                textView.setPadding(0, 0, 0, 0);
                textView.setHorizontallyScrolling(false);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
        // Passing nulls selects the redraw branch; it must run after correctAnswer is set, because
        // the marks are compared against it.
        updateChoiceState((ImageView) null, (TextView) null);

        // The suffix reports no answer, a correct answer, or the user's answer in red; startYour
        // is taken before appending so the span covers exactly the user's text.
        if (question.isSubmitted()) {
            if (question.userAnswer == null) {
                answerBuilder.append(",你没作答");
            } else if (question.isCorrect()) {
                answerBuilder.append(",回答正确");
            } else {
                answerBuilder.append(",你的回答是");
                final int startYour = answerBuilder.length();
                answerBuilder.append(question.userAnswer);
                answerBuilder.setSpan(new ForegroundColorSpan(0xFFFF7373), startYour, startYour + question.userAnswer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        answerDesc.setText(answerBuilder);
        final String gist = question.gist;
        // The gist tag and text are hidden or shown together.
        if (TextUtils.isEmpty(gist)) {
            gistTag.setVisibility(View.GONE);
            gistDesc.setVisibility(View.GONE);
        } else {
            gistTag.setVisibility(View.VISIBLE);
            gistDesc.setVisibility(View.VISIBLE);
            gistDesc.setText(gist);
        }
        final ArrayList<Solution> solutions = question.solutions;
        // Expects at least one solution; only the first one is shown.
        analysisDesc.setText(solutions.get(0).content);

        // showAnalysis controls visibility only; the analysis text is set either way.
        analysisLayout.setVisibility(question.showAnalysis ? View.VISIBLE : View.GONE);
    }

    /**
     * Update choice item state by select item and make error or correct mark.
     *
     * @param selIcon current selected icon.
     * @param conTxt  current selected content text.
     */
    public void updateChoiceState(final ImageView selIcon, final TextView conTxt) {
        // Null arguments redraw every icon from the question's current state, while a real icon
        // and text record a tap. Icons are matched to answers by their content description, not by
        // position.
        if (selIcon == null || conTxt == null) {
            // 没有点击选项,遍历显示出所有的正确/错误
            // 只有在没有作答的时候才能显示
            if (question.userAnswer == null) {
                // Nothing answered: after submission only the correct icon turns RIGHT; before
                // submission every icon is unchecked.
                final boolean submitted = question.isSubmitted();
                for (final ImageView icon : mIcons) {
                    if (correctAnswer != null && correctAnswer.equalsIgnoreCase(icon.getContentDescription().toString())) {
                        if (submitted) {// 已提交,显示正确答案
                            CheckIconRenderer.render(icon, CheckState.RIGHT);
                        } else {
                            CheckIconRenderer.render(icon, CheckState.UN_CHECK);
                        }
                    } else {
                        CheckIconRenderer.render(icon, CheckState.UN_CHECK);
                    }
                } // End of for loop
            } else {// 已作答
                // Submitted and correct: only the user's icon is RIGHT. Submitted and wrong: the
                // user's icon is INCORRECT and the correct one RIGHT; for example, correctAnswer
                // "B" and userAnswer "D" mark D incorrect, B right and the rest unchecked.
                if (question.isSubmitted()) {// 已经作答，被提交过
                    for (final ImageView icon : mIcons) {
                        final String checked = String.valueOf(icon.getContentDescription());
                        if (question.isCorrect()) {// 回答正确
                            if (checked.equalsIgnoreCase(question.userAnswer)) {
                                CheckIconRenderer.render(icon, CheckState.RIGHT);
                            } else {
                                CheckIconRenderer.render(icon, CheckState.UN_CHECK);
                            }
                        } else {// 回答错误
                            if (checked.equalsIgnoreCase(question.userAnswer)) {
                                CheckIconRenderer.render(icon, CheckState.INCORRECT);
                            } else if (checked.equalsIgnoreCase(correctAnswer)) {
                                CheckIconRenderer.render(icon, CheckState.RIGHT);
                            } else {
                                CheckIconRenderer.render(icon, CheckState.UN_CHECK);
                            }
                        }
                    } // end for
                } else {// 已经选择，并没有提交
                    // Chosen but not yet submitted: only the user's icon shows CHECK.
                    for (final ImageView icon : mIcons) {
                        final String checked = String.valueOf(icon.getContentDescription());
                        if (question.userAnswer.equals(checked)) {
                            CheckIconRenderer.render(icon, CheckState.CHECK);
                        } else {
                            CheckIconRenderer.render(icon, CheckState.UN_CHECK);
                        }
                    } // end for
                }
            }
        } else {
            // 设置选中状态
            if (!question.isSubmitted()) {
                // Taps after submission change nothing. Otherwise the tapped icon's content
                // description becomes userAnswer and answeredCorrectly compares it with
                // correctAnswer; tapping C when the answer is B stores C and false.
                for (final ImageView icon : mIcons) {
                    if (icon == selIcon) {
                        final Object choiceTag = conTxt.getTag();
                        // The Choice tag is set in onViewCreated; without it only userAnswer and
                        // answeredCorrectly are updated.
                        if (choiceTag instanceof Choice) {
                            question.selectedChoiceId = ((Choice) choiceTag).id;
                            question.selectedChoiceContent = ((Choice) choiceTag).content;
                        }
                        // 记录作答
                        final String tag = String.valueOf(icon.getContentDescription());
                        question.userAnswer = tag;
                        question.answeredCorrectly = tag.equalsIgnoreCase(correctAnswer);

                        CheckIconRenderer.render(icon, CheckState.CHECK);
                    } else {
                        CheckIconRenderer.render(icon, CheckState.UN_CHECK);
                    }
                } // end of for loop

                // The updated question is sent under the key call-back only after every icon has
                // been redrawn.
                if (callback != null) {
                    final Bundle data = new Bundle();
                    data.putParcelable("call-back", question);
                    callback.onCallback(data);
                }
            } // end of if
        }
    }

    @OnClick({
            R.id.lv_choice_text_0, R.id.lv_choice_text_1,
            R.id.lv_choice_text_2, R.id.lv_choice_text_3,
            R.id.iv_correct_state_0, R.id.iv_correct_state_1,
            R.id.iv_correct_state_2, R.id.iv_correct_state_3
    })
    public void performClick(final View view) {
        // The text and the icon of the same slot map to the same index; an unmatched id keeps
        // index 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.lv_choice_text_0:
            case R.id.iv_correct_state_0:
                index = 0;
                break;
            case R.id.lv_choice_text_1:
            case R.id.iv_correct_state_1:
                index = 1;
                break;
            case R.id.lv_choice_text_2:
            case R.id.iv_correct_state_2:
                index = 2;
                break;
            case R.id.lv_choice_text_3:
            case R.id.iv_correct_state_3:
                index = 3;
                break;
        }

        // The tag is read here only for the log line.
        final Object tag = mTexts.get(index).getTag();
        Logger.log("index:" + index + "  tag: " + (tag == null ? "null" : tag.toString()));
        // Passing both views of the slot selects the tap-recording branch of updateChoiceState.
        updateChoiceState(mIcons.get(index), mTexts.get(index));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onUrlImageClick(int x, int y, final String url) {
        // Logs the tap position and URL, then opens the image in a PhotoViewDialog on the child
        // fragment manager under a fixed tag.
        Log.e("ReadingItemFragment", "x->" + x + "  y->" + y + "  URL->" + url);
        PhotoViewDialog.newInstance(url).show(getChildFragmentManager(), "key-photo-url");
    }
}
