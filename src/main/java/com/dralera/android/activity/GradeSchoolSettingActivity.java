/*
 * Shows every entry of ProvinceHelper.PROVINCES in a list, saves the tapped one as the user's
 * province and closes. The action bar title comes from the caller's "title" extra. The search box,
 * the tips text and the search layout are bound, and onCreate hides the tips text and the search
 * layout.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.lib.R;

import java.util.ArrayList;

public class GradeSchoolSettingActivity extends BaseThemeActivity implements
		TextWatcher, AdapterView.OnItemClickListener {
	private EditText schoolSearchInput;
	private ArrayList<String> searchResults;
	private ArrayAdapter<String> adapter;
	private ListView resultList;
	private LinearLayout searchLayout;
	private TextView tipsText;
	private String title;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_profileschool);
		this.schoolSearchInput = (EditText) findViewById(R.id.search_school);
		this.tipsText = (TextView) findViewById(R.id.tv_tips);
		this.resultList = (ListView) findViewById(R.id.search_result);
		this.searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		// With CHOICE_MODE_NONE, tapping a row leaves no row checked. The choice is handled in
		// onItemClick instead.
		resultList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		// The title is read before initActionbar, which applies it.
		title = getIntent().getStringExtra("title");
		searchResults = new ArrayList<String>();
		searchLayout.setVisibility(View.GONE);
		tipsText.setVisibility(View.GONE);
		// Binds the province names to text1 inside listview_item_onlytext.
		adapter = new ArrayAdapter<String>(this,
				R.layout.listview_item_onlytext, android.R.id.text1,
				ProvinceHelper.PROVINCES);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		initActionbar();
	}

	private void initActionbar() {
		// actionBar is the inherited field that the helper sets up and returns.
		actionBar = ActionBarHelper.setup(this,actionBar);
		actionBar.setTitle(title);
		actionBar.show();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The name is read from the adapter, so the position maps to the row that was tapped. It
		// is saved before goBack finishes the screen, so GradeSettingActivity.onResume shows it on
		// return.
		String province = adapter.getItem(position);
		String message = "position is " + position;
		ProvinceHelper.setUserProvince(province);
		goBack();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		final String keyword = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final String keyword = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		final String keyword = s.toString();
	}
}
