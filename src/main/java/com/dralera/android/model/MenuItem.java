/*
 * A serializable holder for one module entry of a menu: its icon ids, code, index, name and a big
 * flag, all filled in through setters.
 */
package com.dralera.android.model;

import java.io.Serializable;

/**
 * One module entry of a subject menu, as BaseConfig.buildMenu makes it.
 */
public class MenuItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps entries serialized earlier readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private int icon;
	private int iconPress;
	private String code;
	private int index;
	private String name;
	private boolean bigFlag;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconPress(int iconPress) {
		this.iconPress = iconPress;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isBigFlag() {
		return bigFlag;
	}

	public void setBigFlag(boolean bigFlag) {
		this.bigFlag = bigFlag;
	}
}
