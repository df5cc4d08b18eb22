/*
 * Lists notification messages of type 2 from MessageProxy in a pull-to-refresh list, each with a
 * colored action prefix. The first onViewCreated builds the adapter on the shared static list and
 * loads the first page; later onCreateView calls return the cached view and skip that load.
 * createMessageList is the common sink for every page: it marks unread "wenda" rows read in the
 * database, merges each entry's embedded content JSON with its id, read, time and type, parses the
 * result with Gson and appends it. Taps open an answer or comment screen depending on the message
 * kind, and long presses ask before deleting.
 */
package com.dralera.android.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralera.android.activity.AnswerQuestionActivity;
import com.dralera.android.activity.CommentQActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.model.Comment;
import com.dralera.android.model.MessageBean;
import com.dralera.android.storage.Database;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.EmptyView;
import com.dralera.android.view.LoadingDialog;
import com.dralera.android.view.dialog.ConfirmDialog;
import com.dralera.lib.R;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyAskAnswerFragment extends BaseFragment {

    private PullToRefreshListView listView;
    /**
     * The list and adapter are static so removeAllDate can clear them without an instance. They
     * are shared by every instance, and the adapter is the one from the latest initViews, or null
     * once the instance that created it is destroyed.
     */
    static LinkedList<MessageBean> messageList = new LinkedList<MessageBean>();
    static MessageAdapter adapter;
    private MessageAdapter ownAdapter;
    /**
     * Inflated once and reused, so the list and its scroll state survive the fragment's view being
     * recreated.
     */
    private View contentView;

    /**
     * prevent onCreateView reflash fragment
     */
    private boolean viewCreated = false;
    final Handler handler = new Handler();

    /**
     * When no live instance holds an adapter, only the stored messages and the list are cleared.
     */
    public static void removeAllDate() {
        // Type 2 matches the type that fetchFullMessage and fetchMoreMessage pass to listMessages.
        MessageProxy.deleteMessagesByType(2);
        messageList.removeAll(messageList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view;
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_askxueba, null);
            viewCreated = false;
            view = contentView;
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            view = contentView;
            // Marks the view as reused so onViewCreated skips initViews and the reload.
            viewCreated = true;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            initViews(view, getActivity());
            fetchFullMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static adapter only if this instance created it, so a newer instance's
        // adapter stays in place.
        if (adapter == ownAdapter) {
            adapter = null;
        }
        ownAdapter = null;
    }

    private void initParams() {
        fetchFullMessage();
    }

    private void fetchFullMessage() {
        // The first page loads up to 50 messages from offset 0. The shared list is emptied first,
        // so notices cleared elsewhere (such as at logout) do not linger.
        messageList.clear();
        // adapter is non-null here because onViewCreated calls initViews just before this.
        adapter.notifyDataSetChanged();
        final JSONArray array = MessageProxy.listMessages(2, 0, 50);
        // An empty first page leaves the list empty and never reaches onRefreshComplete.
        if (array.length() > 0) {
            createMessageList(0, array);
        }
    }

    /**
     * lastSize is the offset the page was loaded from; 0 means a first page, which replaces the
     * list instead of extending it.
     */
    final void createMessageList(int lastSize, final JSONArray array) {

        if (array.length() == 0) {
            return;
        }

        if (lastSize == 0) {
            messageList.removeAll(messageList);
        }

        SQLiteDatabase db = Database.getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        // Marks every unread row of type 'wenda' in the message table as read, not only the rows
        // in this page.
        db.update("message", cv, "read = 0 and type = 'wenda'", null);

        JSONArray result = new JSONArray();
        // A JSONException stops the loop, but entries already added to result are still parsed
        // below.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                String content = entry.getString("content");
                // Each entry's "content" is itself a JSON string; the entry's id, read, time and
                // type are copied into it, with time read as 0 when absent.
                JSONObject json = new JSONObject(content);
                json.put("id", entry.opt("id"));
                json.put("read", entry.opt("read"));
                json.put("time", entry.optLong("time"));
                json.put("type", entry.opt("type"));
                result.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result.toString();
        LogUtils.logInfo2();

        GsonBuilder gsonb = new GsonBuilder();
        // Only MessageBean fields marked with @Expose are filled from the JSON.
        gsonb.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonb.create();

        // MessageListToken supplies the target type for Gson; the parsed rows are appended after
        // the existing ones.
        Type type = new MessageListToken(this).getType();
        LinkedList<MessageBean> parsed = gson.fromJson(result.toString(), type);
        int oldSize = messageList.size();
        messageList.addAll(oldSize, parsed);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        int newSize = messageList.size();

        String sizeMessage = "lastSize is " + oldSize + "  newSize is " + newSize
                + " .getFirstVisiblePosition() is " + listView.getRefreshableView().getFirstVisiblePosition();
        LogUtils.logInfo2();

        // have added
        if ((newSize - oldSize > 0) && lastSize != 0) {
            ListView listView2 = listView.getRefreshableView();
            View view = listView2.getChildAt(0);
            int top = (view == null) ? 0 : view.getTop();
            int selection = listView2.getFirstVisiblePosition() + 1;
            listView2.setSelectionFromTop(selection, top - 5);
        }

        // Ends the pull-to-refresh state on every path that reaches this point.
        listView.onRefreshComplete();
        // getActivity is used only while the fragment is attached.
        if (isAdded()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    final void fetchLastMessage() {
        // The loading dialog is shown before the pull and handed, with this fragment, to
        // NotifyAnswerCallback.
        LoadingDialog progressHUD = getShowProgressHUD();
        MessageProxy.setListenerAndPullWenda(new NotifyAnswerCallback(this, progressHUD));
    }

    protected void fetchMoreMessage(int lastPosition) {
        LoadingDialog progressHUD = getShowProgressHUD();
        // lastPosition serves as the offset for the next page of up to 10 messages.
        JSONArray array = MessageProxy.listMessages(2, lastPosition, 10);
        // Both outcomes report through the same dialog; an empty page only ends the refresh, a
        // non-empty one goes through createMessageList.
        if (array.length() == 0) {
            progressHUD.showFailureMessage("没有更多");
            listView.onRefreshComplete();
        } else {
            progressHUD.showFailureMessage("更新成功");
            createMessageList(lastPosition, array);
        }
    }

    private void initViews(View view, Context context) {
        listView = (PullToRefreshListView) view.findViewById(R.id.aalistview);
        listView.setLongClickable(false);

        // The static adapter and ownAdapter point to the same new adapter over the shared list.
        adapter = new MessageAdapter(messageList, context);
        ownAdapter = adapter;

        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);

        EmptyView emptyView = new EmptyView(getActivity());

        ((ViewGroup) listView.getParent()).addView(emptyView);

        listView.getRefreshableView().setEmptyView(emptyView);
    }

    private final PullToRefreshBase.OnRefreshListener refreshListener = new NotifyRefreshListener(this);

    /**
     * Creates and shows a spinner dialog with a loading message, returning it so the caller can
     * report the outcome on it.
     */
    private LoadingDialog getShowProgressHUD() {
        LoadingDialog progressHUD = LoadingDialog.newLoading(getActivity());
        progressHUD.setMessage("数据获取中");
        progressHUD.setSpinnerStyle(2);
        progressHUD.show();
        return progressHUD;
    }

    @SuppressLint("InflateParams")
    final class MessageAdapter extends ListBaseAdapter {

        public MessageAdapter(LinkedList<?> list, Context c) {
            super(list, c);
        }

        @Override
        public final View getItemView(final int position, View mConvertView,
                ViewGroup mParent) {
            ViewHolder mHolder;
            // Inflates and caches child views once per recycled row; later binds read the holder
            // from the view's tag.
            if (mConvertView == null) {
                mHolder = new ViewHolder();
                mConvertView = LayoutInflater.from(context).inflate(
                        R.layout.item_notify_aaa, null);

                mHolder.gapView = mConvertView.findViewById(R.id.gap);
                mHolder.dividerView = mConvertView.findViewById(R.id.divider_top);

                mHolder.headIcon = (ImageView) mConvertView
                        .findViewById(R.id.headicon);
                mHolder.userName = (TextView) mConvertView
                        .findViewById(R.id.username);
                mHolder.messageTime = (TextView) mConvertView
                        .findViewById(R.id.messagetime);
                mHolder.messageContent = (TextView) mConvertView
                        .findViewById(R.id.messagecontent);
                mConvertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) mConvertView.getTag();
            }

            // Set on every bind because a recycled view may have been row 0 before: only the first
            // row shows the gap and top divider.
            if (position == 0) {
                mHolder.gapView.setVisibility(View.VISIBLE);
                mHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                mHolder.gapView.setVisibility(View.GONE);
                mHolder.dividerView.setVisibility(View.GONE);
            }

            // Read from the static list, the same list passed to this adapter in initViews.
            MessageBean message = messageList.get(position);

            ImageHelper.displayHead(mHolder.headIcon, message.getHeadIcon());

            mHolder.userName.setText(message.getUserName());
            mHolder.messageTime.setText(message.getTime());

            String messageTypeString = "  ";
            String kind = message.getKind();
            String messageString = message.getContent();
            String img = message.getImgUrl();

            // A message with an image gets a fixed marker, on its own when the text is empty or on
            // a new line after it.
            if (!TextUtils.isEmpty(img)) {
                if (TextUtils.isEmpty(messageString)) {
                    messageString = "{用图片回答}";
                } else {
                    messageString += "\n{用图片回答}";
                }
            }

            // A null or unrecognized kind keeps the two-space prefix.
            if (kind == null) {

            } else if ("solution".equals(kind)) {
                messageTypeString = "回答了你" + "  ";
            } else if ("comment".equals(kind)) {
                messageTypeString = "评论了你" + "  ";
            } else if ("favour".equals(kind)) {
                messageTypeString = "赞了你" + "  ";
            }

            Spannable span = new SpannableString(messageTypeString
                    + messageString);
            // Only the prefix, from 0 to its length, takes the header color; the message text
            // after it keeps the default color.
            span.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.header_color)), 0,
                    messageTypeString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mHolder.messageContent.setText(span);

            // Listeners are replaced on each bind so they carry the row's current position.
            mConvertView.setOnClickListener(new MessageClickListener(position));
            mConvertView
            .setOnLongClickListener(new MessageLongClickListener(position));
            return mConvertView;
        }

        final class ViewHolder {
            private View dividerView, gapView;
            private ImageView headIcon;
            private TextView userName, messageTime, messageContent;
        }
    }

    final class MessageLongClickListener implements View.OnLongClickListener {
        final int position;

        public MessageLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public final boolean onLongClick(View v) {
            // DeleteAnswerDialogListener receives this listener and the dialog; returning true
            // consumes the long press so no click follows it.
            final ConfirmDialog confirmDialog = ConfirmDialog.create(getActivity());
            confirmDialog.setMessage("确定删除通知？").setPositiveText("确定")
            .setNegativeText("取消").build()
            .setListener(new DeleteAnswerDialogListener(MessageLongClickListener.this, confirmDialog)).show();
            return true;
        }
    }

    final class MessageClickListener implements View.OnClickListener {
        private final int position;

        public MessageClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {

            // The click uses the position captured at bind time to find its message.
            MessageBean messageItem = messageList.get(position);
            Intent intent;
            String kind = messageItem.getKind();
            // A null or other kind opens nothing.
            if (kind == null) {

            } else if ("solution".equals(kind)
                    || "favour".equals(kind)) {

                // Solution and favour notices open AnswerQuestionActivity with a Comment carrying
                // problem id, question id, kemu and a solutions total of "1", plus the row
                // position, under request code 4096.
                intent = new Intent(getActivity(), AnswerQuestionActivity.class);

                Bundle bundle = new Bundle();
                Comment commentBean = new Comment();
                commentBean.setProblemId(messageItem.getProblemId());
                commentBean.setQuestionId(messageItem.getQuestionId());
                commentBean.setSolutionsTotal("1");
                commentBean.setKemu(messageItem.getRawKemu());
                bundle.putSerializable("qtime", commentBean);
                bundle.putInt("flag-tag", 8195);
                bundle.putInt("index-tag", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4096);

            } else if ("comment".equals(kind)) {

                // Comment notices open CommentQActivity under request code 4097 with the solution
                // id, question id and kemu.
                Comment commentBean = new Comment();
                commentBean.setSolutionId(messageItem.getSolutionId());
                commentBean.setQuestionId(messageItem.getQuestionId());
                commentBean.setKemu(messageItem.getRawKemu());

                Bundle bundle = new Bundle();
                bundle.putSerializable("AskAndAnswer", commentBean);
                intent = new Intent(getActivity(), CommentQActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4097);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo1();
        // Only a 4096 result that carries extras refreshes the list; 4097 results change nothing
        // here.
        if (requestCode == 4096) {
            if (data != null && data.getExtras() != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
