/*
 * Runs in two modes chosen by the "search" extra, which defaults to true. In search mode, each
 * non-empty trimmed text change sends GET /users/school with the keyword and the user's province,
 * and doWithQueryResult rebuilds the rows from a result. In province mode the search bar is hidden
 * and the rows are the fixed ProvinceHelper.PROVINCES list. Tapping a row shows a loading dialog
 * and saves the choice: a school goes to the local hash and /users/info, a province goes to
 * /users/math/target. Dismissing the dialog runs SchoolBackListener.
 */
package com.dralera.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks the school (extra search=true: names found by the typed keyword in the user's province)
 * or the province (search=false), saves it on the server and closes.
 */
public class ProfileSchoolActivity extends BaseThemeActivity implements TextWatcher,
		AdapterView.OnItemClickListener {

	final JSONObject queryCache = new JSONObject();
	private boolean search;
	private TextView tipsText;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profileschool);
		// A missing extra means search mode.
		search = getIntent().getBooleanExtra("search", true);
		String title = getIntent().getStringExtra("title");
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle(title != null ? title : "编辑学校");
		actionBar.show();

		tipsText = (TextView) findViewById(R.id.tv_tips);
		tipsText.setVisibility(View.GONE);
		List<String> items = new ArrayList<String>();
		// Province mode fills the list once up front and hides the keyword input.
		if (!search) {
			findViewById(R.id.search_layout).setVisibility(View.GONE);
			items.addAll(Arrays.asList(ProvinceHelper.PROVINCES));
		}
		// One adapter backs both modes. In search mode its rows are replaced on each result
		// through clear and add.
		adapter = new ArrayAdapter<String>(this, R.layout.listview_item_onlytext, android.R.id.text1, items);
		ListView resultList = (ListView) findViewById(R.id.search_result);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		// The watcher is attached before the stored school is filled in. setText therefore fires
		// afterTextChanged and sends a search at once.
		if (search) {
			EditText searchInput = (EditText) findViewById(R.id.search_school);
			searchInput.addTextChangedListener(this);
			String school = Database.getHash("school");
			if (!TextUtils.isEmpty(school)) {
				searchInput.setText(school);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		// An empty keyword sends no request and leaves the earlier results on screen.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("region", ProvinceHelper.getUserProvince());
		// Each change sends its own request. Typing "北京" one character at a time queries "北" and
		// then "北京".
		ApiClient.get("/users/school", params,
				new SchoolQueryCallback(this, "[SchoolQuery](/users/school)", keyword, false, null));
	}

	/**
	 * Rebuilds the rows from the result's "schools" array. A missing or empty array leaves the
	 * list empty and shows the not-found tip.
	 */
	final void doWithQueryResult(JSONObject result) {
		JSONArray schools = result.optJSONArray("schools");
		adapter.clear();
		// The null check sits in the loop condition, so a missing array simply skips the loop.
		for (int i = 0; schools != null && i < schools.length(); i++) {
			adapter.add(schools.optString(i));
		}
		// The tip text is set every time, but it is visible only when no rows were added.
		tipsText.setText("没有找到这所学校, 换个关键字试试");
		tipsText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is read from the adapter, so it matches what the tapped row shows in either
		// mode.
		String name = adapter.getItem(position);
		LoadingDialog progressHUD = LoadingDialog.newLoading(this);
		progressHUD.setMessage("保存中");
		progressHUD.setDismissCallback(new SchoolBackListener(this));
		// The dialog appears before the request goes out, and its dismissal runs
		// SchoolBackListener.
		progressHUD.show();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (search) {
			// The school is stored locally before the server answers.
			Database.putHash("school", name);
			params.add(new BasicNameValuePair("school", name));
			params.add(new BasicNameValuePair("_method", "POST"));
			ApiClient.postForm("/users/info", params,
					new UpdateTargetStatusCallback(this, "[UpdateSchool](/users/info)", progressHUD));
		} else {
			// The province is sent as "chuzhong_region" with a PUT override, to a different
			// endpoint than the school.
			params.add(new BasicNameValuePair("chuzhong_region", name));
			params.add(new BasicNameValuePair("_method", "PUT"));
			ApiClient.postForm("/users/math/target", params,
					new SaveTargetRegionCallback(this, "[UpdateTarget](/users/math/target)", name, progressHUD));
		}
	}

	/**
	 * Required by TextWatcher. Only afterTextChanged does any work.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}
}
