/*
 * Shows a half-screen-wide drop-down list of three fixed entries (favorites, wrong-answer book and
 * practice history), each with a count for the current subject. The entries are rebuilt on each
 * show. Each row's view ID carries its action, so the ripple listener set on the row can forward
 * the tap to the popup's click listener. That listener starts the matching screen, and a dismiss
 * is also posted on this popup's handler.
 */
package com.dralera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralera.android.Subjects;
import com.dralera.android.base.ExerciseRecord;
import com.dralera.android.proxy.FavoriteProxy;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public final class RightMenuPopup extends PopupWindow {

	/**
	 * Main-thread handler on which RippleClickListener posts the delayed dismiss.
	 */
	final Handler handler = new Handler();

	/**
	 * Subject whose counts are shown; refreshed in show() and again when an entry is clicked.
	 */
	int subjectIndex;
	private final Context context;
	private View contentView;
	private RightMenuAdapter adapter = null;
	private final ArrayList<ExerciseRecord> items = new ArrayList<ExerciseRecord>();
	private ListView listView = null;
	/**
	 * Shared by all rows through RippleClickListener, which calls it with the tapped row view.
	 */
	final View.OnClickListener itemClickListener = new RightMenuClickListener(this);

	public RightMenuPopup(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// A background drawable is set so that touches outside the window can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		if (Build.VERSION.SDK_INT >= 21) {
			setWidth(ScreenUtils.getScreenWidth(this.context) / 2);
			setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			setWidth(ScreenUtils.getScreenWidth(this.context) / 2);
			setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// The adapter field is still null here, so the adapter is created and attached once per
		// popup.
		contentView = LayoutInflater.from(this.context).inflate(R.layout.right_menu_popup, null);
		listView = (ListView)contentView.findViewById(R.id.ll_right_menu_pop);
		if (adapter == null) {
			adapter = new RightMenuAdapter(this.context);
			listView.setAdapter(adapter);
		}
		setContentView(contentView);
		update();
	}

	public void show(View view) {
		subjectIndex = Subjects.getCurrentSubject();
		// Clears the old rows so repeated shows do not pile up entries.
		items.removeAll(items);
		ExerciseRecord record = new ExerciseRecord();
		// ExerciseRecord fields are reused as row data: elapsed holds the icon drawable, tag holds
		// the count text, and score holds the view ID that RightMenuClickListener branches on.
		record.setElapsed(R.drawable.myfavor);
		record.setName("我的收藏");
		record.setTag(FavoriteProxy.countFavorites(this.subjectIndex) + "");
		// This ID must be one of the three checked in RightMenuClickListener, or tapping the row
		// does nothing.
		record.setScore(R.id.action_share);
		ExerciseRecord record2 = new ExerciseRecord();
		record2.setElapsed(R.drawable.myincorrect);
		record2.setName("错题本");
		record2.setTag(ItemHistoryProxy.countWrongItems(this.subjectIndex) + "");
		record2.setScore(R.id.action_pickerror);
		ExerciseRecord record3 = new ExerciseRecord();
		record3.setElapsed(R.drawable.myhistory);
		record3.setName("练习历史");
		record3.setTag(ItemHistoryProxy.countItems(this.subjectIndex)+"");
		record3.setScore(R.id.action_thememode);
		items.add(record);
		items.add(record2);
		items.add(record3);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
		Animation a = AnimationUtils.loadAnimation(this.context,R.anim.title_popup_in);
		listView.startAnimation(a);
		setAnimationStyle(R.style.menuPopupAnimation);
		// The list gets its own entry animation, and the window uses the menu animation style as
		// it drops down below the anchor view.
		showAsDropDown(view);
	}

	final class RightMenuAdapter extends BaseAdapter {
		public RightMenuAdapter(Context context) {
			this.context = context;
		}

		private final Context context;

		// Enclosing popup, reached from RippleClickListener
		final RightMenuPopup popup = RightMenuPopup.this;

		@Override
		public int getCount() {
			// Row count follows the popup's list, so show() must fill it before notifying the
			// adapter.
			return RightMenuPopup.this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return RightMenuPopup.this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHold = null;
			View localView = convertView;
			if (localView == null) {
				viewHold = new ViewHolder();
				localView = LayoutInflater.from(context).inflate(R.layout.item_right_menu, null);
				viewHold.icon = (ImageView)localView.findViewById(R.id.icon);
				viewHold.text = (TextView)localView.findViewById(R.id.text);
				viewHold.count = (TextView)localView.findViewById(R.id.count);
				localView.setTag(viewHold);
			} else {
				// Recycled rows reuse the holder stored in their tag, which avoids repeated view
				// lookups.
				viewHold = (ViewHolder)localView.getTag();
			}
			ExerciseRecord item = (ExerciseRecord)getItem(position);
			viewHold.icon.setImageResource(item.getElapsed());
			viewHold.text.setText(item.getName());
			viewHold.count.setText(item.getTag());
			// Giving the row the record's action ID is what lets the click listener identify it;
			// the row layout's root must be a RippleView, and a fresh ripple listener is attached
			// on each bind.
			localView.setId(item.getScore());
			((RippleView)localView).setListener(new RippleClickListener(this));
			return localView;
		}
		/**
		 * Caches a row's icon, name and count views.
		 */
		final class ViewHolder {
			private ImageView icon;
			private TextView text;
			private TextView count;
		}
	}
}
