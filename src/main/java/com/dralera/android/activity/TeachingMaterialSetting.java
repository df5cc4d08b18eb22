/*
 * Lets the user review the textbook chosen for each subject. onCreate binds the views, reads the
 * goMain extra, attaches the adapter and styles the next button, and then loadMaterials turns the
 * textbook JSON into the materials list that the adapter reads. A row tap leads to
 * MaterialSetting, and an OK result under code 795 rebuilds and redraws the list. Leaving by next
 * or back either just finishes or, with goMain set, first starts another screen.
 */
package com.dralera.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralera.android.R;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.entity.SubjectTextbook;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.view.LoadingDialog;
import com.dralera.widget.ViewBackgrounds;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教材版本设置界面
 */
public class TeachingMaterialSetting extends BaseActivity {

    @Override
    public boolean hasFragment() {
        return false;
    }

    @InjectView(R.id.toolbar) Toolbar mToolBar;
    @InjectView(R.id.teaching_material_rv) RecyclerView mRecyclerView;
    @InjectView(R.id.teachingmaterial_next) TextView next_btn;
    /**
     * The adapter reads this list directly. It is filled in place and never reassigned here, so
     * the adapter always sees the current entries.
     */
    ArrayList<SubjectTextbook> materials = new ArrayList<>();
    private TextView tipView;

    /**
     * Read once from the launching intent. False, the default, means next and back only close this
     * screen.
     */
    private boolean goMainFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_material);
        ButterKnife.inject(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setTitle("教材设置");
        mToolBar.setLogoDescription("教材设置");
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        tipView = (TextView) findViewById(R.id.teaching_material_tv_tip);
        android.support.v4.view.ViewCompat.setAlpha(tipView, 0.8f);

        Intent intent = getIntent();
        if(intent!=null){
            goMainFlag = intent.getBooleanExtra("goMain", false);
        }

        // init RecycledView
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setReverseLayout(false);
        mRecyclerView.setLayoutManager(llm);
        // The list is still empty here. loadMaterials at the end of onCreate fills it before the
        // first layout pass, so no notifyDataSetChanged is needed at this point.
        adapter = new TeachingMaterialSetting$TeachingMaterialAdapter(this);
        mRecyclerView.setAdapter(adapter);

        // Converts 24 dp to pixels for this screen, for example 48 px at density 2.0; the int cast
        // below drops any fraction.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, getResources().getDisplayMetrics());
        int color = Color.parseColor("#FFFFDC73");
        RoundedDrawable roundedDrawable = new RoundedDrawable((int) radius, false, color);
        ViewBackgrounds.setBackground(next_btn, roundedDrawable);
        next_btn.setTextColor(Color.parseColor("#FFB28500"));
        loadMaterials();
    }

    /**
     * Rebuilds materials from the JSON object: each key is a subject, and only keys whose value is
     * a String become entries. Other value types are skipped, and the order follows the object's
     * key iteration. A JSONException is printed, and any entries added before it stay in the list.
     */
    private void loadMaterials() {
        try {
            JSONObject materialJsonObject = TextbookDataManager.getJiaocaiData();
            // Clearing first keeps a reload from onActivityResult from duplicating rows.
            materials.clear();
            Iterator<String> keys = materialJsonObject.keys();
            while (keys.hasNext()) {
                String subject = keys.next();
                Object value = materialJsonObject.get(subject);
                if (value instanceof String) {
                    SubjectTextbook textbook = new SubjectTextbook();
                    textbook.kemu = subject;
                    textbook.jiaocai = String.valueOf(value);
                    materials.add(textbook);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.teachingmaterial_next)
    public void nextClick(View view) {
        // With goMain set, MainActivity is started before this screen finishes; otherwise the
        // screen only closes.
        if (goMainFlag) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        this.finish();
    }

    TeachingMaterialSetting$TeachingMaterialAdapter adapter;

    /**
     * Shows a loading dialog with a saving message and returns it so the caller can dismiss it
     * later.
     */
    final LoadingDialog showSavingDialog() {
        LoadingDialog loading = LoadingDialog.newLoading(this);
        loading.setMessage("保存中");
        loading.show();
        return loading;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the row-started MaterialSetting (795) reloads the list; a cancel
        // leaves it unchanged.
        if (requestCode == 795 && resultCode == RESULT_OK) {
            loadMaterials();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void goBack() {
        // With goMain set, PersonInfoActivity is started by class name with a slide animation,
        // which is a different target from nextClick's MainActivity.
        if (goMainFlag) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.dralera.android.activity.PersonInfoActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
        }

        finish();
    }

}
