/*
 * Loads the signed-in user's questions in pages of ten and shows them in a pull-to-refresh list.
 * fetchProblemsQuestion sends the request with an offset and a progress dialog to
 * AnswerListCallback. MyAskRefreshListener and the row listeners are separate classes that receive
 * this activity or its adapter. The questions list is shared by the adapter, the long-press delete
 * and onActivityResult. onActivityResult copies a changed answer count into the row at the
 * returned index.
 */
package com.dralera.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.model.Comment;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.view.EmptyView;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

/**
 * The signed-in user's own questions, ten per page; a row opens its answers, a long press deletes
 * it.
 */
public class MyAskActivity extends BaseThemeActivity {

	/**
	 * The same list object is handed to QuestionAdapter, which reads rows from it by position.
	 */
	final LinkedList<Comment> questions = new LinkedList<Comment>();
	QuestionAdapter adapter;
	private PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_askxueba);
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("我的提问");

		listView = (PullToRefreshListView) findViewById(R.id.aalistview);
		adapter = new QuestionAdapter(questions, this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new MyAskRefreshListener(this));
		EmptyView emptyView = new EmptyView(this);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.getRefreshableView().setEmptyView(emptyView);
		// The first page uses offset 0, so createAnswerList starts from an empty list.
		fetchProblemsQuestion(0);
	}

	/**
	 * Builds the problems URL from the stored user_code and requests 10 items from offset. For
	 * example, offset 10 asks for the second page. The offset is also passed on to the callback.
	 */
	final void fetchProblemsQuestion(int offset) {
		String url = "/wenda/users/" + Database.getHash("user_code") + "/problems";
		RequestParams params = new RequestParams();
		params.put("limit", "10");
		params.put("offset", String.valueOf(offset));
		// A progress dialog is created and shown for each request and handed to the callback
		// together with the offset.
		ApiClient.get(url, params, new AnswerListCallback(this, "[FetchMyProblems](" + url + ")",
				getShowProgressHUD(), offset));
	}

	/**
	 * offset 0 replaces the list, any other offset appends the page.
	 */
	final void createAnswerList(JSONArray array, int offset) {
		if (offset == 0) {
			questions.clear();
		}
		// Gson fills only the Comment fields marked @Expose.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		// The type token tells Gson the element type of the list, which erasure would otherwise
		// hide.
		ArrayList<Comment> list = gson.fromJson(array.toString(), new AnswerListTypeToken(this).getType());
		questions.addAll(list);
		adapter.notifyDataSetChanged();
		// Ends the pull-to-refresh state for both pulled and first loads.
		listView.onRefreshComplete();
	}

	/**
	 * Creates, shows and returns a new loading dialog on each call.
	 */
	final LoadingDialog getShowProgressHUD() {
		LoadingDialog progressHud = LoadingDialog.newLoading(this);
		progressHud.setMessage("数据获取中");
		progressHud.setSpinnerStyle(2);
		progressHud.show();
		return progressHud;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result must hold the changed question under "qtime" and its row under "index-tag". A
		// missing "index-tag" reads as 0.
		if (requestCode == 4096 && data != null && data.getExtras() != null) {
			Comment result = (Comment) data.getExtras().getSerializable("qtime");
			int index = data.getExtras().getInt("index-tag");
			// The bounds check guards against a list that shrank in the meantime. Only the answer
			// count is copied, so a returned total of 5 makes the row read 5回答.
			if (result != null && index >= 0 && index < questions.size()) {
				questions.get(index).setSolutionsTotal(result.getSolutionsTotal());
				adapter.notifyDataSetChanged();
			}
		}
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

	final class QuestionLongClickListener implements View.OnLongClickListener {
		/**
		 * The outer activity, used as the dialog's context.
		 */
		final MyAskActivity activity = MyAskActivity.this;
		/**
		 * The bound row's position. The question is looked up in the questions list only when the
		 * long press happens.
		 */
		final int position;

		QuestionLongClickListener(int position) {
			this.position = position;
		}

		@Override
		public final boolean onLongClick(View v) {
			ConfirmDialog dialog = ConfirmDialog.create(activity);
			// The dialog and the question at the stored position go to
			// DeleteProblemDialogListener.
			dialog.setMessage("确定删除提问？").setPositiveText("确定").setNegativeText("取消").build()
					.setListener(new DeleteProblemDialogListener(this, dialog, questions.get(position)))
					.show();
			// true consumes the long press so the row's click does not also fire.
			return true;
		}
	}

	@SuppressLint("InflateParams")
	final class QuestionAdapter extends ListBaseAdapter {
		final MyAskActivity activity = MyAskActivity.this;

		QuestionAdapter(LinkedList<?> list, Context context) {
			super(list, context);
		}

		@Override
		public final View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row inflates its layout and fills a ViewHolder. Recycled rows take the
			// holder from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				// A null parent means the layout root's params are ignored, which is why
				// InflateParams is suppressed.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_askquestion, null);
				holder.headIcon = (ImageView) convertView.findViewById(R.id.headicon);
				holder.userName = (TextView) convertView.findViewById(R.id.username);
				holder.askTime = (TextView) convertView.findViewById(R.id.asktime);
				holder.content = (TextView) convertView.findViewById(R.id.askcontent);
				holder.replyView = (TextView) convertView.findViewById(R.id.reply);
				holder.askImage = (ImageView) convertView.findViewById(R.id.askimage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Comment comment = questions.get(position);
			ImageHelper.displayHead(holder.headIcon, comment.getHeadIcon());
			holder.userName.setText(comment.getUserName());
			holder.askTime.setText(comment.getTime());
			holder.content.setText(comment.getContent());
			holder.replyView.setText(comment.getSolutionsTotal() + "回答");
			// null, "" and the literal string "null" all hide the picture.
			if (TextUtils.isEmpty(comment.getImgUrl()) || "null".equals(comment.getImgUrl())) {
				holder.askImage.setVisibility(View.GONE);
			} else {
				holder.askImage.setVisibility(View.VISIBLE);
				// The size after ?imageMogr2/thumbnail/x is the dimension cut to an int, so 180.7
				// pixels becomes x180.
				ImageHelper.displayHeadPlain(holder.askImage, comment.getImgUrl() + "?imageMogr2/thumbnail/x"
						+ (int) getResources().getDimension(R.dimen.image_big_thumbnail_size));
			}
			// Rebinding creates new listeners, so a recycled row points at its current question
			// and position.
			holder.replyView.setOnClickListener(new AnswerQuestionClickListener2(this, comment, position));
			convertView.setOnClickListener(new PerformClickListener(this, holder));
			convertView.setOnLongClickListener(new QuestionLongClickListener(position));
			return convertView;
		}

		/**
		 * Keeps one row's views to avoid repeated lookups.
		 */
		final class ViewHolder {
			TextView replyView;
			private TextView userName;
			private TextView askTime;
			private TextView content;
			private ImageView headIcon;
			private ImageView askImage;
		}
	}
}
