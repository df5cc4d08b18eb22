/*
 * Lists the offline question records stored for the current subject, with per-item click and
 * delete handlers and a delete-all menu action. onCreate binds views, builds the toolbar with a
 * custom centred title, fills the static offLineList and then attaches the adapter and its
 * listeners. The delete-all item appears only while that list is non-empty. Deleting one item and
 * clearing all both go through confirmation dialogs whose listeners receive this activity.
 */
package com.dralera.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.Subjects;
import com.dralera.android.base.BaseActivity;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.entity.OffLine;
import com.dralera.android.record.ExerciseLogger;
import com.dralera.android.view.LuntanTitlePopup;
import com.dralera.android.view.PopupCallback;
import com.dralera.widget.dialog.DialogBuilder;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 离线题目管理
 */

public class OffLineManagerActivity extends BaseActivity{
	
	@InjectView(R.id.tool_bar)
	Toolbar mToolBar;
	
	@InjectView(R.id.offline_list)
	RecyclerView mRecyclerView;
	
	@InjectView(R.id.empty_tv)
	TextView mEmptyView;
	
	private LinearLayoutManager layoutManager;
	 
	TextView titleView;
	
	/**
	 * Static, so the contents outlive this activity instance; loadOffLineList clears it before
	 * each fill, so a reload replaces the records instead of appending to them.
	 */
	static final ArrayList<OffLine> offLineList = new ArrayList<OffLine>();
	
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	OffLineAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_off_line_manager);
		// Views must be bound before initToolbar, which uses mToolBar.
		ButterKnife.inject(this);
		initToolbar();
		
		layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		loadOffLineList(AppConfig2.getCurrentSubject().getCode());
		// titleView exists only after initToolbar, so this line must stay after that call.
		titleView.setText(Subjects.getSubjectLabel(AppConfig2.getCurrentSubject().getCode()));
		
		adapter = new OffLineAdapter();
		mRecyclerView.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new OffLineItemClickListener(this));
		
		adapter.setOnItemDeleteListener(new OffLineItemDeleteListener(this));
		
		
	}
	
	/**
	 * Reads the stored offline records for the subject code as a JSON array, converts them to
	 * OffLine objects with Gson and replaces offLineList with them. It then shows either the list
	 * or the empty-state text, never both: an empty result hides the RecyclerView and shows
	 * mEmptyView.
	 */
	void loadOffLineList(String code){
		offLineList.clear();
		JSONArray offlines = ExerciseLogger.getOfflineRecords(code);
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Only OffLine fields marked @Expose are filled; unannotated fields keep their defaults.
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		// Date fields in the stored records must follow this pattern, down to seconds, for Gson to
		// parse them.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		Type type = new OffLineListType(this).getType();
		ArrayList<OffLine> array = gson.fromJson(offlines.toString(), type);
		offLineList.addAll(array);
		if (array.isEmpty()) {
			mRecyclerView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}else{
			mRecyclerView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	private void initToolbar(){
		
		setSupportActionBar(mToolBar);
		getSupportActionBar().setTitle("离线题库");
        mToolBar.setLogoDescription("离线题库");
        mToolBar.setTitleTextColor(0xFFFFFFFF);
        mToolBar.setNavigationIcon(R.drawable.ic_back_btn);

        // This is 24dp in pixels, e.g. 48px at density 2.0. That value sets the title's side
        // padding, half of it (24px) sets the arrow gap, and five times it (240px) sets the title
        // width.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,24 , getResources().getDisplayMetrics());
        
        titleView = new TextView(this);
        titleView.setClickable(true);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setCompoundDrawablePadding(padding / 2);

        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setSingleLine(true);

        // Lollipop and later resolve the drawable against the activity theme; older versions use
        // the one-argument overload.
        Drawable arrow =android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                ? getResources().getDrawable(R.drawable.ic_arrow2, getTheme())
                : getResources().getDrawable(R.drawable.ic_arrow2);
        
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        
        // A fixed width of five paddings (120dp), the full toolbar height and centred gravity keep
        // the title in the middle of the toolbar.
        Toolbar.LayoutParams mLayoutParam = new Toolbar.LayoutParams(5 * padding, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        
        mToolBar.addView(titleView, mLayoutParam);

        titleView.setOnClickListener(new TitleClickListener(this));

	}
	
	/**
	 * Maps a record type to a title suffix. Types 1 to 4 each have one, e.g. 2 gives " | 大题精选",
	 * and any other value yields null.
	 */
	static String titleSuffix(int type){
		switch (type) {
		case 1:
			return " | 高频考题";
		case 2:
			return " | 大题精选";
		case 3:
			return " | 知识点练习" ;
		case 4:
			return " | 同步练习";
		default:
			return  null;
		}
	}
	
	/**
	 * Asks before deleting the item at position. DeleteConfirmListener receives this activity, the
	 * dialog and the position, and acts on the answer.
	 */
	public void confirmDelete(final int position){
		final DialogBuilder dialog = DialogBuilder.create(this);
		dialog.hideTitle();
		dialog.setMessage("你确定要删除么?");
		dialog.setPositiveText("确认");
		dialog.setNegativeText("取消");
		dialog.setListener(new DeleteConfirmListener(this, dialog, position));
		dialog.show();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With records present, the delete-all item is made visible and enabled. With none, the
		// whole menu is cleared, so the item stays absent until the menu is created again.
		if (offLineList.size() > 0) {
			MenuItem item = menu.findItem(2131623940);
			item.setVisible(true);
			item.setEnabled(true);
		}else{
			menu.clear();
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The same numeric id is matched in onPrepareOptionsMenu and onOptionsItemSelected. The
        // icon variant depends on whether the night theme is active.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 2131623940, Menu.NONE, "删除")
                .setIcon(BaseThemeActivity.isNightTheme() ? R.drawable.sl_delete_download : R.drawable.sl_delete_download_dark), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2131623940:
			// This only opens a confirmation; the dialog's listener acts on the answer.
			confirmClearAll();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void confirmClearAll() {
		final DialogBuilder dialog = DialogBuilder.create(this);
		dialog.hideTitle();
		dialog.setMessage("你要清空所有离线题目么？");
		dialog.setPositiveText("确认");
		dialog.setNegativeText("取消");
		dialog.setListener(new ClearAllConfirmListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Set by the field initialisers during construction, before onCreate, and holds a reference to
	 * this activity.
	 */
	PopupCallback itemListener = new TitlePopupCallback(this);
    
    LuntanTitlePopup titlePopup;
    
	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

}
