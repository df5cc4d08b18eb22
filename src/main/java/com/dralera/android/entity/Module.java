/*
 * Plain mutable holder for one study-mode card. getColors returns the stored array itself, not a
 * copy, so a change made to that array shows up in the card.
 */
package com.dralera.android.entity;

/**
 * A study-mode card: title, description, gradient colours and the mode it starts.
 */
public class Module {
	private String title;
	private String desc;
	private int[] colors;
	private StudyMode action;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int[] getColors() {
		return colors;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public StudyMode getAction() {
		return action;
	}

	public void setAction(StudyMode action) {
		this.action = action;
	}
}
