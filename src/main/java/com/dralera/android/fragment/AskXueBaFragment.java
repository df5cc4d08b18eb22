/*
 * Shows a pull-to-refresh list of asked questions from GET /wenda/problems, ten at a time,
 * filtered by the subject stored under askxueba-title-kemu when that id is in range. The root view
 * is created once and reused when the view is recreated, so setup and the first fetch run only the
 * first time. Responses go through AskXueBaWebCallback into createAnswerList, which fills the
 * answers list that AnswerAdapter draws. A result from a detail screen updates the answer count of
 * one row.
 */
package com.dralera.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.Subjects;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.model.Comment;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.EmptyView;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

/**
 * The newest questions from /wenda/problems, ten per page, with no status or type filter.
 */
public class AskXueBaFragment extends BaseFragment {

	private View rootView;
	private PullToRefreshListView pullListView;
	private AnswerAdapter adapter;
	/**
	 * Set when onCreateView returns the kept root view, which tells onViewCreated to skip setup
	 * and the first fetch.
	 */
	private boolean viewReused = false;
	/**
	 * Fallback sizes in px until initViews reads the dimens; while headSize is 0, createImageUrl
	 * asks only for the thumbnail height.
	 */
	private int normalPadding = 5;
	private int screenWidth;
	private int thumbnailSize = 300;
	private int headSize = 0;

	/**
	 * Rows in list order, shared with AnswerAdapter; the raw time of the last entry anchors the
	 * request for the next page.
	 */
	final LinkedList<Comment> answers = new LinkedList<Comment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			// Inflated with no parent, so it can later be taken out of one and returned again.
			rootView = inflater.inflate(R.layout.fragment_askxueba, null);
			viewReused = false;
		} else {
			// A reused view may still sit in its old parent, and a view can have only one parent,
			// so it is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			viewReused = true;
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!viewReused) {
			initViews(view, getActivity());
			fetchProblemsQuestion(0);
		}
	}

	public void reLoadFetchByKemu() {
		fetchProblemsQuestion(0);
	}

	/**
	 * startIndex is the request offset: 0 loads the first page, and any larger value also sends
	 * the last row's raw time as timestamp, so answers must not be empty then.
	 */
	final void fetchProblemsQuestion(int startIndex) {
		// The dialog is shown at once and passed to the callback together with the offset.
		LoadingDialog progressHUD = getShowProgressHUD();
		RequestParams params = new RequestParams();
		params.put("limit", "10");
		int kemuId = Database.getHashInt("askxueba-title-kemu");
		// Subject ids from 1 to count minus 1 add a kemu filter; 0 or an out-of-range id sends
		// none.
		if (kemuId > 0 && kemuId < Subjects.getSubjectCount()) {
			params.put("kemu", Subjects.getSubjectName(kemuId));
		}
		params.put("offset", String.valueOf(startIndex));
		if (startIndex > 0) {
			params.put("timestamp", answers.getLast().getRawTime());
		}
		LogUtils.logInfo2();
		ApiClient.get("/wenda/problems", params, new AskXueBaWebCallback(this,
				"[FetchProblemsQuestion](/wenda/problems)", progressHUD, startIndex));
	}

	private void initViews(View rootView, Context context) {
		normalPadding = (int) getResources().getDimension(R.dimen.normal_padding);
		thumbnailSize = (int) getResources().getDimension(R.dimen.image_big_thumbnail_size);
		headSize = (int) getResources().getDimension(R.dimen.head_size);
		screenWidth = ScreenUtils.getScreenWidth(context);

		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.aalistview);
		adapter = new AnswerAdapter(answers, context);
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		// Adds 0.5 before the int cast to round the height to the nearest pixel, so 1.5 px becomes
		// 2.
		listView.setDividerHeight((int) (getResources().getDimension(R.dimen.divider_height) + 0.5f));
		pullListView.setOnRefreshListener(new AskXueBaRefreshListener(this));
		pullListView.setLongClickable(false);
		ImageHelper.attachScrollListener(listView);

		EmptyView emptyView = new EmptyView(context);
		((ViewGroup) pullListView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	private LoadingDialog getShowProgressHUD() {
		LoadingDialog progressHUD = LoadingDialog.newLoading(getActivity());
		progressHUD.setMessage("数据获取中");
		progressHUD.setSpinnerStyle(2);
		progressHUD.show();
		return progressHUD;
	}

	/**
	 * index is the offset the page was asked for: 0 replaces the list, any other value appends.
	 */
	protected void createAnswerList(JSONArray array, int index) {
		if (index == 0) {
			answers.clear();
		}
		// Only @Expose fields are read, in line with the annotations on the model.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		Type type = new AskXueBaListToken(this).getType();
		ArrayList<Comment> list = gson.fromJson(array.toString(), type);

		int lastSize = answers.size();
		answers.addAll(list);
		adapter.notifyDataSetChanged();

		// After an appended page, the list moves one row past the current first visible row, 5 px
		// above that row's old top offset.
		if (answers.size() > lastSize && index != 0) {
			ListView listView = pullListView.getRefreshableView();
			View child = listView.getChildAt(0);
			int top = child == null ? 0 : child.getTop();
			listView.setSelectionFromTop(listView.getFirstVisiblePosition() + 1, top - 5);
		}
		// Ends the pull-to-refresh state whether the page replaced the list or was appended to it.
		pullListView.onRefreshComplete();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 4096 returns the updated question under qtime and its row under index-tag. The
		// index is bounds-checked because the list may have been reloaded in the meantime.
		if (requestCode == 4096 && data != null && data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			Comment result = (Comment) bundle.getSerializable("qtime");
			int index = bundle.getInt("index-tag");
			if (result != null && index >= 0 && index < answers.size()) {
				answers.get(index).setSolutionsTotal(result.getSolutionsTotal());
				adapter.notifyDataSetChanged();
			}
		}
	}

	public String createImageUrl(String imgUrl) {
		// When headSize or screenWidth is still 0, only the height is asked. Otherwise the width
		// is screen width less head and padding: width 1080, head 120 and padding 10 give
		// thumbnail/950x300.
		if (headSize == 0 || screenWidth == 0) {
			return imgUrl + "?imageMogr2/thumbnail/x" + thumbnailSize;
		}
		return imgUrl + "?imageMogr2/thumbnail/" + (screenWidth - (headSize + normalPadding))
				+ "x" + thumbnailSize;
	}

	@SuppressLint("InflateParams")
	final class AnswerAdapter extends ListBaseAdapter {

		final AskXueBaFragment fragment = AskXueBaFragment.this;

		AnswerAdapter(LinkedList<?> list, Context context) {
			super(list, context);
		}

		@Override
		public final View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Holder reuse: each inflated row looks up its views once and keeps them in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_askxueba, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.askname);
				holder.headIcon = (ImageView) convertView.findViewById(R.id.headicon);
				holder.kemuText = (TextView) convertView.findViewById(R.id.kemu);
				holder.timeText = (TextView) convertView.findViewById(R.id.asktime);
				holder.contentText = (TextView) convertView.findViewById(R.id.askcontent);
				holder.replyView = (TextView) convertView.findViewById(R.id.reply);
				holder.imageView = (ImageView) convertView.findViewById(R.id.askimg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Comment c = answers.get(position);
			ImageHelper.displayHead(holder.headIcon, c.getHeadIcon());
			holder.nameText.setText(c.getUserName());
			holder.kemuText.setText(c.getKemu());
			holder.timeText.setText(c.getTime());
			holder.contentText.setText(c.getContent());
			holder.replyView.setText(c.getSolutionsTotal() + " 回答");
			// Rows are recycled, so visibility is set in both branches to clear the image of the
			// row shown before.
			if (TextUtils.isEmpty(c.getImgUrl())) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				ImageHelper.displayHeadPlain(holder.imageView, createImageUrl(c.getImgUrl()));
			}
			// New listeners are set on each bind so that they carry this row's Comment and
			// position, not those of the recycled row.
			holder.replyView.setOnClickListener(new AskXueBaItemClickListener(this, c, position));
			convertView.setOnClickListener(new AskXueBaButtonClickListener(this, holder));
			return convertView;
		}

		final class ViewHolder {
			TextView replyView;
			private TextView nameText;
			private ImageView headIcon;
			private TextView kemuText;
			private TextView timeText;
			private TextView contentText;
			private ImageView imageView;
		}
	}
}
