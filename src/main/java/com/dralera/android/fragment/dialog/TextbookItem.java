package com.dralera.android.fragment.dialog;

import java.io.Serializable;

/**
 * A textbook to pick, checked when it is the subject's current one.
 */
public class TextbookItem implements Serializable {
	public String name;
	public boolean checked;
}
