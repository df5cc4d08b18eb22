package com.dralera.android.entity;

import android.util.SparseArray;

/**
 * A subject (or one of its modules): server code, display name, index, and its modules by index.
 */
public class Subject {
	private final String code;
	private final String name;
	private final SparseArray<Subject> children;
	private final int index;

	public Subject(String code, String name, SparseArray<Subject> children, int index) {
		this.code = code;
		this.name = name;
		this.children = children;
		this.index = index;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public SparseArray<Subject> getChildren() {
		return children;
	}

	public int getIndex() {
		return index;
	}
}
