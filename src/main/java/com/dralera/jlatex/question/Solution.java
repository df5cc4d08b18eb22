/*
 * Carries an item's analysis text across a Parcel as its single string field. A null content
 * round-trips as null, since writeString and readString handle null.
 */
package com.dralera.jlatex.question;

import android.os.Parcel;
import android.os.Parcelable;

/** The analysis of an item. */
public class Solution implements Parcelable {
	public String content;

	public Solution(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
	}

	public static final Creator<Solution> CREATOR = new Creator<Solution>() {
		@Override
		public Solution createFromParcel(Parcel in) {
			return new Solution(in.readString());
		}

		@Override
		public Solution[] newArray(int size) {
			return new Solution[size];
		}
	};
}
