/*
 * Serializable holder for one exercise result with a score, an elapsed value, a name, a label, a
 * tag and a flag, each read and written through plain accessors. Being Serializable lets instances
 * be placed in a Bundle or Intent extra, and the class does not check any value.
 */
package com.dralera.android.base;

import java.io.Serializable;

public final class ExerciseRecord implements Serializable {
	private int score;
	private int elapsed;
	private String name;
	private String label;
	private String tag;
	private boolean flagged;
	
	public final int getScore() {
		return score;
	}
	
	public final void setScore(int score) {
		this.score = score;
	}
	
	public final int getElapsed() {
		return elapsed;
	}
	
	public final void setElapsed(int elapsed) {
		this.elapsed = elapsed;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getLabel() {
		return label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final boolean isFlagged() {
		return flagged;
	}
	
	public final void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public final String getTag() {
		return tag;
	}
	
	public final void setTag(String tag) {
		this.tag = tag;
	}
}
