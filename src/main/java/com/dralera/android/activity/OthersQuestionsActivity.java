/*
 * Lists the questions one user asked or answered; the list itself is delegated to
 * OthersQuestionFragment. onCreate reads the question type and the user from the extras that
 * OthersActivity sets. It picks the toolbar title from the type and configures the toolbar. It
 * then places a fragment built from the user code and the type into R.id.fragment_container.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.entity.Question;
import com.dralera.android.fragment.OthersQuestionFragment;

public class OthersQuestionsActivity extends BaseActivity {
    private int questionType;
    @InjectView(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * Read from the "AskAndAnswer" extra; it must be non-null because its user code is passed to
     * the fragment.
     */
    private Question user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_questions);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent.
        questionType = intent.getIntExtra("type_of_question",
                1);
        user = (Question) intent.getSerializableExtra("AskAndAnswer");
        String questionTypeString;
        // Only 2 selects the answered title; every other value shows the asked title, but the raw
        // type still goes to the fragment. Type 3, for example, shows "问过的问题" yet passes 3.
        switch (questionType) {
            case 1:
                questionTypeString = "问过的问题";
                break;
            case 2:
                questionTypeString = "答过的问题";
                break;
            default:
                questionTypeString = "问过的问题";
        }


        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle(questionTypeString);
        mToolBar.setLogoDescription(questionTypeString);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.button_back);
        mToolBar.setNavigationOnClickListener(new QuestionsBackClickListener(this));
        // Runs on every onCreate, including after recreation, so the container's fragment is
        // replaced with a fresh instance each time.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        OthersQuestionFragment.newInstance(
                                user.getUserCode(), questionType))
                .commit();
    }

    @Override
    public boolean hasFragment() {
        return false;
    }

    @Override
    public void goBack() {
        finish();
    }

}
