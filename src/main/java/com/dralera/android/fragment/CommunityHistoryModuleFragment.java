/*
 * Shows a user's history of questions, answers or messages in a pull-to-refresh list.
 * onViewCreated reads the type-tag argument, picks one of three adapters and starts the first
 * load. Questions are requested from the web API ten at a time, and messages come from
 * MessageProxy and are merged and parsed in appendMessages. Both append paths empty the backing
 * list when offset is 0; otherwise they append, keep the scroll position and end the refresh. The
 * message list is static, so every instance of this fragment shares it.
 */
package com.dralera.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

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
import com.dralera.android.model.MessageBean;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.proxy.SessionManager;
import com.dralera.android.pull2refresh.PullToRefreshBase.OnRefreshListener;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.view.EmptyView;
import com.dralera.android.web.ApiClient;
import com.dralera.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityHistoryModuleFragment extends BaseFragment {

	/**
	 * Path segment for the question endpoint; it stays null for the message tab, which makes
	 * loadQuestions do nothing.
	 */
	String type = null;
	String fetchKey = null;

	@InjectView(2131624193)
	View loading;
	@InjectView(R.id.lv_promote_data)
	PullToRefreshListView mListView;
	@InjectView(R.id.ll_delete_include)
	View include_declaration;

	BaseAdapter adapter;
	private String userId;
	Drawable drawableRead;
	Drawable drawableUnread;
	float marginTop;
	float headerHeight;
	float marginSmall;
	/**
	 * Static, so all instances and the message adapter read and change the same list; an offset-0
	 * append or clearMessages empties it for every instance.
	 */
	static LinkedList<MessageBean> messages = new LinkedList<MessageBean>();
	/**
	 * Passed by reference to the question adapters, so changes made in appendQuestions show up
	 * after notifyDataSetChanged.
	 */
	final ArrayList<Question> questions = new ArrayList<Question>();

	/**
	 * Attaches args only when given; a null bundle leaves the fragment with no arguments.
	 */
	public static CommunityHistoryModuleFragment newInstance(Bundle args) {
		CommunityHistoryModuleFragment fragment = new CommunityHistoryModuleFragment();
		if (args != null) {
			Logger.info("MyAskAndAnswerFragment init:" + args.toString());
			fragment.setArguments(args);
		}

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_cm_history_module,
				container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		FragmentActivity context = getActivity();

		// Converts dip to pixels for the current screen; at density 2.0, 20, 45 and 18 dip become
		// 40, 90 and 36 px.
		marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics());
		headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				45, getResources().getDisplayMetrics());
		marginSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				18, getResources().getDisplayMetrics());

		drawableRead = getResources().getDrawable(R.drawable.ic_message_read);
		drawableUnread = getResources().getDrawable(
				R.drawable.ic_message_unread);

		mListView.setOnRefreshListener(refreshListener);

		// The empty view is added to the list's parent and registered as the list's empty view, so
		// it appears whenever the adapter has no rows; the list background is then set to color 0,
		// which is transparent.
		EmptyView empty = new EmptyView(context);
		empty.setOnClickListener(new EmptyViewClickListener(this));

		((ViewGroup) mListView.getParent()).addView(empty);
		((ListView) mListView.getRefreshableView()).setEmptyView(empty);
		((ListView) mListView.getRefreshableView()).setBackgroundColor(0);

		ImageLoader.attach((AbsListView) mListView.getRefreshableView());

		include_declaration.setVisibility(View.GONE);

		userId = UserProfile.getUserId();

		// Without a user id, no adapter is set and nothing loads; only a session sync is started.
		if (TextUtils.isEmpty(userId)) {
			SessionManager.startSync();
		} else {

			// String.valueOf turns a missing tag into the string "null", which falls through to
			// the default question branch, so the switch never sees a null.
			switch (String.valueOf(getArguments().getString("type-tag"))) {
			case "我的提问":
				type = "problems";
				adapter = new ProblemsAdapter(this, questions, context);

				loadQuestions(0);
				break;
			case "我的回答":
				type = "solutions";
				adapter = new SolutionsAdapter(this, questions, context);
				loadQuestions(0);
				break;
			// This branch leaves type null and loads through MessageProxy instead of the web API.
			case "我的消息":

				adapter = new MessagesAdapter(this, messages, context);
				fetchMessages();
				break;
			default:
				type = "problems";
				adapter = new ProblemsAdapter(this, questions, context);

				loadQuestions(0);

				break;
			}

			((ListView) mListView.getRefreshableView()).setAdapter(adapter);
		}
	}

	/**
	 * Requests up to 10 items from /wenda/users/{userId}/{type}, with the offset sent as a string,
	 * for example "20". The response handler receives the offset so the append step knows whether
	 * to replace or extend the list.
	 */
	void loadQuestions(final int offset) {
		if (type != null) {
			showLoading(true);
			final String path = "/wenda/users/" + userId + "/" + type;
			RequestParams query = new RequestParams();
			query.put("limit", 10);
			query.put("stage", AppConfig2.getStage());
			query.put("offset", String.valueOf(offset));
			Logger.debug("fetchProblemsQuestion" + path);
			// The log tag upper-cases the type, for example [FetchPROBLEMSQuestion] followed by
			// the path.
			ApiClient.get(path, query, new QuestionsResponseHandler(this, "[Fetch" + type.toUpperCase() + "Question](" + path + ")", offset));
		}
	}

	/**
	 * Created with the instance, before onViewCreated registers it on the list.
	 */
	private final OnRefreshListener refreshListener = new HistoryRefreshListener(this);

	/**
	 * Reads up to 10 stored messages of kind 2 from MessageProxy in the same call. An empty page
	 * only ends the refresh and leaves the current list unchanged, even at offset 0.
	 */
	protected void loadMessages(int offset) {

		showLoading(true);
		JSONArray msgs = MessageProxy.listMessages(2, offset, 10);
		if (msgs.length() == 0) {
			showLoading(false);
			mListView.onRefreshComplete();
		} else {
			showLoading(false);
			appendMessages(offset, msgs);
		}
	}

	/**
	 * Results arrive later through the callback built on this fragment, not as a return value.
	 */
	final void fetchMessages() {

		MessagesCallback callback = new MessagesCallback(this);

		showLoading(true);
		MessageProxy.setListenerAndPullWenda(callback);
	}

	/**
	 * Offset 0 replaces the shared list and any other offset appends to it. An empty page still
	 * notifies the adapter, so a list cleared here redraws empty.
	 */
	private void appendMessages(int offset, JSONArray rawMessages) {
		if (offset == 0) {
			messages.clear();
		}

		int lastSize = 0;
		int newSize = 0;
		Logger.debug("createMessageList" + rawMessages);

		if (rawMessages.length() == 0) {
			adapter.notifyDataSetChanged();
			if (mListView != null) {
				mListView.onRefreshComplete();
			}
		} else {
			// Each entry keeps its payload as a JSON string in "content"; merge the
			// envelope fields into it before deserializing
			JSONArray msgs = new JSONArray();
			// A JSONException stops the loop, so entries before the bad one are kept and the rest
			// are dropped.
			try {
				for (int i = 0; i < rawMessages.length(); i++) {
					JSONObject old = rawMessages.getJSONObject(i);

					String content = old.getString("content");
					JSONObject json = new JSONObject(content);
					json.put("id", old.opt("id"));
					json.put("read", old.opt("read"));
					// optLong stores 0 when the envelope has no usable time.
					json.put("time", old.optLong("time"));
					json.put("type", old.opt("type"));
					msgs.put(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only fields marked with @Expose in MessageBean are filled.
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.excludeFieldsWithoutExposeAnnotation();
			Gson gson = gsonb.create();
			java.lang.reflect.Type listType = new MessageListType(
					this).getType();
			LinkedList<MessageBean> parsed = gson.fromJson(msgs.toString(),
					listType);

			// addAll at the current size appends, so a new page goes after the existing rows.
			lastSize = messages.size();
			messages.addAll(lastSize, parsed);
			adapter.notifyDataSetChanged();

			newSize = messages.size();

			if (mListView != null) {
				Logger.info("lastSize is " + lastSize
						+ "  newSize is "
						+ newSize
						+ " .getFirstVisiblePosition() is "
						+ ((ListView) mListView.getRefreshableView())
								.getFirstVisiblePosition());
				// Only a later page that added rows moves the list. The selection goes to the row
				// after the first visible one, 5 px above that row's current top; for example,
				// first visible row 3 at top -12 gives row 4 at -17.
				if ((newSize - lastSize) > 0 && offset != 0) {

					ListView absListView = ((ListView) mListView
							.getRefreshableView());
					// Position just after the first visible cell
					int firstVisiblePosition = absListView
							.getFirstVisiblePosition() + 1;
					// This is the cell's current top Y position relative to the
					// list's current scroll position
					View firstVisibleView = absListView.getChildAt(0);
					int cellCurrentTopY = 0;
					// getChildAt(0) is null when the list has no children yet, and the top offset
					// then stays 0.
					if (firstVisibleView != null) {
						cellCurrentTopY = firstVisibleView.getTop();
					}

					absListView.setSelectionFromTop(firstVisiblePosition,
							cellCurrentTopY - 5);
				}
				mListView.onRefreshComplete();
			}
		}
	}

	/**
	 * Follows the same merge rule as appendMessages for the question list, but has no empty-page
	 * shortcut: an empty page at offset 0 still clears the list and redraws.
	 */
	protected void appendQuestions(JSONArray page, int offset) {
		int lastSize = 0;
		int newSize = 0;

		if (offset == 0) {
			questions.clear();
		}

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonBuilder.create();
		java.lang.reflect.Type listType = new QuestionListType(this)
				.getType();
		// The page must be a JSON array of question objects; only @Expose fields are filled.
		ArrayList<Question> list = gson
				.fromJson(page.toString(), listType);

		lastSize = questions.size();
		questions.addAll(lastSize, list);
		adapter.notifyDataSetChanged();
		newSize = questions.size();
		Logger.info("lastSize is "
				+ lastSize
				+ "  newSize is "
				+ newSize
				+ " .getFirstVisiblePosition() is "
				+ ((ListView) mListView.getRefreshableView())
						.getFirstVisiblePosition());
		// For example, with first visible row 5 at top 0, row 6 is selected at -5 px.
		if ((newSize - lastSize) > 0 && offset != 0) {

			ListView absListView = ((ListView) mListView.getRefreshableView());
			// Position just after the first visible cell
			int firstVisiblePosition = absListView.getFirstVisiblePosition() + 1;

			// This is the cell's current top Y position relative to the list's
			// current scroll position
			View firstVisibleView = absListView.getChildAt(0);
			int cellCurrentTopY = 0;
			if (firstVisibleView != null)
				cellCurrentTopY = firstVisibleView.getTop();
			absListView.setSelectionFromTop(firstVisiblePosition,
					cellCurrentTopY - 5);
		}
		mListView.onRefreshComplete();
	}

	/**
	 * Deletes stored messages of kind 2, then empties the list; an empty list is left as is.
	 */
	public void clearMessages() {

		if (messages.size() > 0) {
			MessageProxy.deleteMessagesByType(2);
			messages.clear();
			adapter.notifyDataSetChanged();
			mListView.onRefreshComplete();

		}
	}

	/**
	 * Asks /wenda/group for one item at offset 0 for the given solution. The timestamp is only
	 * sent when the solution has a non-empty raw time, and the handler receives the solution and
	 * toWhom.
	 */
	void fetchGroup(Question solution, final String toWhom) {
		final String path = "/wenda/group";
		RequestParams query = new RequestParams();
		query.put("solution_id", solution.getSolutionId());
		if (!TextUtils.isEmpty(solution.getRawTime())) {
			query.put("timestamp", solution.getRawTime());
		}
		query.put("limit", "1");
		query.put("offset", "0");

		ApiClient.get(path, query, new GroupResponseHandler(this,
				"[fetchGroup](" + path + ")", solution, toWhom));
	}

	// Swaps the list and the loading indicator
	void showLoading(final boolean show) {
		// show true shows the loading view and hides the list; false does the reverse.
		final View enterV = show ? mListView : loading;
		final View exitV = show ? loading : mListView;
		// The flag only decides which of the two views is passed first to ViewSwitchTask.
		post(new ViewSwitchTask(this, enterV, exitV));
	}
}
