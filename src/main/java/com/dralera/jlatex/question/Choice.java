/*
 * A parcelable option value. writeToParcel writes id, label and content, and CREATOR reads them
 * back in that order, since Java evaluates the constructor's arguments left to right.
 */
package com.dralera.jlatex.question;

import android.os.Parcel;
import android.os.Parcelable;

/** One option of an item: its id (1-based), label (A, B, ...) and text. */
public class Choice implements Parcelable {
	public int id;
	public String label;
	public String content;

	public Choice(int id, String label, String content) {
		this.id = id;
		this.label = label;
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to this order must be matched in createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(label);
		dest.writeString(content);
	}

	public static final Creator<Choice> CREATOR = new Creator<Choice>() {
		@Override
		public Choice createFromParcel(Parcel in) {
			return new Choice(in.readInt(), in.readString(), in.readString());
		}

		@Override
		public Choice[] newArray(int size) {
			return new Choice[size];
		}
	};
}
