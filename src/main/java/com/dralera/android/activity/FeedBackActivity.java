/*
 * Runs a chat-style feedback screen built on the feedback library's default conversation. onCreate
 * binds the views and then calls initData, which loads the conversation, fills the contact field
 * from stored user info, attaches a ReplyAdapter and starts a sync. A send adds the typed text as
 * a user reply, syncs again and clears the input. saveContact writes the contact and a locally
 * stored user code into the agent's UserInfo before a send, on a card tap and on destroy.
 * ReplyAdapter reads the conversation's reply list on each call and uses the shownDates and
 * shownPositions sets to decide which rows show a date label.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.app.ActionBar;
import android.view.Menu;
import com.dralera.android.AppContext;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.lib.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedBackActivity extends BaseThemeActivity implements
		View.OnClickListener {
	/** shownDates save the shown date-text */
	private final Set<String> shownDates = new HashSet<String>();
	/** shownPositions save the position of shown view */
	private final Set<Integer> shownPositions = new HashSet<Integer>();

	/**
	 * Created in initData. It keeps no copy of the replies and reads them from the conversation
	 * each time.
	 */
	ReplyAdapter adapter;

	private EditText messageInput;
	private Button sendButton;

	ListView messageList;
	/**
	 * Assigned in initData and used by saveContact and send, so both depend on initData having run
	 * first.
	 */
	private FeedbackAgent feedbackAgent;
	/**
	 * The agent's default conversation. The adapter, send and sync all work on this single object.
	 */
	Conversation conversation;

	private EditText contactInput;
	private LinearLayout contactContainer;
	private ImageView cardImage;
	/**
	 * Loaded from the application context when the field is initialised, so the animation exists
	 * before onCreate runs.
	 */
	private final Animation slideInAnimation = AnimationUtils
			.loadAnimation(AppContext.getAppContext(),
					R.anim.umeng_fb_slide_in_from_left);
	private final Animation slideOutAnimation = AnimationUtils
			.loadAnimation(AppContext.getAppContext(),
					R.anim.umeng_fb_slide_out_from_left);

	private ActionBar actionBar2;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before initData because initData writes into contactInput and sets the
		// adapter on messageList.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feedback);
		messageList = (ListView) findViewById(R.id.messagelistview);
		sendButton = (Button) findViewById(R.id.btn_sendmessage);
		sendButton.setOnClickListener(this);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		messageInput.requestFocus();

		contactInput = (EditText) findViewById(R.id.xueba_contact);
		contactContainer = (LinearLayout) findViewById(R.id.contactLayout);
		cardImage = (ImageView) findViewById(R.id.xuebacard);
		cardImage.setOnClickListener(this);
		initActionBar();
		initData();
	};

	public void initData() {
		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
		// A null user info or a null contact map throws here. The empty catch then leaves the
		// contact field blank instead of failing onCreate.
		try {
			String contact = feedbackAgent.getUserInfo().getContact()
					.get("plain");
			contactInput.setText(contact);
		} catch (final Exception e) {
		}
		this.adapter = new ReplyAdapter(this);
		this.messageList.setAdapter(this.adapter);

		// Starts a sync as soon as the screen opens, using a fresh listener, so replies can show
		// before the user sends anything.
		sync();
	}

	private void initActionBar() {
		actionBar2 = ActionBarHelper.setup(this, actionBar2);
		actionBar2.setTitle("意见反馈");

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Returns true without inflating a menu, so no menu items appear.
		return true;
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == R.id.btn_sendmessage) {
			// Input made only of whitespace is trimmed to empty and ignored. The contact is saved
			// before send so the agent holds the current contact when sync runs.
			if (!TextUtils.isEmpty(messageInput.getText().toString().trim())) {
				saveContact();
				send();
			}

		} else if (id == R.id.xuebacard) {
			saveContact();
		}

	}

	/**
	 * Merges into the agent's existing UserInfo instead of replacing it. A blank contact leaves
	 * any stored contact unchanged, and the UserCode remark is added only when user_code has a
	 * stored value.
	 */
	private void saveContact() {
		String contact = contactInput.getText().toString();
		UserInfo userInfo = feedbackAgent.getUserInfo();
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		if (!TextUtils.isEmpty(contact)) {

			Map<String, String> contactMap = userInfo.getContact();
			if (contactMap == null) {
				contactMap = new HashMap<String, String>();
			}
			// Uses the same "plain" key that initData reads back into the contact field.
			contactMap.put("plain", contact);
			userInfo.setContact(contactMap);
		}
		String seed = Database.getHash("user_code");
		if (seed != null) {
			Map<String, String> remark = userInfo.getRemark();
			if (remark == null) {
				remark = new HashMap<String, String>();
			}
			remark.put("UserCode", seed);
			userInfo.setRemark(remark);
		}
		feedbackAgent.setUserInfo(userInfo);
	}

	private void hideContact() {
		int vis = contactContainer.getVisibility();
		int newVis = (vis == View.VISIBLE) ? View.GONE : View.VISIBLE;
		Animation animation = vis == View.VISIBLE ? slideOutAnimation
				: slideInAnimation;
		contactContainer.setVisibility(newVis);
		contactContainer.startAnimation(animation);
	}

	private void send() {
		// The reply is added before sync so it is part of the upload. The input is cleared last
		// because addUserReply reads its text first.
		conversation.addUserReply(this.messageInput.getText().toString());
		sync();
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
		}
		messageInput.setText("");
	}

	private void sync() {
		// Each sync gets a new listener built around this activity.
		FeedbackSyncListener listener = new FeedbackSyncListener(this);
		conversation.sync(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stores any contact the user typed but never sent when the screen is destroyed.
		saveContact();
	}

	final class ReplyAdapter extends BaseAdapter {
		private final Context context;

		public ReplyAdapter(final Context context) {
			super();
			this.context = context;
		}

		@Override
		public final int getCount() {
			List<Reply> reply_list = conversation.getReplyList();
			// A null reply list counts as zero rows.
			return reply_list == null ? 0 : reply_list.size();
		}

		@Override
		public final Object getItem(final int position) {
			return conversation.getReplyList().get(position);
		}

		@Override
		public final long getItemId(final int position) {
			// The item id is just the row position.
			return position;
		}

		// For each item in the ListView
		@Override
		public final View getView(final int position, View convertView,
				final ViewGroup parent) {
			ReplyViewHolder replyViewHolder;
			Reply reply = conversation.getReplyList().get(position);
			Date dateTime = reply.getDatetime();
			// Rows are recycled. A view is inflated and its holder stored in the tag only when no
			// convertView is passed in.
			if (convertView == null) {
				replyViewHolder = new ReplyViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.feed_item_message, null);
				replyViewHolder.sendItem = (RelativeLayout) convertView
						.findViewById(R.id.feed_send_item);
				replyViewHolder.receiveItem = (RelativeLayout) convertView
						.findViewById(R.id.feed_recive_item);
				replyViewHolder.sendTime = (TextView) convertView
						.findViewById(R.id.send_time);
				replyViewHolder.sendContent = (TextView) convertView
						.findViewById(R.id.send_content);
				replyViewHolder.receiveTime = (TextView) convertView
						.findViewById(R.id.recive_time);
				replyViewHolder.receiveContent = (TextView) convertView
						.findViewById(R.id.recive_content);
				// The false tags let the hide branch below act on these time views.
				replyViewHolder.sendTime.setTag(false);
				replyViewHolder.receiveTime.setTag(false);
				convertView.setTag(replyViewHolder);
			} else {
				replyViewHolder = (ReplyViewHolder) convertView.getTag();
			}
			// Date.getMonth is zero-based, hence the +1, so the 7th day of the third month gives
			// 3月7日. The year is not part of the label, so the same day in different years shares
			// one label.
			String timeText=(dateTime.getMonth() + 1)+"月"+dateTime.getDate()+"日";
			String content=reply.getContent();
			// Developer replies go on the receive side and user replies on the send side. Only one
			// of the two layouts is visible at a time.
			if (reply instanceof DevReply) {
				replyViewHolder.sendItem.setVisibility(View.GONE);
				replyViewHolder.receiveItem.setVisibility(View.VISIBLE);
				replyViewHolder.receiveContent.setText(content);
			} else {
				replyViewHolder.sendItem.setVisibility(View.VISIBLE);
				replyViewHolder.receiveItem.setVisibility(View.GONE);
				replyViewHolder.sendContent.setText(content);
			}
			// Example: rows 0, 1 and 2 all dated 3月7日. Row 0 finds the date unseen, shows it and
			// records its position. Rows 1 and 2 find the date already shown and hide their times.
			// If row 0 is scrolled back into view, it is in shownPositions and shows its label
			// again.
			if (shownDates.contains(timeText) && !shownPositions.contains(position)) {
                if (position != 0 && !(Boolean) replyViewHolder.sendTime.getTag()) {
                    // The time doesn't need to be shown.
                	replyViewHolder.sendTime.setVisibility(View.GONE);
                	replyViewHolder.receiveTime.setVisibility(View.GONE);
                }
            } else {
                // Show the date and remember this position
                replyViewHolder.sendTime.setVisibility(View.VISIBLE);
				replyViewHolder.receiveTime.setVisibility(View.VISIBLE);
                replyViewHolder.sendTime.setText(timeText);
                replyViewHolder.receiveTime.setText(timeText);
                shownPositions.add(position);

            }
            // The date is recorded after the check so the first row rendered with that date is the
            // one that shows the label.
            shownDates.add(timeText);
			return convertView;
		}

		final class ReplyViewHolder {
			private RelativeLayout sendItem;
			private RelativeLayout receiveItem;
			private TextView sendTime;
			private TextView sendContent;
			private TextView receiveTime;
			private TextView receiveContent;
		}

	}
	@Override
	public String getActivityName() {
		return this.getClass().getSimpleName();
	}


	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		// When the screen was opened from the notification_feedback channel, SlidingActivity is
		// started before finishing so that going back lands on the main page instead of leaving
		// the app.
		String channelName = getIntent().getStringExtra(
				"notification_channel");
		// 如果是来自推送点
		if (channelName != null
				&& channelName.equals("notification_feedback")) {
			// 返回到主页
			Intent intent = new Intent(this, SlidingActivity.class);
			startActivity(intent);
		}
		// 返回上一级页面
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}
}
