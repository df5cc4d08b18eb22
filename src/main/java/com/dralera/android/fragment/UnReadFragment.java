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
import com.dralera.android.storage.Database;
import com.dralera.android.model.Comment;
import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.pull2refresh.PullToRefreshListView;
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
 * Shows a pull-to-refresh list of questions from /wenda/problems requested with status 0, ten at a
 * time, optionally filtered by the stored subject id. fetchProblemsQuestion shows a loading dialog
 * and passes it, with the start index, to an UnReadWebCallback. createAnswerList then clears or
 * extends the shared questions list and stops the pull animation. UnReadAdapter draws rows with
 * thumbnail URLs from createImageUrl. onActivityResult writes a returned answer count into a
 * single row.
 */
public class UnReadFragment extends BaseFragment {

	private View rootView;
	private PullToRefreshListView pullListView;
	private UnReadAdapter adapter;
	/**
	 * True when onCreateView returns the cached view again. onViewCreated then skips setup and the
	 * first fetch, so the earlier list stays as it was.
	 */
	private boolean viewReused = false;
	/**
	 * These values are used until initViews loads the real dimensions. A zero headSize or
	 * screenWidth sends createImageUrl down its height-only path.
	 */
	private int normalPadding = 5;
	private int screenWidth;
	private int thumbnailSize = 300;
	private int headSize = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept between view re-creations. A kept view is removed from its
		// previous parent, since a view can only be attached to one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_askxueba, null);
			viewReused = false;
		} else {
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
			initParams();
		}
	}

	/**
	 * The one list read by the adapter, by the timestamp lookup for paging, and by
	 * createAnswerList. Changing it requires an adapter notification.
	 */
	final LinkedList<Comment> questions = new LinkedList<Comment>();

	private void initParams() {
		fetchProblemsQuestion(0);
	}
	
	public void reLoadFetchByKemu(){
	  fetchProblemsQuestion(0);
	}

	/**
	 * Offset 0 reloads from the start, and a positive offset continues paging. Continuing requires
	 * at least one loaded question, since getLast on an empty list throws when the timestamp is
	 * read. Each call opens its own loading dialog.
	 */
	final void fetchProblemsQuestion(int startIndex) {
		final LoadingDialog progressHUD = getShowProgressHUD();
		RequestParams params = new RequestParams();
		params.put("limit", "10");
		params.put("status", "0");
		int kemuId = Database.getHashInt("askxueba-title-kemu");
		// A stored id of 0, or one not below the subject count, adds no kemu parameter. With 5
		// subjects, ids 1 through 4 are sent as subject names.
		if (kemuId > 0 && kemuId < Subjects.getSubjectCount()) {
			params.put("kemu", Subjects.getSubjectName(kemuId));
		}
		params.put("offset", String.valueOf(startIndex));
		if (startIndex > 0) {
			// load more: continue after the last loaded question
			Comment lastest = questions.getLast();
			params.put("timestamp", lastest.getRawTime());
		}

		params.toString();
		LogUtils.logInfo2();
		ApiClient.get("/wenda/problems", params,
				new UnReadWebCallback(this, new StringBuilder().append("[FetchProblemsQuestion](  ").append("/wenda/problems").append(")").toString(),
						progressHUD, startIndex));
	}

	/**
	 * Built with the fragment, so it is ready before initViews attaches it.
	 */
	private final PullToRefreshBase.OnRefreshListener refreshListener = new UnReadRefreshListener(this);

	/**
	 * Loads the dimensions needed by createImageUrl before anything else, then sets up the
	 * adapter, dividers, refresh listener and empty-state view.
	 */
	private void initViews(View rootView, Context context) {

		normalPadding = (int) getResources().getDimension(
				R.dimen.normal_padding);
		thumbnailSize = (int) getResources().getDimension(
				R.dimen.image_big_thumbnail_size);
		headSize = (int) getResources().getDimension(R.dimen.head_size);

		screenWidth = ScreenUtils.getScreenWidth(context);

		pullListView = (PullToRefreshListView) rootView
				.findViewById(R.id.aalistview);
		adapter = new UnReadAdapter(questions, context);

		pullListView.getRefreshableView().setAdapter(adapter);

		pullListView.getRefreshableView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.divider)));
		// Adding 0.5 before the cast rounds the divider height, so 0.7 becomes 1.
		pullListView
				.getRefreshableView()
				.setDividerHeight(
						(int) (getResources().getDimension(
								R.dimen.divider_height) + 0.5f));

		pullListView.setOnRefreshListener(refreshListener);

		pullListView.setLongClickable(false);
		ImageHelper.attachScrollListener(pullListView.getRefreshableView());

		// Placed next to the list in its parent, so the list can show it while the adapter is
		// empty.
		EmptyView emptyView = new EmptyView(context);
		ViewGroup parent = (ViewGroup) pullListView.getParent();
		parent.addView(emptyView);
		pullListView.getRefreshableView().setEmptyView(emptyView);

	}
	
	/**
	 * Fills each recycled item view from the questions list.
	 */
	@SuppressLint("InflateParams") final class UnReadAdapter extends ListBaseAdapter {
		final UnReadFragment fragment = UnReadFragment.this;

		public UnReadAdapter(LinkedList<?> list, Context context) {
			super(list, context);
		}

		@Override
		public final View getItemView(final int position, View convertView,
				ViewGroup parent) {
			UnReadViewHolder holder = null;
			// Only a null convertView is inflated and gets a holder of its child views saved as
			// its tag. A recycled view's holder is read back from the tag.
			if (convertView == null) {
				holder = new UnReadViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_askxueba, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.askname);
				holder.headIcon = (ImageView) convertView
						.findViewById(R.id.headicon);
				holder.kemuText = (TextView) convertView
						.findViewById(R.id.kemu);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.asktime);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.askcontent);
				holder.replyText = (TextView) convertView
						.findViewById(R.id.reply);

				holder.divider = convertView.findViewById(R.id.rightnowdivider);
				holder.rightNow = (TextView) convertView
						.findViewById(R.id.rightnow);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.askimg); // thumbnail
													// view
				convertView.setTag(holder);
			} else {
				holder = (UnReadViewHolder) convertView.getTag();
			}
			final Comment c = questions.get(position);
			ImageHelper.displayHead(holder.headIcon, c.getHeadIcon());
			holder.nameText.setText(c.getUserName());
			holder.kemuText.setText(c.getKemu());
			holder.timeText.setText(c.getTime());
			holder.contentText.setText(c.getContent());
			holder.replyText.setText(c.getSolutionsTotal() + " 回答");

			// Both branches set visibility, since a recycled row may still hold the previous
			// question's image state.
			if (TextUtils.isEmpty(c.getImgUrl())) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				String thumbnailUrl = createImageUrl(c.getImgUrl());
				ImageHelper.displayHeadPlain(holder.imageView, thumbnailUrl);
			}
			// New listeners are attached on each bind, so the captured question and position match
			// what the row now shows.
			holder.replyText
			.setOnClickListener(new UnReadItemClickListener(this,c,position));
			convertView.setOnClickListener(new UnReadButtonClickListener(this,holder));
			return convertView;
		}

		final class UnReadViewHolder {
			private TextView nameText; // username
			private ImageView headIcon;// head img
			private TextView kemuText;// kemu
			private TextView timeText;// time
			private TextView contentText;// content
			TextView replyText;// reply part
			private ImageView imageView;
			private View divider;// the divider
			private TextView rightNow;// right now
		}

	}

	/**
	 * Builds a new dialog, shows it and returns it. Nothing here dismisses it.
	 */
	private LoadingDialog getShowProgressHUD() {
		LoadingDialog progressHUD = LoadingDialog.newLoading(getActivity());
		progressHUD.setMessage("数据获取中");
		progressHUD
				.setSpinnerStyle(2);
		progressHUD.show();
		return progressHUD;
	}

	/**
	 * Only a request with index 0 empties the list, and any other index appends. With 15 loaded,
	 * index 0 clears all 15, while index 10 keeps them and adds the new page after them.
	 */
	protected void createAnswerList(JSONArray array, int index) {

		if (index == 0) {
			questions.removeAll(questions);
		}

		// Gson is limited to fields carrying the Expose annotation.
		final GsonBuilder gsonb = new GsonBuilder();
		gsonb.excludeFieldsWithoutExposeAnnotation();
		final Gson gson = gsonb.create();
		Type comments = new UnReadListToken(this).getType();
		ArrayList<Comment> cl = gson.fromJson(array.toString(), comments);

		int lastSize = questions.size();
		questions.addAll(lastSize, cl);
		adapter.notifyDataSetChanged();

		int newSize = questions.size();
		String logMessage = "lastSize is " + lastSize + "  newSize is "
				+ newSize + " .getFirstVisiblePosition() is "
				+ pullListView.getRefreshableView().getFirstVisiblePosition();
		LogUtils.logInfo2();
		// When paging added rows, the view jumps to the row after the first visible one, placed 5
		// pixels above that row's top. If no child exists, the top is taken as 0.
		if (newSize - lastSize > 0) {
			if (index != 0) {
				ListView listView = pullListView.getRefreshableView();
				int firstPos = listView.getFirstVisiblePosition();
				View child = listView.getChildAt(0);
				int dis = child == null ? 0 : child.getTop();
				listView.setSelectionFromTop(firstPos + 1, dis - 5);
			}
		}

		// Called on every path, so the pull animation ends even when the page was empty.
		pullListView.onRefreshComplete();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logInfo1();
		// Reacts only to request code 4096 with non-null data, whatever the resultCode.
		if (requestCode == 4096
				&& data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Comment resultQuestion = (Comment) bundle
						.getSerializable("qtime");
				// getInt yields 0 when index-tag is absent. The bounds check guards the list, and
				// only the solution count is copied into the existing row.
				int index = bundle.getInt("index-tag");
				if (index >= 0 && index < questions.size()) {
					Comment old = questions.get(index);
					old.setSolutionsTotal(resultQuestion.getSolutionsTotal());
					// refresh
					adapter.notifyDataSetChanged();
				}

			}

		}

	}

	/**
	 * last param will be 300 first param will be ?imageMogr2/thumbnail/x300
	 * last param will be 600 first param will be
	 * ?imageMogr2/thumbnail/[width]x600
	 */
	public String createImageUrl(String imgUrl) {
		// With screen 720, head 80, padding 10 and thumbnail 300, the width is 630, giving
		// "thumbnail/630x300". While headSize or screenWidth is 0, only the height "x300" is sent.
		if (headSize == 0 || screenWidth == 0) {
			return imgUrl + "?imageMogr2/thumbnail/x" + thumbnailSize;
		} else {
			int confirmWidth = screenWidth - (headSize + normalPadding);
			LogUtils.logInfo2();
			return imgUrl + "?imageMogr2/thumbnail/" + confirmWidth + "x"
					+ thumbnailSize;
		}
	}

}
