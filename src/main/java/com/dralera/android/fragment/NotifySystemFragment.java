/*
 * Lists stored type-1 notices from MessageProxy in a pull-to-refresh list, backed by a static
 * LinkedList and a static adapter that every instance shares. On the first view creation,
 * initViews builds the list and adapter, and then fetchFullMessage loads up to 50 rows. That order
 * is required because fetchFullMessage notifies the adapter without a null check.
 * createMessageList turns raw rows into MessageBean objects and appends them, whether for a full
 * reload (lastSize 0) or a page. Tapping a row marks it read and opens the detail screen with
 * request code 4096, and the matching result reloads the list; a long press asks before deleting.
 */
package com.dralera.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dralera.android.activity.NotifyDetailActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.base.ListBaseAdapter;
import com.dralera.android.model.MessageBean;
import com.dralera.android.pull2refresh.PullToRefreshBase;
import com.dralera.android.pull2refresh.PullToRefreshListView;
import com.dralera.android.proxy.MessageProxy;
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

public class NotifySystemFragment extends BaseFragment {

	/**
	 * 通知消息列表
	 */
	static LinkedList<MessageBean> messageList = new LinkedList<MessageBean>();
	private PullToRefreshListView listView;
	/**
	 * Static so removeAllDate can reach it without an instance; it is replaced by each initViews
	 * call.
	 */
	static NotifyAdapter adapter;
	/**
	 * Set in onCreateView to tell onViewCreated whether the cached rootView was handed back, in
	 * which case its list and data are already set up.
	 */
	private boolean viewReused = false;
	private View rootView;

	final Handler handler = new Handler();

	/**
	 * Built with this fragment so the listener can call back into its fetch methods.
	 */
	private final PullToRefreshBase.OnRefreshListener refreshListener = new NotifySystemRefreshListener(this);

	/**
	 * Deletes stored type-1 messages and empties the shared list. The adapter is notified only
	 * while a live instance holds one.
	 */
	public static void removeAllDate(){
		MessageProxy.deleteMessagesByType(1);
		messageList.removeAll(messageList);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared adapter only if this instance built it, so destroying an older
		// fragment leaves a newer one's adapter in place.
		if (adapter != null && adapter.belongsTo(this))
			adapter = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached across view recreations and detached from its old parent
		// first, because Android throws IllegalStateException when a view that still has a parent
		// is added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_askxueba, null);
			viewReused = false;
		} else {
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if(parent != null) {
				parent.removeView(rootView);
			}
			viewReused = true;
		}
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(viewReused)
			return;
		
		// 初始化组件
		initViews(view, getActivity());
		// 初始化数据
		initParams();
	}

	/**
	 * 初始化数据
	 */
	private void initParams() {
		fetchFullMessage();
	}
	
	private void fetchFullMessage(){
		// The first load reads up to 50 type-1 messages starting at offset 0. The shared list is
		// emptied first, so notices cleared elsewhere (such as at logout) do not linger.
		messageList.clear();
		// adapter is dereferenced without a check here; it is non-null only because initViews runs
		// before initParams.
		adapter.notifyDataSetChanged();
		JSONArray array = MessageProxy.listMessages(1,0,50);
		// With no rows nothing else happens, so the list stays empty and the EmptyView shows.
		if(array.length() > 0){
			createMessageList(0,array);
		}
	}

	/**
	 * 转换json数组到信息列表
	 * @param fullList
	 */
	final void createMessageList(int lastSize, JSONArray fullList) {
		
		// lastSize 0 marks a full reload: the list is emptied here, and the scroll adjustment
		// below is skipped.
		if (lastSize == 0) {
			messageList.removeAll(messageList);
		}
		fullList.toString();
		LogUtils.logInfo2();
		JSONArray array = new JSONArray();
		try {
			JSONObject json;
			JSONObject item;
			for (int i = 0; i < fullList.length(); i++) {
				json = fullList.getJSONObject(i);
				// Each row's "content" is itself a JSON string; it is parsed, then the row-level
				// id, read, time and type overwrite any same-named keys. A missing time becomes 0
				// through optLong. If a JSONException occurs, the loop stops, but the rows
				// converted before it are still deserialized.
				item = new JSONObject(json.getString("content"));
				item.put("id", json.opt("id"));
				item.put("read", json.opt("read"));
				item.put("time", json.optLong("time"));
				item.put("type", json.opt("type"));
				array.put(item);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		GsonBuilder gsonb = new GsonBuilder();
		// Only MessageBean fields marked @Expose are filled from the JSON.
		gsonb.excludeFieldsWithoutExposeAnnotation();
		Gson gson = gsonb.create();
		Type listType = new NotifyMessageListToken(this).getType();
		LinkedList<MessageBean> newList = gson.fromJson(array.toString(), listType);

		// 数据刷新
		int lastMessageListSize = messageList.size();
		// Inserting at the current size appends, so paged rows follow the rows already shown.
		messageList.addAll(lastMessageListSize, newList);
		if (adapter != null)
			adapter.notifyDataSetChanged();

		int newMessageListSize = messageList.size();
		String logString = "lastSize is " + lastMessageListSize + "  newSize is " + newMessageListSize + " .getFirstVisiblePosition() is " + ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
		LogUtils.logInfo2();

		// Runs only for a page that added rows. For example, if the first visible position is 3
		// with its top at -20, the list selects position 4 at -25.
		if (newMessageListSize - lastMessageListSize > 0 && lastSize != 0) {
			ListView lv = (ListView) listView.getRefreshableView();
			View firstVisibleItem = lv.getChildAt(0);
			int top = firstVisibleItem == null ? 0 : firstVisibleItem.getTop();
			int i = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition() + 1;
			int k = top;
			k = k - 5;
			lv.setSelectionFromTop(i, k);
		}
		listView.onRefreshComplete();
		// getActivity is null once the fragment is detached, so the menu is refreshed only while
		// it is added.
		if (isAdded())
			getActivity().supportInvalidateOptionsMenu();
	}

	/**
	 * 加载通知信息
	 */
	final void fetchLastMessage() {// it will fetch the last message,
		LoadingDialog dialog = getShowProgressHUD();
		// The dialog is handed to the callback, which is responsible for dismissing or updating
		// it.
		MessageProxy.setListenerAndPullText(new NotifySystemBundleCallback(this,dialog));
	}

	/**
	 * 加载更多通知信息
	 */
	protected void fetchMoreMessage(int lastSize){
		LoadingDialog dialog = getShowProgressHUD();

		// Reads the next 10 rows from offset lastSize; for example, with 50 shown it asks for rows
		// 50 to 59.
		JSONArray array = MessageProxy.listMessages(1,lastSize,10);
		if(array.length() == 0){
			// When nothing is returned, createMessageList is not called, so the refresh is
			// completed here.
			dialog.showFailureMessage("没有更多");
			listView.onRefreshComplete();
		}else{
			dialog.showFailureMessage("更新成功");
			createMessageList(lastSize, array);
		}
	}

	/**
	 * 加载组件
	 * @param view 根视图
	 * @param context 
	 */
	private void initViews(View view, Context context) {
		listView = (PullToRefreshListView) view.findViewById(R.id.aalistview);
		listView.setLongClickable(false);
		adapter = new NotifyAdapter(messageList, context);
		((ListView)listView.getRefreshableView()).setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		EmptyView emptyView= new EmptyView(getActivity());
		((ViewGroup) listView.getParent()).addView(emptyView);
		((ListView)listView.getRefreshableView()).setEmptyView(emptyView);
	}

	/**
	 * 显示LoadingDialog提示框
	 */
	private LoadingDialog getShowProgressHUD() {
		LoadingDialog dialog = LoadingDialog.newLoading(getActivity());
		dialog.setMessage("数据获取中");
		dialog.setSpinnerStyle(2);
		dialog.show();
		return dialog;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logInfo1();
		// Reloads from the message table, so a notice deleted in the detail screen leaves the list.
		if (requestCode == 4096) {
			// Reloads at least 50 rows, or as many as are shown if that is more; with 63 loaded it
			// reloads 63, so earlier pages are kept.
			createMessageList(0, MessageProxy.listMessages(1, 0, Math.max(messageList.size(), 50)));
		}
	}
	
	@SuppressLint("InflateParams")
	final class NotifyAdapter extends ListBaseAdapter {

		public NotifyAdapter(LinkedList<?> data, Context context) {
			super(data, context);
		}

		private boolean belongsTo(NotifySystemFragment fragment) {
			return NotifySystemFragment.this == fragment;
		}

		@Override
		public final View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
				holder.gapView = convertView.findViewById(R.id.gap);
				holder.dividerView = convertView.findViewById(R.id.divider_top);
				holder.flagView = (ImageView) convertView.findViewById(R.id.notify_flag);
				holder.titleView = (TextView) convertView.findViewById(R.id.notify_title);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Both branches are needed because recycled rows keep the visibility set for whatever
			// position they last showed.
			if(position == 0) {
				holder.gapView.setVisibility(View.VISIBLE);
				holder.dividerView.setVisibility(View.VISIBLE);
			} else {
				holder.gapView.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.GONE);
			}
			
			MessageBean bean = (MessageBean) items.get(position);

			//获取已读未读标志 true为0未读
			boolean isFlag = "0".equals(bean.getRead());
			holder.flagView.setVisibility(isFlag ? View.VISIBLE : View.INVISIBLE);
			holder.titleView.setText(bean.getTitle());

			// New listeners are attached on every bind because a recycled row now stands for a
			// different position.
			convertView.setOnClickListener(new ItemClickListener(position));
			convertView.setOnLongClickListener(new ItemLongClickListener(position));
			return convertView;
		}
		final class ViewHolder {
			private View gapView;
			private View dividerView;
			private ImageView flagView;
			private TextView titleView;
		}

	}

	 /**
	 * 条目单击事件
	 */
	 final class ItemClickListener implements View.OnClickListener {
		 	
		 	private final int position;

		 	public ItemClickListener(int pos) {
               	this.position = pos;
            }
        @Override
        public final void onClick(View view) {
        
        	// Uses the position captured when the row was bound to index the shared list.
        	MessageBean messageBean = messageList.get(position);
			messageBean.setRead("1");
			MessageProxy.markAsRead(messageBean.getId());
			adapter.notifyDataSetChanged();
	
			Intent intent = new Intent(getActivity(),NotifyDetailActivity.class);
			// The row position travels to the detail screen in the problemId field.
			messageBean.setProblemId(String.valueOf(position));
			intent.putExtra("Message", messageBean);
			// Request code 4096 is what onActivityResult matches to trigger the reload.
			startActivityForResult( intent,4096);
        }

    }
	 /**
	 * 条目长按事件
	 */
	final class ItemLongClickListener implements View.OnLongClickListener {
		final int position;
		public ItemLongClickListener(int position){
			this.position = position;
		}
		@Override
		public final boolean onLongClick(View view) {
			final ConfirmDialog confirmDialog = ConfirmDialog.create(getActivity()); 
			// The delete listener receives this long-click listener, which carries the position,
			// and the dialog it confirms.
			confirmDialog.setMessage("确定删除通知？").
			setPositiveText("确定").
			setNegativeText("取消").
			build().
			setOnConfirmListener(new NotifySystemDeleteListener(this, confirmDialog)).
			show();
			// Returning true consumes the long press, so the row's click listener does not also
			// fire.
			return true;
		}
	}
}
