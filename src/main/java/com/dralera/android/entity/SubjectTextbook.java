package com.dralera.android.entity;

/**
 * A subject with its chosen textbook; two entries are equal when they are for the same subject.
 */
public class SubjectTextbook {
	public String kemu;
	public String jiaocai;
	public int icon;
	public boolean flag;

	@Override
	public boolean equals(Object o) {
		return o instanceof SubjectTextbook && kemu != null && kemu.equals(((SubjectTextbook) o).kemu);
	}

	@Override
	public int hashCode() {
		return kemu == null ? 0 : kemu.hashCode();
	}
}
