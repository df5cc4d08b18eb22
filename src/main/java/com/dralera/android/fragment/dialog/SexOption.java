package com.dralera.android.fragment.dialog;

import java.io.Serializable;

/**
 * One choice of a picker: the text shown, the value chosen (the text when none) and whether it is
 * the current one.
 */
public class SexOption implements Serializable {
	public String text;
	public String value;
	public boolean checked;
}
