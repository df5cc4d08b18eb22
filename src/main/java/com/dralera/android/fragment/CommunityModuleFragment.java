/*
 * Shows a pageable, pull-to-refresh list of community questions for one tab. onViewCreated
 * measures the icon and image sizes, wires the list to its adapter and starts a full load.
 * fetchProblems builds the query and sends it with a response handler that is given the load mode.
 * onProblemsLoaded parses a JSON array and either replaces or extends the list. Once isLoading is
 * set, paging requests are dropped, while a full reload always goes ahead.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Question;
import com.dralera.android.util.Logger;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.TFRecyclerView;
import com.dralera.android.web.ApiClient;
import com.dralera.image.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class CommunityModuleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@InjectView(R.id.lv_community_questions) TFRecyclerView mRecyclerView;
	@InjectView(R.id.community_swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
	@InjectView(R.id.pb_loading) ProgressBar pb_loading;

	/**
	 * The adapter reads this list for its counts and rows, so every change here needs a matching
	 * adapter notification.
	 */
	final LinkedList<Question> problems = new LinkedList<Question>();

	boolean isLoading = false;

	private String currentStage;

	int screenWidth;
	int imageHeight;

	// 由参数 tab_tag 决定请求的 _type 与 sort_type
	private int tabType = 1;

	// 供同包的回调类调用
	static void fetchProblemsOf(CommunityModuleFragment fragment, int loadMode, String tag) {
		fragment.fetchProblems(loadMode, tag);
	}

	// 供同包的回调类调用
	static void setRefreshingOf(CommunityModuleFragment fragment, boolean state) {
		fragment.setRefreshing(state);
	}

	public static CommunityModuleFragment newInstance(Bundle args) {
		CommunityModuleFragment frag = new CommunityModuleFragment();
		if (args != null) {
			frag.setArguments(args);
		}
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_community_module, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 45 by 20 dp becomes 135 by 60 px at density 3; the adapter uses these as the drawable
		// bounds.
		solvedIconHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
		solvedIconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources().getDisplayMetrics());
		solvedIcon = getResources().getDrawable(R.drawable.ic_question_solved);

		currentStage = AppConfig2.getStage();
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		// Integer 16:9 height, e.g. 1080 * 9 / 16 = 607 after truncating 607.5.
		imageHeight = screenWidth * 9 / 16;
		imageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, getResources().getDisplayMetrics());

		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		layoutManager.setReverseLayout(false);
		mRecyclerView.setLayoutManager(layoutManager);

		adapter = new CommunityModuleFragment$AskParallaxRecyclerAdapter(this);
		mRecyclerView.setAdapter(adapter);

		ImageLoader.attach(mRecyclerView);
		

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_a, R.color.progress_b, R.color.progress_c, R.color.progress_d);
		mSwipeRefreshLayout.setEnabled(true);

		pb_loading.setVisibility(View.VISIBLE);
		reloadData();
	}

	private void reloadData() {
		// tab_tag is read again on every reload; if the key is missing, getInt gives 0, and then
		// neither _type nor sort_type gets a value.
		tabType = getArguments().getInt("tab_tag");
		currentTag = AppConfig2.getSelectedTag();
		fetchProblems(0, currentTag);
	}

	String currentTag = "全部";

	private void fetchProblems(final int loadMode, String tag) {
		// Mode 0, a full reload, always proceeds and sets the flag. Any other mode returns at once
		// while the flag is set.
		if (!isLoading || loadMode == 0) {
			isLoading = true;
		} else {
			return;
		}

		RequestParams params = new RequestParams();
		if (loadMode != 0) {
			// Paging continues after the last loaded problem, so it needs a non-empty list,
			// because LinkedList.getLast throws on an empty one.
			params.put("cursor_id", problems.getLast().getProblemId());
		}
		params.put("stage", AppConfig2.getStage());
		// The tag "全部" means no filter, so no tag parameter is sent.
		if (!tag.equals("全部")) {
			params.put("tag", tag);
		}
		params.put("limit", "10");
		String type = "";
		String sortType = "";
		// Tab 1 and unknown values set sort_type 1, tab -1 sets _type 2, and tab 0 leaves both
		// empty. Both keys are always sent.
		switch (tabType) {

		case 1:
			sortType = "1";
			break;

		case -1:
			type = "2";
			break;

		case 0:
			break;

		default:
			sortType = "1";
			break;
		}
		params.put("_type", type);
		params.put("sort_type", sortType);

		Logger.debug(params.toString());
		ApiClient.get("/wenda/problems/query", params, new ProblemsResponseHandler(this, "[FetchProblemsQuestion](  " + "/wenda/problems/query" + ")", loadMode));
	}

	public void filterByTag(String tag) {
		currentTag = tag;
		this.setRefreshing(true);
		fetchProblems(0, currentTag);
	}

	CommunityModuleFragment$AskParallaxRecyclerAdapter adapter;
	LinearLayoutManager layoutManager;

	protected void onProblemsLoaded(JSONArray response, int loadMode) {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		Type type = new ProblemListType(this).getType();
		ArrayList<Question> problems2 = gson.fromJson(response.toString(), type);

		// Mode 0 replaces the whole list. Other modes append: 10 rows plus a page of 10 notifies
		// an insert of 10 items at index 10.
		if (loadMode == 0) {
			problems.clear();
			problems.addAll(problems2);
			adapter.notifyDataSetChanged();
		} else {
			int length = problems.size();
			problems.addAll(length, problems2);
			adapter.notifyItemRangeInserted(length, problems2.size());
		}
	}

	final void hideLoading() {
		// pb_loading may be null once the injected views are cleared, and the spinner is hidden
		// only while it is still showing.
		if (pb_loading != null && pb_loading.getVisibility() == View.VISIBLE) {
			pb_loading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		reloadData();
	}

	Drawable solvedIcon;
	float solvedIconHeight;
	float solvedIconWidth;
	float imageMargin;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.trace();
		// Acts only when both codes are 1. The returned question carries its list position, where
		// -1 means none, and only that row's solution count is updated and redrawn.
		if (requestCode == resultCode && resultCode == 1) {
			Question qst = (Question) data.getSerializableExtra("q-answer-tag");
			if (qst != null) {
				int position = qst.getPosition();
				if (position != -1) {
					problems.get(position).setSolutionsTotal(qst.getSolutionsTotal());
					adapter.notifyItemChanged(position);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		String temp = AppConfig2.getStage();
		// Reloads only if the stage changed since it was last read, so returning to the screen
		// normally keeps the current list.
		if (!temp.equals(currentStage)) {
			currentStage = temp;
			reloadData();
		}
		// The listener is added on resume and removed on pause, so it is attached once, and only
		// while the fragment is resumed.
		mRecyclerView.addOnScrollListener(scrollListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		mRecyclerView.removeOnScrollListener(scrollListener);
	}

	private OnScrollListener scrollListener = new ScrollListener2(this);

	private void setRefreshing(boolean state) {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(state);
		}
	}
}
