/*
 * Lets the user choose a textbook for each subject. onCreate binds and styles the toolbar, reads
 * the goMain extra, wires the list and next button, then fills the list with one row per subject,
 * taking each row's current textbook from TextbookDataManager's preset data. Tapping a row lists
 * that subject's available textbooks with the current one checked and shows them in a
 * TextbookDialogFragment, whose selection listener receives the row and its position. Going back
 * finishes the screen, and opens the personal-info activity first when goMain was set.
 */
package com.dralera.android.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralera.android.AppConfig2;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.drawable.RoundedDrawable;
import com.dralera.android.entity.Subject;
import com.dralera.android.entity.SubjectTextbook;
import com.dralera.android.fragment.dialog.TextbookDialogFragment;
import com.dralera.android.fragment.dialog.TextbookItem;
import com.dralera.android.data.TextbookDataManager;
import com.dralera.android.view.LoadingDialog;
import com.dralera.chuzhong.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoCaiSetting extends BaseActivity implements AdapterView.OnItemClickListener{

	@InjectView(R.id.jiaocai_toolbar)
	Toolbar mToolBar;
	
	// 页面控件
	private ListView subjectListView;
	private TextView nextButton;
	private TextView tipView;

	// 用于获取当前跟界面
	private ActivityManager activityManager;
	private List<ActivityManager.RunningTaskInfo> runningTasks;
	private Iterator<ActivityManager.RunningTaskInfo> taskIterator;


	// 教材信息
	private JSONObject textbookInfo;


	// 科目信息
	ArrayList<SubjectTextbook> subjects = null;

	SubjectAdapter subjectAdapter = null;
	// 返回时是否跳转到个人信息页
	boolean goMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jiaocaisetting, false);
		// Must come after setContentView so the toolbar exists when ButterKnife looks it up,
		// because setSupportActionBar below needs mToolBar to be non-null.
		ButterKnife.inject(this);
		setSupportActionBar(mToolBar);
		getSupportActionBar().setTitle("教材设置");
		mToolBar.setLogoDescription("教材设置");
		mToolBar.setTitleTextColor(Color.WHITE);
		mToolBar.setNavigationIcon(R.drawable.back_btn_selector);
		tipView = (TextView) findViewById(R.id.textbook_tip);
		android.support.v4.view.ViewCompat.setAlpha(tipView,0.8f);

		Intent intent = getIntent();
		if(intent != null) {
			goMain = intent.getBooleanExtra("goMain", false);
		}

		loadRunningTasks();

		// 初始化页面控件
		initViews();

		// If the preset data has no key for a subject code, getString throws and the exception is
		// only printed. Because the adapter is attached after the loop, the list is then left
		// without an adapter.
		try {
			// 加载科目数据
			loadSubjects();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	public boolean isSwipeEnabled() {
		return false;
	}
	
	public boolean isBackEnabled() {
		return false;
	}

	private void loadRunningTasks(){
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		runningTasks = activityManager.getRunningTasks(1);
		taskIterator = runningTasks.iterator();
	}

	private void initViews() {
		subjectListView = (ListView)findViewById(R.id.jiaocailistview);
		nextButton = (TextView)findViewById(R.id.next_btn);

		subjectListView.setOnItemClickListener(this);
		nextButton.setOnClickListener(new OnNextClickListener(this));
		// This is 24dp converted by screen density, for example 48px at density 2.0, and it sets
		// the corner radius of the button background.
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, getResources().getDisplayMetrics());
		RoundedDrawable drawable = new RoundedDrawable((int)radius, false, Color.parseColor("#FFFFDC73"));
		nextButton.setBackgroundDrawable(drawable);
		nextButton.setTextColor(Color.parseColor("#FFB28500"));
	}

	/**
	 * 加载科目
	 * @throws JSONException
	 */
	private void loadSubjects() throws JSONException{
		JSONObject jiaoCaiPreset = TextbookDataManager.getJiaocaiData();

		// 组装科目数据
		if(subjects == null) {
			subjects = new ArrayList<SubjectTextbook>();
		}
		SparseArray<Subject> subjectsArray = AppConfig2.ApiUrls.getSubjects(false);
		// Rows follow the SparseArray's index order, which is ascending subject key. Each row
		// pairs a subject code with the preset textbook name stored under that code.
		for(int i = 0; i < subjectsArray.size(); i++) {
			Subject subject = subjectsArray.valueAt(i);
			String kemu = subject.getCode();
			SubjectTextbook subjectItem = new SubjectTextbook();
			subjectItem.kemu = kemu;
			subjectItem.jiaocai = jiaoCaiPreset.getString(kemu);
			subjects.add(subjectItem);
		}

		// subjects is reused and appended to, so a second call adds another full set of rows and
		// keeps the existing adapter.
		if(subjectAdapter == null) {
			subjectAdapter = new SubjectAdapter(this, this, subjects);
			subjectListView.setAdapter(subjectAdapter);
		}
	}

	/**
	 * Shows a spinner dialog with the saving message and returns it while it is showing. Nothing
	 * in this class dismisses it.
	 */
	final LoadingDialog showSavingDialog() {
		LoadingDialog ld = LoadingDialog.newLoading(this);
		ld.setMessage("保存中");
		ld.setSpinnerStyle(2);
		ld.show();
		return ld;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		SubjectTextbook item = (SubjectTextbook) subjectAdapter.getItem(position);
		textbookInfo = TextbookDataManager.getTextbookInfo(item.kemu);
		ArrayList<TextbookItem> list = new ArrayList<TextbookItem>();
		// Any failure inside this block, including a null result from getTextbookInfo, is caught
		// below. The dialog is still shown with the entries added so far, possibly none.
		try {
			JSONArray array = textbookInfo.getJSONArray("jiaocai");
			for(int i=0;i<array.length();i++) {
				TextbookItem i2 = new TextbookItem();
				i2.name = array.getString(i);
				i2.checked = i2.name.equals(item.jiaocai);
				list.add(i2);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		Bundle data = new Bundle();
		data.putSerializable("list", list);

		TextbookDialogFragment subdialog = TextbookDialogFragment.newInstance(data);
		// The listener gets the same list instance that was put in the bundle, along with the
		// dialog, the tapped row and its position.
		subdialog.setOnSelectedListener(new OnTextbookSelectedListener(this, list, subdialog, item,position));
		subdialog.show(getSupportFragmentManager(), "subject");
	}
	
	@Override
	public void goBack() {

		// Opens PersonInfoActivity by class name with a slide animation before finishing. Without
		// goMain the screen simply closes.
		if(goMain) {
			Intent intent = new Intent();
			intent.setClassName(this, "com.dralera.android.activity.PersonInfoActivity");
			startActivity(intent);
			this.overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
		}
		this.finish();
	}
}
