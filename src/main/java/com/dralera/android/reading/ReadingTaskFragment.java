/*
 * Shows one reading question: an article pane, a pager of answer items, a slide panel with a
 * question counter, and a drawer. Once the view exists, it wires the pager, reads the question id
 * and type from its arguments, and lets loadQuestion fill both panes from the cached JSON. Span
 * clicks in the article and the navigateTo codes move the pager and expand or resize the panel.
 * FILL questions size the panel by height and hide the q_control toggle. submitAnswers hands the
 * pager's items and the question id to the host activity under "reading-parameter".
 */
package com.dralera.android.reading;

import com.dralera.android.R;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.fragment.dialog.PhotoViewDialog;
import com.dralera.android.parser.QuestionParser;
import com.dralera.android.util.Logger;
import com.dralera.jlatex.question.QuestionData;
import com.dralera.jlatex.question.QuestionItem;
import com.dralera.jlatex.question.QuestionType;
import com.dralera.jlatex.view.listener.SpanClickListener;
import com.dralera.jlatex.view.listener.URLImageClickListener;
import com.dralera.widget.SlideLayout;
import com.dralera.widget.ViewBackgrounds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadingTaskFragment extends BaseFragment implements SpanClickListener, URLImageClickListener {

    @InjectView(R.id.slide_layout)
    SlideLayout mSlideLayout;

    @InjectView(R.id.q_desc)
    TextView mQDesc;
    @InjectView(R.id.q_control)
    TextView mQControl;
    @InjectView(R.id.reading_paragraph_layout) ArticleLayout articleLayout;
    @InjectView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @InjectView(R.id.view_pager) ViewPager mViewPager;

    /**
     * Created in onViewCreated, so loadQuestion, navigateTo, onSpanClick and submitAnswers all
     * assume the view has been created.
     */
    ReadingPagerAdapter pagerAdapter;

    /**
     * Replaced by the "reading-q-type" argument in onViewCreated. FILL switches the panel handling
     * in loadQuestion, navigateTo, adjustPanelHeight and onSpanClick.
     */
    QuestionType questionType = QuestionType.READ;

    /**
     * onViewCreated and submitAnswers read the "qid" argument, so callers pass a Bundle that holds
     * it.
     */
    public static ReadingTaskFragment newInstance(Bundle args) {
        ReadingTaskFragment instance = new ReadingTaskFragment();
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
        View view = inflater.inflate(R.layout.fragment_reading_main, container, false);
        // Injection runs here so the fields are set before onViewCreated uses mViewPager and the
        // other views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PageChangeListener listener = new PageChangeListener(this);
        pagerAdapter = new ReadingPagerAdapter(getChildFragmentManager(), new PagerCallback(this));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(listener);
        mViewPager.requestDisallowInterceptTouchEvent(true);
        mViewPager.setVerticalScrollBarEnabled(false);
        ViewBackgrounds.setupScrollView(mViewPager);
        Bundle args = getArguments();
        String qid = args.getString("qid");
    	questionType = (QuestionType) args.getSerializable("reading-q-type");
        // The type must be set before loadQuestion, which parses the items and picks the panel
        // mode by it.
        loadQuestion(qid);
    }

	/**
	 * Shows all items again and locks the drawer closed, so a freshly loaded question never starts
	 * inside the review views that navigateTo(-2) or navigateTo(-3) open.
	 */
	public void loadQuestion(String qid) {
        pagerAdapter.showAllItems();
        mDrawerLayout.closeDrawer(Gravity.END);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        JSONObject json = QuestionCache.getQuestionObject(qid);
        Logger.debug("qid->"+qid);
        Gson gson = new Gson();
        QuestionData question = gson.fromJson(json.toString(), QuestionData.class);
        // Overwrites the parsed type with questionType, so the article renders in the same mode
        // that parseItems uses for the answer items below.
        question.type = questionType;
        articleLayout.setQuestion(question);
        articleLayout.smoothScrollTo(0, 0);
        articleLayout.setOnSpanClickListener(this);
        articleLayout.setOnURLImageClickListener(this);
        // Review mode starts off; onSpanClick turns it on at the first span click of a FILL
        // question.
        articleLayout.setReviewMode(false);
        try {

	        // Answer items come from the JSON "children" array. If that array is missing, a
	        // JSONException is thrown and only printed, so setItems and the panel setup below are
	        // skipped.
	        JSONArray children = json.getJSONArray("children");
	    	ArrayList<QuestionItem> answers = QuestionParser.parseItems(children, questionType);
	        pagerAdapter.setItems(answers);
	        

	        // FILL questions collapse the panel to height 0 and hide the toggle. Other types start
	        // on page 0, with the counter showing question 1 and a collapsed panel opened.
	        if (questionType == QuestionType.FILL) {
	        	mSlideLayout.setPanelHeight(0);
                mQControl.setVisibility(View.GONE);
	        } else {
	            mViewPager.setCurrentItem(0);
	            showQuestionIndex(0);
                if (mSlideLayout !=  null && mSlideLayout.isCollapsed()) {
	            	mSlideLayout.expand();
                    showCollapsedPanel();

	        	}
	        }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
		} catch (Exception e) {
			// Any other failure while parsing or placing the items shows a message instead of
			// propagating.
			showMessage("出错了");
		}
    }

    /**
     * toggle flips the panel first, so the check below reads the new state. A panel that is now
     * collapsed gets the draw_flip label; one that is now open gets the draw_expand label.
     */
    @OnClick(R.id.q_control)
    public void showDrag(View view) {
        Logger.trace();
        if (mSlideLayout != null) {
            mSlideLayout.toggle();
            if (mSlideLayout.isCollapsed()) {
                showExpandedPanel();
            } else {
                showCollapsedPanel();
            }
        }
    }


    /**
     * Label and icon for an open panel; every expand() in this class is followed by this call.
     */
    private void showCollapsedPanel() {
        mQControl.setText("收起");
        Drawable drawable = ViewBackgrounds.getDrawable(getActivity(), R.drawable.draw_expand);
        mQControl.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
    /**
     * Label and icon for a collapsed panel; only showDrag sets them.
     */
    private void showExpandedPanel() {
        mQControl.setText("展开");
        Drawable drawable = ViewBackgrounds.getDrawable(getActivity(), R.drawable.draw_flip);
        mQControl.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * handIn is passed on as "hand_in". ResultCardFragment grades the same "reading-parameter"
     * list. If the host is not ReadingComprehensionActivity, the bundle is dropped and only a log
     * line is written.
     */
    public void submitAnswers(boolean handIn) {
        ArrayList<QuestionItem> results = pagerAdapter.getItems();
        Bundle btIntent = new Bundle();
        btIntent.putBoolean("hand_in",handIn);
        btIntent.putString("qid", getArguments().getString("qid"));
        btIntent.putParcelableArrayList("reading-parameter", results);
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadingComprehensionActivity) {
        	((ReadingComprehensionActivity)activity).showAnswerCard(btIntent);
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
        // getActivity() returns null once the fragment is detached, and the check keeps finish()
        // from being called on null.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
    
    // Negative positions switch to a review mode; -1 does nothing.
    public void navigateTo(int position) {
    	// -3 shows all items and -2 only the incorrect ones, both from page 0 with the drawer
    	// unlocked. -1 returns before the panel step at the end. Any other value is a page index.
    	switch (position) {
        case -3:
            pagerAdapter.showAllItems();
            mViewPager.setCurrentItem(0);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            adjustPanelHeight(position);
            break;
        case -2:
            pagerAdapter.showIncorrectItems();
            mViewPager.setCurrentItem(0);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            adjustPanelHeight(position);
            break;
        case -1:
            return;
        default:
	        // This break leaves only the for loop, not the switch. The first finished item unlocks
	        // the drawer, refreshes the pager and applies the FILL review height once, and the
	        // jump to position happens in any case. Example: navigateTo(3) with a finished item
	        // unlocks the drawer, then shows page 3.
	        for (QuestionItem qItem : pagerAdapter.getItems()) {
	        	if (qItem.finished) {
	        		Logger.info("已经做完试卷,刷新一次布局");
		        	mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		        	pagerAdapter.notifyDataSetChanged();
		            adjustPanelHeight(-1);
		            break;
	        	}
	        }
	    	mViewPager.setCurrentItem(position);
	    	break;
    	}
        // For non-FILL types, every case except -1 reopens a collapsed panel.
        if (questionType != QuestionType.FILL && mSlideLayout.isCollapsed()) {
        	mSlideLayout.expand();
            showCollapsedPanel();
        }   
    }


    /**
     * Only FILL questions are resized. Negative positions (the review views) get 240dp and others
     * 165dp, converted to pixels by screen density: at density 2.0, 240dp is 480px. The toggle
     * stays hidden in both cases.
     */
    private void adjustPanelHeight(int position) {
        if (questionType == QuestionType.FILL) {
            int size = position < 0 ? 240 : 165;
            int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
            mSlideLayout.setPanelHeight(height);

            mQControl.setVisibility(View.GONE);
            showCollapsedPanel();
        }
    }

    /**
     * The adapter's index is zero-based, hence the +1. Example: index 4 of 10 gives "第5/10题", and
     * the colour span from 1 to number.length()+1 covers just the "5" after the first character.
     * Index 11 would give "12", and the span would cover both digits.
     */
    public void showQuestionIndex(int percent) {
        String number = String.valueOf(pagerAdapter.getQuestionIndex(percent)+1);
        String desc = "第" + number + "/" + pagerAdapter.getQuestionCount() + "题";
        SpannableString span = new SpannableString(desc);
        span.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.q_number)), 1, number.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mQDesc.setText(span);
    }

	/**
	 * Positions outside the adapter's item list are ignored. For FILL, the first click switches
	 * the article to review mode and shows that item, and the pager jumps to the item's page if
	 * getPagePosition does not return -1. The panel is then 240dp while the item is reviewing and
	 * 165dp otherwise. Other types jump the same way and reopen a collapsed panel.
	 */
	@Override
	public void onSpanClick(int x, int y, int position, String content) {
		Logger.debug("x->"+x+"   y->"+y + "  position->"+position+"  content->"+content);
		ArrayList<QuestionItem> items = pagerAdapter.getItems();
		if (position >= 0 && position < items.size()) {
	        if (questionType == QuestionType.FILL) {
	        	if (!articleLayout.isReviewMode()) {
		            articleLayout.setReviewMode(true);
	                articleLayout.showItem(position, pagerAdapter.getItems(), pagerAdapter.getState());
	        	}
	
	            QuestionItem item = items.get(position);
	            int jumpPosition = pagerAdapter.getPagePosition(position);
                if (jumpPosition != -1) {
                	mViewPager.setCurrentItem(jumpPosition);
                }
	            int size = item.isReviewing() ? 240 : 165;
	            int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
	            if (mSlideLayout !=  null) {
	            	mSlideLayout.setPanelHeight(height);
	            }
	        } else {
	        	int pagePosition = pagerAdapter.getPagePosition(position);
	        	if (pagePosition != -1) {
	        		mViewPager.setCurrentItem(pagePosition);
	        	}
                if (mSlideLayout !=  null && mSlideLayout.isCollapsed()) {
	            	mSlideLayout.expand();
                    showCollapsedPanel();

	        	}
	        }
		}
	}

	@Override
	public void onUrlImageClick(int x, int y, String url) {
		Log.e("ReadingTaskFragment", "x->" + x + "  y->" + y + "  URL->"+url);
		PhotoViewDialog.newInstance(url).show(getChildFragmentManager(), "key-photo-url");
	}

}
