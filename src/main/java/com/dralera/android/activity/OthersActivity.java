/*
 * Shows another user's profile. The nickname, score line and head icon come from a Question passed
 * under "tag-target", and the ask and answer counts are fetched from the server. onCreate binds
 * the views and styles the toolbar and head icon. It then takes the user from the intent on first
 * launch or from saved state after recreation, and starts loadCounts. loadCounts shows the loading
 * view and sends a GET whose response goes to CountRequestHandler. onSaveInstanceState writes the
 * user back under the same key. The two click handlers open OthersQuestionsActivity with type 1 or
 * 2 and the same user.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.grobas.PolygonImageView;
import com.loopj.android.http.RequestParams;
import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.entity.Question;
import com.dralera.android.util.Logger;
import com.dralera.android.web.ApiClient;
import com.dralera.image.ImageLoader;
import com.dralera.widget.ViewBackgrounds;

public class OthersActivity extends BaseActivity {
    @InjectView(R.id.iv_head_icon)
    PolygonImageView head_icon;
    @InjectView(R.id.tv_nick)
    TextView nickText;
    @InjectView(R.id.tv_fame)
    TextView fameText;
    @InjectView(R.id.tv_ask_count)
    TextView ask_count;
    @InjectView(R.id.tv_answer_count)
    TextView answer_count;
    /**
     * Must hold a Question before the nickname, score and icon are filled in onCreate, and before
     * loadCounts or either click handler runs, since all of them dereference it.
     */
    Question user;
    @InjectView(R.id.header)
    View header;
    @InjectView(R.id.rl_error)
    View loading;
    @InjectView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        // Has to follow setContentView so the annotated ids resolve inside the inflated layout.
        ButterKnife.inject(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle("");
        mToolBar.setLogoDescription("");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.button_back);
        mToolBar.setNavigationOnClickListener(new OthersBackClickListener(this));
        ShapeDrawable headIconBackground = new ShapeDrawable(new HeadIconShape(this));
        ViewBackgrounds.setBackground(head_icon, headIconBackground);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();


        // A two-colour left-to-right gradient, switched to radial with a radius of 120 dp
        // converted to pixels by screen density; at density 2.0 that is 240 px.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF00BFFF,
                0xFF0099FE});
        gradient.setGradientRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, displayMetrics));
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        ViewTreeObserver viewTreeObserver = head_icon.getViewTreeObserver();
        // The gradient is not applied here; it goes with the observer to HeadIconLayoutListener,
        // which is called on global layout of the head icon's view tree.
        viewTreeObserver.addOnGlobalLayoutListener(new HeadIconLayoutListener(this,viewTreeObserver,gradient));


        // Both branches call loadCounts; they differ only in where user comes from. The intent
        // extras are used on first creation, and the bundle written by onSaveInstanceState after
        // recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                user = (Question) extras.getSerializable("tag-target");

            }
            loadCounts();

        } else {
            user = (Question) savedInstanceState
                    .getSerializable("tag-target");
            loadCounts();
        }
        nickText.setText(user.getUserName());
        fameText.setText("声望 " + user.getWendaScore());
        Logger.info(user.getHeadIcon());
        ImageLoader.displayImage(head_icon, user.getHeadIcon());


    }

    /**
     * The user code is used twice, as a path segment and as the "id" parameter. A code of "abc"
     * gives the url "/wenda/users/abc/count" with id=abc. The same url string is passed on to the
     * handler.
     */
    private void loadCounts() {
        loading.setVisibility(View.VISIBLE);
        String userCode = user.getUserCode();
        RequestParams params = new RequestParams();
        params.put("id", userCode);
        String url="/wenda/users/" + userCode + "/count";
        ApiClient.get(url, params, new CountRequestHandler(this, url));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores user under the key onCreate reads back when savedInstanceState is non-null.
        if (outState != null) {
            outState.putSerializable("tag-target", user);
        }
    }

    @Override
    public boolean hasFragment() {
        return false;
    }

    @Override
    public void goBack() {
        finish();
    }

    // 显示XX问的问题列表
    @OnClick(R.id.ll_show_ask_list)
    public void showAskList(View view) {
        // Type 1 makes OthersQuestionsActivity title the list as asked questions; "AskAndAnswer"
        // is the key it reads the user from.
        Intent intent = new Intent(this, OthersQuestionsActivity.class);
        intent.putExtra("type_of_question", 1);
        intent.putExtra("AskAndAnswer", user);
        startActivity(intent);
    }

    // 显示XX答的问题列表
    @OnClick(R.id.ll_show_answer_list)
    public void showAnswerList(View view) {
        // Type 2 selects the answered-questions title there.
        Intent intent = new Intent(this, OthersQuestionsActivity.class);
        intent.putExtra("type_of_question", 2);
        intent.putExtra("AskAndAnswer", user);
        startActivity(intent);
    }
}
