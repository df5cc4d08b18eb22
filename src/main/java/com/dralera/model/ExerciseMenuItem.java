/*
 * Holds the icon resource, title, id and enabled flag of one menu row. Each field keeps its Java
 * default (0, null or false) until its setter is called.
 */
package com.dralera.model;

/** One row of an exercise screen's "more" menu. */
public class ExerciseMenuItem {
	private int iconRes;
	private String title;
	private int id;
	private boolean enabled;

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
