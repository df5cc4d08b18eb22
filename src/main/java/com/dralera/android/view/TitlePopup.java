/*
 * Full-screen popup that shows a two-column grid of menu modules for the current subject and
 * remembers which module is chosen for each subject. The choices are stored as JSON under one key
 * in Database: each subject index maps to a module index, and "current_kemu" holds the active
 * subject. show() loads or rebuilds that JSON and fills the adapter, and it must run before
 * onItemClick, which writes the new choice back and broadcasts a data update. Tapping outside the
 * grid or choosing an item runs hide(), which plays the exit animations.
 */
package com.dralera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dralera.android.AppContext;
import com.dralera.android.Subjects;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.model.IconEntry;
import com.dralera.android.model.MenuItem;
import com.dralera.android.storage.Database;
import com.dralera.android.sys.BaseConfig;
import com.dralera.android.sys.SubjectUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.util.ScreenUtils;
import com.dralera.lib.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public final class TitlePopup extends PopupWindow implements AdapterView.OnItemClickListener{
	
	final   Handler handler = new Handler();
	
	private final Context context;
	private final int screenWidth;
	private final int screenHeight;
	/**
	 * Screen bounds of the anchor view, filled in show() to place the popup under it.
	 */
	private final Rect anchorRect= new Rect();
	private final int[] location = new int[2];
	private  final int menuType = 0;
	/**
	 * Created in show(); onItemClick depends on it being set.
	 */
	private JSONObject menuJson;

	private TitlePopupAdapter adapter = null;
	private GridView gridView = null;
	private View contentView;
	private View backgroundView;

	public TitlePopup(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		this.screenWidth = ScreenUtils.getScreenWidth(this.context);
		this.screenHeight = ScreenUtils.getScreenHeight(this.context);
		// The window covers the whole screen so that the dimmed area around the grid can receive
		// taps.
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		if (Build.VERSION.SDK_INT >= 21) {
		} else {
		}
		// Both fields are null at this point, so the layout and the adapter are set up exactly
		// once per popup.
		if (gridView == null) {
			contentView = LayoutInflater.from(this.context).inflate(R.layout.titlepopup, null);
			backgroundView = contentView.findViewById(R.id.backgraoudView);
			gridView = (GridView) contentView.findViewById(R.id.gridview);
			gridView.setCacheColorHint(0);
			gridView.setBackgroundResource(R.color.white);
			gridView.setFocusableInTouchMode(true);
			gridView.setFocusable(true);
			gridView.setSelector(R.drawable.titlepopup_selector);
			gridView.setNumColumns(2);
			gridView.setVerticalScrollBarEnabled(false);
			gridView.setHorizontalScrollBarEnabled(false);
			gridView.setOnItemClickListener(this);
			// Taps on the root view and on the background view both call hide().
			contentView.setOnClickListener(new TitlePopupRootClickListener(this));
			backgroundView.setOnClickListener(new TitlePopupBackgroundClickListener(this));
			setContentView(contentView);
		}
		if (adapter == null) {
			adapter = new TitlePopupAdapter(this.context);
			gridView.setAdapter(adapter);
		}
		update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last cell is padding added by getCount() for an odd item count, so tapping it is
		// ignored.
		if (position == adapter.getItemCount()) {
		} else {
			this.hide();
			MenuItem entry = (MenuItem)this.adapter.getItem(position);
			int kemu = 0x0;
			try {
				// Records the tapped module as the choice for the active subject; if the JSON call
				// fails, the stack trace is printed and the JSON is still saved.
				kemu = this.menuJson.getInt("current_kemu");
				menuJson.put(String.valueOf(kemu), entry.getIndex());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Database.putHash(getMenuInfoKey(), this.menuJson.toString());
			// Other screens listening on the local broadcast manager for this action can reload
			// with the new module.
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.dralera.action.dataupdate"));
			Analytics.trackEvent("switch-module", Subjects.getLabelByIndex(Subjects.getCurrentSubject()), entry.getName(), 3);
			String message = "item " +entry.getName()+" was clicked";
			LogUtils.logDebug2();
		}

	}

	public void show(View view) {
		IconEntry[] menuItems = AppContext.config.getMenuItems();
		// A missing or malformed stored value makes the JSON parse throw, which leads to the
		// defaults built below.
		String menu = Database.getHash(getMenuInfoKey());
		int kemu = 0x0;
		try {
			this.menuJson = new JSONObject(menu);
		} catch (Exception e) {
			// Default state: each configured subject maps to the index of its first menu item, and
			// the first subject becomes the active one.
			this.menuJson = new JSONObject();
			for (int i = 0; i < menuItems.length; i++) {
				kemu = menuItems[i].getIndex();
				ArrayList<MenuItem> items = BaseConfig.buildMenu(kemu);
				try {
					menuJson.put(String.valueOf(kemu), items.get(0).getIndex());
					if(i==0) {
						menuJson.put("current_kemu", kemu);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			String message = "menuJSON init :" + this.menuJson.toString();
			LogUtils.logDebug2();
		}
		
		// Reads with fallbacks, so a stored JSON missing a key still resolves to the first subject
		// and its first module.
		kemu = this.menuJson.optInt("current_kemu", menuItems[0].getIndex());
		ArrayList<MenuItem> items = BaseConfig.buildMenu(kemu);
		int index = this.menuJson.optInt(String.valueOf(kemu), items.get(0).getIndex());
		
		this.adapter.setItems(items, index);
		this.adapter.notifyDataSetChanged();
		// The anchor's screen position gives the bottom edge at which the popup is placed.
		view.getLocationOnScreen(this.location);
		this.anchorRect.set(this.location[0], this.location[1], this.location[0] + view.getWidth(), this.location[1]+ view.getHeight());
		
		Animation fadeIn = AnimationUtils.loadAnimation(this.context, R.anim.alpha_in);
		Animation moveIn = AnimationUtils.loadAnimation(this.context, R.anim.title_popup_in);
		contentView.startAnimation(fadeIn);
		gridView.startAnimation(moveIn);
		// A gravity of 0 makes the x and y values absolute screen coordinates.
		this.showAtLocation(view, 0, this.screenWidth - this.getWidth()/2, this.anchorRect.bottom);
		String message = "x is " + (this.screenWidth - this.getWidth()/2) + " , y is "+ anchorRect.bottom;
		LogUtils.logInfo2();
	}

	// Plays the exit animations; the popup is dismissed when they end
	public void hide() {
		Animation fadeOut = AnimationUtils.loadAnimation(this.context, R.anim.alpha_out);
		Animation moveOut = AnimationUtils.loadAnimation(this.context, R.anim.title_popup_out);
		moveOut.setAnimationListener(new TitlePopupHideListener(this));
		contentView.startAnimation(fadeOut);
		gridView.startAnimation(moveOut);
	}

	final class TitlePopupAdapter extends BaseAdapter {

		private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();

		private final Context context;
		/**
		 * Module index drawn with the chosen-text colour.
		 */
		private int selectedIndex;

		public TitlePopupAdapter(Context context) {
			this.context = context;
		}

		final class ViewHolder {
			private LinearLayout layout;
			private ImageView icon;
			private SizeAdjustingTextView label;
		}

		/**
		 * Replaces the grid contents; callers must call notifyDataSetChanged afterwards.
		 */
		public void setItems(ArrayList<MenuItem> items,int oldIndex) {
			this.items.removeAll(this.items);
			this.items.addAll(items);
			this.selectedIndex = oldIndex;
		}

		@Override
		public int getCount() {
			// Odd counts are rounded up so the two-column grid stays rectangular; for example, 5
			// items give 6 cells, and the extra one is drawn blank.
			int count = items.size();
			if ((count % 2) != 0) {
				count++;
			}
			return count;
		}
		/**
		 * Real item count, used to recognise the padding cell.
		 */
		public int getItemCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_title_menu, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv);
				holder.label = (SizeAdjustingTextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The padding position equals the real item count, so it gets a white, empty cell.
			if (position == adapter.items.size()) {
				holder.layout.setBackgroundResource(R.color.white);
				holder.label.setText("");
				holder.icon.setImageResource(R.color.white);
			} else {
				MenuItem item = this.items.get(position);
				// Matching is by the module's own index, not by grid position.
				if(this.selectedIndex == item.getIndex()) {
					holder.label.setTextColor(this.context.getResources().getColorStateList(R.color.tpuw_choose_text_color));
				} else {
					holder.layout.setBackgroundResource(R.drawable.titlepopup_selector);
					holder.label.setTextColor(this.context.getResources().getColorStateList(R.color.titlepopup_text_color_selector));
				}
				holder.label.setText(item.getName());
				holder.icon.setImageResource(item.getIcon());
			}
			return convertView;
		}
	}
	
	/**
	 * The same key is used for every subject; per-subject choices live inside the stored JSON.
	 */
	private static String getMenuInfoKey () {
		SubjectUtil.getSubject();
		SubjectUtil.getSubject();
		return "menu_info_kemu_index_v2";
	}
	
}
