/*
 * Shows a pull-to-refresh list of questions asked about one item, identified by the questionId and
 * kemutag extras, and loads them ten at a time from that item's problems endpoint. fetchAsk sends
 * each request. creatAskList takes a JSON page and its offset and either replaces or extends the
 * static questionList. QuestionAdapter renders straight from that list. When the list is empty,
 * updateViewData inserts one empty Comment as a placeholder so the adapter can draw an empty view,
 * and goBack and onActivityResult take it out again. Long presses open delete confirmations only
 * when the stored user_code matches the entry's user code.
 */
package com.dralera.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.model.Comment;
import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.android.view.EmptyView;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

public class AskQuestionActivity extends BaseThemeActivity {
	/**
	 * Default sizes in pixels, replaced in initViews by dimension resources. createImageUrl reads
	 * them, and a headSize left at 0 selects its height-only thumbnail form.
	 */
	private int normalPadding = 5;
	private int thumbnailSize = 300;
	private int headSize = 0;
	private TextView askButton;

	private PullToRefreshListView listView;
	String questionId;
	private int screenWidth;
	private final PullToRefreshBase.OnRefreshListener refreshListener = new AskQuestionRefreshListener(
			this);
	String kemuTag;
	private LinearLayout tipLayout;
	/**
	 * Static, so one list is shared by every instance of this activity and outlives it finishing.
	 * initParams clears it on each create so entries from an earlier screen do not show here.
	 */
	static LinkedList<Comment> questionList = new LinkedList<Comment>();
	QuestionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askquestion);
		initActionBar();
		initViews();
		initParams();
	}

	private void initParams() {
		questionId = extras.getString("questionId");
		kemuTag = extras.getString("kemutag");
		questionList.clear();
		fetchAsk(0);
		// Runs before the request can answer, so the list holds the empty placeholder at once and
		// the empty view shows until a page arrives.
		updateViewData();
	}

	/**
	 * Requests one page of at most ten entries starting at offset. The shown loading dialog and
	 * the offset are handed to AskQuestionFetchCallback, which receives the response.
	 */
	final void fetchAsk(int offset) {
		LoadingDialog progressHud = getShowProgressHUD();
		String url = "/wenda/questions/" + this.questionId + "/problems";
		RequestParams requestParams = new RequestParams();
		requestParams.put("limit", "10");
		requestParams.put("offset", offset + "");
		requestParams.toString();
		LogUtils.logInfo2();
		ApiClient.get(url, requestParams, new AskQuestionFetchCallback(this,
				"[fetchAsk](" + url + ")", progressHud, offset));
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("问题");
		actionBar.show();
	}

	private void initViews() {
		normalPadding = (int) getResources().getDimension(
				R.dimen.normal_padding);
		thumbnailSize = (int) getResources().getDimension(
				R.dimen.image_big_thumbnail_size);
		headSize = (int) getResources().getDimension(R.dimen.head_size);
		screenWidth = ScreenUtils.getScreenWidth(this);
		askButton = (TextView) findViewById(R.id.ask_btn);
		listView = (PullToRefreshListView) findViewById(R.id.asklistview);
		listView.setLongClickable(false);
		adapter = new QuestionAdapter(this);

		listView.getRefreshableView().setDivider(null);
		listView.setOnRefreshListener(refreshListener);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
		askButton.setOnClickListener(new AskButtonClickListener(this));
		ImageHelper.attachScrollListener((AbsListView) listView
				.getRefreshableView());
		tipLayout = (LinearLayout) findViewById(R.id.ask_tip_lyout);

	}

	@Override
	protected void onResume() {
		initTips();
		super.onResume();
	}

	/**
	 * Shows the tip only the first time. The flag defaults to false, so the first call shows the
	 * tip and stores true, and every later resume hides it. commit writes the preference
	 * synchronously.
	 */
	private void initTips() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean showTip = sp.getBoolean("ALARM_ASKQUETION_SET_FLAG",
				false);
		if (showTip) {
			tipLayout.setVisibility(View.GONE);
		} else {
			tipLayout.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("ALARM_ASKQUETION_SET_FLAG", true);
			editor.commit();
		}
	}

	/**
	 * Callable from a WebView bridge through the annotation. Starts AskProblemActivity for a
	 * result with request code 0x1001 and passes both identifiers under the same keys that
	 * initParams reads.
	 */
	@JavascriptInterface
	public void askProblem(String questionId, String kemutag) {
		Intent intent = new Intent(this, AskProblemActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("questionId", questionId);
		bundle.putString("kemutag", kemutag);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0x1001);
	}

	protected void creatAskList(final JSONArray objects, int offset) {
		if (offset == 0) {
			questionList.removeAll(questionList);
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonBuilder.create();
		Type type = new AskQuestionListTypeToken(this).getType();
		ArrayList<Comment> answerList = gson.fromJson(objects.toString(), type);
		int firstListSize = questionList.size();
		// A null or empty page leaves the list as it was.
		if (null != answerList && answerList.size() > 0) {
			questionList.addAll(firstListSize, answerList);
		}
		int newSize = questionList.size();
		String ver = "lastSize is " + firstListSize + "  newSize is "
				+ newSize + " " + "FirstVisiblePosition="
				+ listView.getRefreshableView().getFirstVisiblePosition();
		LogUtils.logInfo2();
		// Only a later page that added rows re-positions the view. Example: with 10 rows loaded
		// and 10 more received, firstListSize is 10 and newSize is 20. The list then selects one
		// row below its current first visible row, placed 5 pixels above the old first child's
		// top.
		if (newSize - firstListSize > 0 && offset != 0) {
			int top = 0;
			ListView refreshableView = listView.getRefreshableView();
			View firstChild = refreshableView.getChildAt(0);
			if (firstChild != null) {
				top = firstChild.getTop();
			}
			refreshableView.setSelectionFromTop(
					refreshableView.getFirstVisiblePosition() + 1,
					top - 5);
		}
		// Ends the pull-to-refresh indicator in every case, including an empty page.
		this.listView.onRefreshComplete();
		updateViewData();
	}

	/**
	 * After this runs, getCount is never 0: an empty list gets the placeholder Comment, which
	 * getItemViewType turns into the empty view.
	 */
	final void updateViewData() {
		if (questionList.size() == 0) {
			questionList.add(new Comment());
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Builds and shows a spinner dialog and returns it so fetchAsk can pass it to the request
	 * callback.
	 */
	final LoadingDialog getShowProgressHUD() {
		LoadingDialog progressHud = LoadingDialog.newLoading(this);
		progressHud.setMessage("数据获取中");
		progressHud.setSpinnerStyle(2);
		progressHud.show();
		return progressHud;
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	/**
	 * Drops the placeholder, recognised as a lone entry whose isEmpty is true, from the static
	 * list before finishing.
	 */
	@Override
	public void goBack() {
		if (questionList.size() == 1) {
			Comment comment = questionList.get(0);
			if (comment.isEmpty()) {
				questionList.remove(0);
			}
		}
		this.finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	/**
	 * Nothing happens unless the user_code stored in Database equals the entry's user code. A null
	 * stored code never matches.
	 */
	public void showDeleteDialog(int position) {
		Comment answerUser;
		answerUser = (Comment) this.adapter.getItem(position);
		String user_code = Database.getHash("user_code");
		String logStr = " position is " + position + "  userCode is "
				+ user_code + " answerUser.getUserId() is "
				+ answerUser.getUserCode();
		LogUtils.logInfo2();
		if (user_code != null && user_code.equals(answerUser.getUserCode())) {
			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.setMessage("确定删除回答").setPositiveText("确定")
					.setNegativeText("取消").build()
					.setListener(new AskQuestionDeleteListener(this, dialog, answerUser, position)).show();
		}
	}

	/**
	 * Caches the child views of one inflated row and is stored as that row's tag so recycled rows
	 * skip findViewById.
	 */
	final class ViewHolder {
		TextView replyView;
		private TextView userName;
		private TextView askTime;
		private TextView content;
		private ImageView headIcon;
		private ImageView askImage;
	}

	/**
	 * Holds the row position from the time of binding and looks the entry up in the adapter only
	 * when the press happens.
	 */
	final class QuestionLongClickListener implements View.OnLongClickListener {
		final int position;
		final AskQuestionActivity activity = AskQuestionActivity.this;

		public QuestionLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public final boolean onLongClick(View v) {
			Comment comment = null;
			comment = (Comment) AskQuestionActivity.this.adapter.getItem(position);
			String user_code = Database.getHash("user_code");
			if (user_code != null && user_code.equals(comment.getUserCode())) {
				ConfirmDialog dialog = ConfirmDialog
						.create(AskQuestionActivity.this);
				dialog.setMessage("确定删除提问？").setPositiveText("确定").setNegativeText("取消")
						.build().setListener(new DeleteQuestionDialogListener(this, dialog, comment))
						.show();
				return true;
			}
			// Returns false when no dialog was opened, so the long press is not consumed and the
			// view may still handle it further.
			return false;
		}
	}

	/**
	 * Reads questionList directly, so every change to the list must be followed by
	 * notifyDataSetChanged, as updateViewData and onActivityResult do.
	 */
	@SuppressLint("InflateParams")
	final class QuestionAdapter extends BaseAdapter {
		final AskQuestionActivity activity = AskQuestionActivity.this;

		private final Context context;

		private final int TYPE_EMPTY = 0;

		private final int TYPE_ITEM = 1;

		public QuestionAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return questionList.size();
		}

		@Override
		public final Object getItem(int position) {
			return questionList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Once updateViewData has added its placeholder, this returns false even when there is
		 * nothing to show. The placeholder is handled by getItemViewType instead.
		 */
		@Override
		public final boolean isEmpty() {
			if (null == questionList || 0 == questionList.size()) {
				return true;
			}
			return false;
		}

		@Override
		public final int getItemViewType(int position) {
			// A single empty placeholder item is shown as the empty view
			if (getCount() == 1) {
				if (((Comment) getItem(position)).isEmpty()) {
					return TYPE_EMPTY;
				}
			}
			return TYPE_ITEM;
		}

		/**
		 * Two view types keep recycling apart, so an EmptyView is never handed to the item branch
		 * as convertView and an item row is never handed to the empty branch.
		 */
		@Override
		public final int getViewTypeCount() {
			return 2;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			final int itemViewType = this.getItemViewType(position);
			// A new EmptyView is built on every call and given the list's current height so it
			// fills the visible area.
			if (itemViewType == TYPE_EMPTY) {
				final EmptyView emptyView = new EmptyView(context);
				View view = emptyView;
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						listView.getHeight()));
				emptyView.setIcon(R.drawable.list_empty_icon);
				emptyView.setMessage("不错，都是大神呢，这道题竟然没人需要提问");
				convertView = view;
			} else {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_askquestion, null);
					holder.headIcon = (ImageView) convertView
							.findViewById(R.id.headicon);
					holder.userName = (TextView) convertView
							.findViewById(R.id.username);
					holder.askTime = (TextView) convertView
							.findViewById(R.id.asktime);
					holder.content = (TextView) convertView
							.findViewById(R.id.askcontent);
					holder.replyView = (TextView) convertView
							.findViewById(R.id.reply);
					holder.askImage = (ImageView) convertView
							.findViewById(R.id.askimage);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Listeners are set on every bind, not only on inflate, because a recycled row may
				// now show a different position and comment.
				convertView.setOnLongClickListener(new QuestionLongClickListener(position));
				Comment comment = (Comment) getItem(position);
				ImageHelper.displayHead(holder.headIcon,
						comment.getHeadIcon());
				holder.userName.setText(comment.getUserName());
				holder.askTime.setText(comment.getTime());
				holder.content.setText(comment.getContent());
				holder.replyView.setText(comment.getSolutionsTotal() + "回答");
				holder.replyView.setOnClickListener(new AnswerQuestionClickListener(this, comment, position));
				// The image is hidden for a missing URL and also for the literal string "null".
				if (TextUtils.isEmpty(comment.getImgUrl())
						|| "null".equals(comment.getImgUrl())) {
					holder.askImage.setVisibility(View.GONE);
				} else {
					holder.askImage.setVisibility(View.VISIBLE);
					String url = createImageUrl(comment.getImgUrl());
					ImageHelper.displayHeadPlain(holder.askImage, url);
					holder.askImage.setOnClickListener(new PhotoPreviewClickListener(this, comment));
					holder.askImage.setOnLongClickListener(new DeleteQuestionLongClickListener(this, position));
				}
				convertView.setOnClickListener(new ForwardClickListener(this, holder));
			}
			return convertView;
		}
	}

	/**
	 * Appends a thumbnail query to the original URL. If headSize or screenWidth is still 0, only
	 * the height is given, as "x300". Otherwise the width is the screen minus the head icon and
	 * padding. With screenWidth 1080, headSize 120, normalPadding 10 and thumbnailSize 300, the
	 * suffix is "?imageMogr2/thumbnail/950x300".
	 */
	public String createImageUrl(String orginUrl) {
		String imageUrl = null;
		if (headSize == 0 || screenWidth == 0) {
			imageUrl = orginUrl + "?imageMogr2/thumbnail/x" + thumbnailSize;
		} else {
			imageUrl = orginUrl + "?imageMogr2/thumbnail/"
					+ (screenWidth - headSize - normalPadding) + "x"
					+ thumbnailSize;
			LogUtils.logInfo2();
		}
		return imageUrl;
	}

	/**
	 * Two independent checks. For requestCode 0x1000, the solution and comment totals from the
	 * returned Comment are copied into the entry at index-tag, and the list is redrawn. For
	 * resultCode 0x1001, the returned Comment is put at the top, the placeholder is removed first,
	 * and a fetch starts at an offset equal to the new list size.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0x1000 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Comment comment = (Comment) bundle.getSerializable("qtime");
				int index = bundle.getInt("index-tag");
				// The stored index must still be valid in the current list. A missing key gives 0.
				Comment item = questionList.get(index);
				item.setSolutionsTotal(comment.getSolutionsTotal());
				item.setPCommentsTotal(comment.getPCommentsTotal());
				item.setSCommentsTotal(comment.getSCommentsTotal());
				adapter.notifyDataSetChanged();
			}
		}
		if (resultCode == 0x1001 && data != null) {
			Bundle bundle = data.getExtras();
			Comment comment = (Comment) bundle.getSerializable("AskAndAnswer");
			if (questionList.size() == 1) {
				Comment item = questionList.get(0);
				if (item.isEmpty()) {
					questionList.remove(0);
					adapter.notifyDataSetChanged();
				}
			}
			questionList.add(0, comment);
			fetchAsk(questionList.size());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through goBack and consumed, so the placeholder cleanup also runs
		// on a hardware back press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
