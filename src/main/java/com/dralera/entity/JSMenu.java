/*
 * Holds one menu item description whose fields are marked with Gson's @Expose and which can be
 * passed between Android components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them: the strings first, with title after type, then
 * itemId, visiable and icon. The two must therefore change together. getShowAsAction turns the
 * text setting into a MenuItem flag.
 */
package com.dralera.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;

import com.google.gson.annotations.Expose;

public class JSMenu implements Parcelable {
	@Expose
	private String name;
	@Expose
	private String action;
	@Expose
	private String data;
	@Expose
	private String showAsAction;
	@Expose
	private String type;
	@Expose
	private int itemId = 0;
	/**
	 * Zero means hidden; any other value counts as visible in isVisiable.
	 */
	@Expose
	private int visiable = 0;
	@Expose
	private String title;
	@Expose
	private int icon;

	protected JSMenu(Parcel parcel) {
		this.name = parcel.readString();
		this.action = parcel.readString();
		this.data = parcel.readString();
		this.showAsAction = parcel.readString();
		this.type = parcel.readString();
		this.title = parcel.readString();
		this.itemId = parcel.readInt();
		this.visiable = parcel.readInt();
		this.icon = parcel.readInt();
	}
	
	public JSMenu() {
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getAction() {
		return action;
	}

	public String getData() {
		return data;
	}

	public int getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setShowAsAction(String showAsAction) {
		this.showAsAction = showAsAction;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItemId(int menuItemId) {
		itemId = menuItemId;
	}
	
	public void setVisiable(int visiable) {
		this.visiable = visiable;
	}
	
	public boolean isSystemOpen() {
		// Case-insensitive, so "SYSTEM" also matches; a null type gives false.
		return "system".equalsIgnoreCase(type);
	}
	
	public boolean isVisiable() {
		if(visiable == 0) return false;
		return true;
	}
	
	public int getShowAsAction() {
		int result = 0;
		
		// "never", null and unrecognised strings all leave 0, which equals
		// MenuItem.SHOW_AS_ACTION_NEVER.
		if("never".equalsIgnoreCase(showAsAction)) {/*不显示*/}
		else if("ifRoom".equalsIgnoreCase(showAsAction)) {
			result = MenuItem.SHOW_AS_ACTION_IF_ROOM;
		}
		else if("always".equalsIgnoreCase(showAsAction)) {
			result = MenuItem.SHOW_AS_ACTION_ALWAYS;
		}
		else if("withText".equalsIgnoreCase(showAsAction)) {
			result = MenuItem.SHOW_AS_ACTION_WITH_TEXT;
		}
		else if("collapseActionView".equalsIgnoreCase(showAsAction)) {
			result = MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
		}
		return result;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.name);
		parcel.writeString(this.action);
		parcel.writeString(this.data);
		parcel.writeString(this.showAsAction);
		parcel.writeString(this.type);
		parcel.writeString(this.title);
		parcel.writeInt(this.itemId);
		parcel.writeInt(this.visiable);
		parcel.writeInt(this.icon);
	}
	
	final public static Creator<JSMenu> CREATOR = new Creator<JSMenu>() {
		public JSMenu createFromParcel(Parcel in) {
			return new JSMenu(in);
		}

		public JSMenu[] newArray(int size) {
			return new JSMenu[size];
		}
	};
}
