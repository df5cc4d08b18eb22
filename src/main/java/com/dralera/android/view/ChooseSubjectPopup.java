/*
 * Shows a focusable popup below an anchor view holding a five-column grid of subjects. The grid is
 * filled from the app's subject data using one of two id lists, picked by
 * AppConfig2.ApiUrls.isHighSchool(). Views and the adapter are created once, in the constructor.
 * loadSubjects refills the position-to-subject array and marks the current subject each time
 * showWithAnimation runs. Taps on the background hide the popup through exit animations, and
 * dismiss is called only when they end.
 */
package com.dralera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dralera.android.AppConfig2;
import com.dralera.android.Subjects;
import com.dralera.android.entity.Subject;
import com.dralera.chuzhong.R;

/**
 * 选择科目popup
 */
public class ChooseSubjectPopup extends PopupWindow {

  /**
   * 位置和对应的科目
   */
  SparseArray<Subject> subjects = new SparseArray<>(10);
  private RecyclerView recyclerView;
  private ChooseSubjectPopup$SubjectAdapter adapter;
  private View contentView;
  final Context context;
  SubjectSelectListener listener;
  /**
   * Turned into a label for the highlight; only the two-argument constructor sets it, after the
   * main constructor has already built the views.
   */
  private int subjectIndex;

  public ChooseSubjectPopup(Context context, int rwidth, int rheight) {
    super(context);
    this.context = context;

    setFocusable(true);
    setTouchable(true);
    setOutsideTouchable(true);
    setWidth(rwidth);
    setHeight(rheight);
    // A non-null background lets PopupWindow handle outside touches and the back key on older
    // Android versions.
    setBackgroundDrawable(new ColorDrawable(0));

    initViews();
    update();
  }

  public ChooseSubjectPopup(Context context, int subjectIndex) {
    this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    this.subjectIndex = subjectIndex;
  }

  @SuppressLint("InflateParams")
  private void initViews() {
    // Because of the null checks, a repeated call neither re-inflates the layout nor replaces the
    // adapter.
    if (null == recyclerView) {
      contentView = LayoutInflater.from(context)
              .inflate(R.layout.subject_choose_popup, null);

      contentView.findViewById(R.id.all_subjects_popup_layout)
              .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  hideWithAnimation();
                }
              });

      recyclerView = (RecyclerView) contentView.findViewById(R.id.popup_subjects);
      GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
      manager.setReverseLayout(false);
      recyclerView.setLayoutManager(manager);

      // Taps on the root also hide the popup, covering any area the inner layout does not.
      contentView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          hideWithAnimation();
        }
      });

      setContentView(contentView);
    }

    if (null == adapter) {
      adapter = new ChooseSubjectPopup$SubjectAdapter(this);
      recyclerView.setAdapter(adapter);
    }
  }

  protected void loadSubjects() {
    SparseArray<Subject> allData = AppConfig2.ApiUrls.getSubjects(true);

    // The i-th id of each list goes to key i; an id missing from allData stores null, which the
    // adapter shows as an empty cell.
    if (!AppConfig2.ApiUrls.isHighSchool()) {
      int[] subjectList = Subjects.getChuzhongSubjectIds();
      for (int i = 0; i < subjectList.length; i++) {
        subjects.put(i, allData.get(subjectList[i]));
      }
    } else {
      int[] subjectList = Subjects.getGaokaoSubjectIds();
      for (int i = 0; i < subjectList.length; i++) {
        subjects.put(i, allData.get(subjectList[i]));
      }
    }
    // add one placeholder
    subjects.put(9, new Subject("", "", null, 0));

    // The index is passed as a label so that the adapter can map it back to an index with
    // Subjects.getSubjectIndex.
    adapter.setSelectedSubject(Subjects.getLabelByIndex(subjectIndex));
  }

  public void showWithAnimation(View parent) {
    // Reloading before every show makes the grid follow the current school setting and
    // subjectIndex.
    loadSubjects();
    // Clearing first stops any exit animation still running from a previous hide.
    contentView.clearAnimation();
    recyclerView.clearAnimation();
    Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_300);
    Animation translate = AnimationUtils.loadAnimation(context, R.anim.spring_down_recycler);
    contentView.startAnimation(fadeIn);
    recyclerView.startAnimation(translate);
    showAsDropDown(parent, 0, 0);
  }

  public void hideWithAnimation() {
    Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_100);
    Animation translateUp = AnimationUtils.loadAnimation(context, R.anim.over_up_out_recycler);
    // Dismiss waits for the slide-up to end, so the popup stays on screen while both exit
    // animations play.
    translateUp.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        dismiss();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    contentView.startAnimation(fadeOut);
    recyclerView.startAnimation(translateUp);
  }

  public void setSubjectSelectListener(SubjectSelectListener listener) {
    this.listener = listener;
  }
}
