/*
 * Shows the answer card after a reading task. It takes the item list that
 * ReadingTaskFragment.submitAnswers stores under "reading-parameter" and marks every item finished
 * and checked. It then shows the correct count and a five-column grid of result icons. The
 * incorrect button is enabled only when at least one item is wrong. Grid taps and the incorrect
 * and analysis buttons all go through jumpToQuestion, which asks ReadingComprehensionActivity to
 * show the task at an index.
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.base.BaseFragment;
import com.dralera.android.util.Logger;
import com.dralera.jlatex.question.QuestionItem;
import com.dralera.widget.ViewBackgrounds;

import java.util.ArrayList;

public class ResultCardFragment extends BaseFragment {

    ResultCardFragment$CardAdapter adapter;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.reading_score) TextView score;
    @InjectView(R.id.incorrect) TextView incorrect;
    /**
     * Set from the arguments in onViewCreated; the card adapter reads it directly and counts 0
     * while it is null.
     */
    ArrayList<QuestionItem> items;

    /**
     * gradeAnswers adds to this count, and onViewCreated reads it right after to decide whether
     * the incorrect button is usable.
     */
    int incorrectCount = 0;

    // Lets the card adapter open a question through the private jumpToQuestion
    static void showQuestion(ResultCardFragment fragment, int index) {
        fragment.jumpToQuestion(index);
    }

    public static ResultCardFragment newInstance(Bundle args) {
        ResultCardFragment instance = new ResultCardFragment();
        if (args != null) {
            instance.setArguments(args);
        }
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_result_card, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        linearLayoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        items = getArguments().getParcelableArrayList("reading-parameter");
        adapter = new ResultCardFragment$CardAdapter(this);
        mRecyclerView.setAdapter(adapter);
        ViewBackgrounds.setupScrollView(mRecyclerView);

        // Grading must run before the incorrect button is styled, because it fills incorrectCount.
        // Example: 10 items with 7 correct show "7" and enable the button, since incorrectCount is
        // 3. With 10 of 10 correct, the button is disabled with white text and the disabled
        // background.
        int correct = gradeAnswers(items);
        score.setText(String.valueOf(correct));
        boolean enabled = incorrectCount > 0;
        incorrect.setEnabled(enabled);
        incorrect.setClickable(enabled);
        incorrect.setTextColor(enabled ? getResources().getColor(R.color.text_incorrect_card) : Color.WHITE);
    	Drawable drawable = ViewBackgrounds.getDrawable(getActivity(), enabled ? R.drawable.incorrect_card_btn : R.drawable.disabled_incorrect_card_btn);
    	ViewBackgrounds.setBackground(incorrect, drawable);

    }

    /**
     * Each item is marked finished and checked as it is counted; finished is the flag
     * ReadingTaskFragment.navigateTo tests. Every item lands in exactly one count, so on a first
     * call correct plus incorrectCount equals items.size().
     */
    private int gradeAnswers(ArrayList<QuestionItem> items) {
        int correct = 0;
        for (int i=0;i<items.size();i++) {
        	QuestionItem item = items.get(i);
        	item.finished = true;
        	item.checked = true;
            if (item.isCorrect()) {
            	correct ++;
            } else {
            	incorrectCount ++;
            }
        }
    	return correct;

    }


    /**
     * A non-negative index is a grid position. -2 and -3 come from the buttons below and match the
     * incorrect-only and show-all cases of ReadingTaskFragment.navigateTo. "hide" is always true
     * here. Without ReadingComprehensionActivity as host, only a log line is written.
     */
    private void jumpToQuestion(int index) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadingComprehensionActivity) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            bundle.putBoolean("hide", true);
            ((ReadingComprehensionActivity) activity).showTask(bundle);
        } else {
            Logger.debug("get a error activity");
        }
    }

    @OnClick(R.id.btn_next)
    public void next(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadingComprehensionActivity) {
        	((ReadingComprehensionActivity)activity).popToTaskList();
        }
    }

    @OnClick(R.id.go_main)
    public void goMain(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
    
    @OnClick(R.id.incorrect)
    public void goIncorrect(View view) {
    	jumpToQuestion(-2);
    }
    @OnClick(R.id.show_analysis_btn)
    public void goAnalysis(View view) {
    	jumpToQuestion(-3);
    }
}
