/*
 * Full-screen popup window that shows subjects in a five-column grid below an anchor view. The
 * constructor sets window flags and builds the content and adapter once. show fills or refreshes
 * the data, starts the enter animations and shows the window. hide plays exit animations and hands
 * the end of the list animation to PopupCloseListener. Cell clicks reach listener through the
 * adapter.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dralera.android.entity.Subject;
import com.dralera.android.AppConfig2;
import com.dralera.android.Subjects;
import com.dralera.chuzhong.R;

public class LuntanTitlePopup extends PopupWindow {
	private RecyclerView recyclerView = null;
	private LuntanTitlePopup$SubjectAdapter adapter = null;
	private View contentView;
	final Context context;
	int mode;
	String[] subjectNames;
	/**
	 * Keyed 0 to 9 by loadSubjects: key 0 holds the '全部' entry and keys 1 to 9 hold the subjects
	 * in configured order.
	 */
	SparseArray<Subject> subjectEntries = new SparseArray<Subject>(10);
	// 事件监听
	PopupCallback listener;

	public LuntanTitlePopup(Context context, int mode) {
		this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, mode);
	}

	public LuntanTitlePopup(Context context, int width, int height, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;

		// 设置布局的参数
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);

		// Colour 0 is fully transparent, so only the content view's own drawing is visible.
		setBackgroundDrawable(new ColorDrawable(0));

		// Must run after context is assigned, since the adapter built here reads resources through
		// it.
		initViews();

		update();
	}

	/**
	 * 显示弹出列表
	 */
	public void show(View view) {	
		// Entries are reloaded on each show while no names are set. SparseArray.put replaces
		// values at existing keys, so repeated loads do not grow the list.
		if (subjectNames == null) {
			loadSubjects();
		} else {
			adapter.refreshSelection();
		}
		// Cancels animations still running from an earlier show or hide before the new ones start.
		contentView.clearAnimation();
		recyclerView.clearAnimation();
		
		Animation startAnim = AnimationUtils.loadAnimation(context, 2131034126);
		Animation endAnim = AnimationUtils.loadAnimation(context, 2131034147);
		
		contentView.startAnimation(startAnim);
		recyclerView.startAnimation(endAnim);
		showAsDropDown(view, 0, 0);
	}
	
	public void hide() {
		Animation startAnim = AnimationUtils.loadAnimation(context, 2131034127);
		Animation endAnim = AnimationUtils.loadAnimation(context, 2131034148);
		// Only the list animation carries the listener, so the close step runs when that animation
		// ends.
		endAnim.setAnimationListener(new PopupCloseListener(this));
		contentView.startAnimation(startAnim);
		recyclerView.startAnimation(endAnim);
	}

	/**
	 * 加载弹出列表
	 */
	@SuppressLint("InflateParams")
	private void initViews() {
		// Guards keep the content view and the adapter as single instances however often this
		// runs.
		if (recyclerView == null ) {
			contentView = LayoutInflater.from(context).inflate(
					2130968764, null);
			contentView.findViewById(R.id.popup_close_btn).setOnClickListener(new PopupCloseListener(this));
			recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5,
					GridLayoutManager.VERTICAL, false);
			gridLayoutManager.setReverseLayout(false);
			recyclerView.setLayoutManager(gridLayoutManager);
			contentView.setOnClickListener(new PopupOutsideClickListener(this));
			setContentView(contentView);
		} 
		
		if (adapter == null) {
			adapter = new LuntanTitlePopup$SubjectAdapter(this);

			recyclerView.setAdapter(adapter);
		}
	}
	
	protected void loadSubjects() {
        SparseArray<Subject> subjectMap = AppConfig2.ApiUrls.getSubjects(true);
    	if (AppConfig2.ApiUrls.isHighSchool()) {
    		subjectEntries.put(0, new Subject("gaozhongall", "全部", null, 19));
    		int[] subjectIds = Subjects.getGaokaoSubjectIds();
    		// Copies the first nine ids in order to keys 1 to 9; an id absent from subjectMap
    		// stores null at its key.
    		for (int i = 1; i < 10; i++) {
    			Subject subject = subjectMap.get(subjectIds[i-1]);
    			subjectEntries.put(i, subject);
    		}
    	} else {
    		subjectEntries.put(0, new Subject("chuzhongall", "全部", null, 20));
    		int[] subjectIds = Subjects.getChuzhongSubjectIds();
    		for (int i = 1; i < 10; i++) {
    			Subject subject = subjectMap.get(subjectIds[i-1]);
    			subjectEntries.put(i, subject);
    		}
    	}
    	
    	// Modes other than 1 and 2 leave the adapter's selectedId as it was.
    	if (mode == 1) {
    		adapter.setSelectedSubject(AppConfig2.getSelectedTag());
    	} else if (mode == 2) {
    		adapter.setSelectedSubject(AppConfig2.getSelectedTag());
    	} 
    }

	/**
	 * 设置监听事件
	 * 
	 * @param listener
	 */
	public void setListener(PopupCallback listener) {
		// Set this before any cell can be clicked, since the adapter calls this listener without a
		// null check.
		this.listener = listener;
	}
}
