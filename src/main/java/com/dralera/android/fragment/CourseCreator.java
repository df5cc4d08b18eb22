/*
 * Parcelable creator for CourseFragment$Course. It rebuilds one object through the constructor
 * that takes a Parcel and allocates arrays of the requested size.
 */
package com.dralera.android.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseCreator implements Parcelable.Creator<CourseFragment$Course> {
	@Override
	public CourseFragment$Course createFromParcel(Parcel in) {
		return new CourseFragment$Course(in);
	}

	@Override
	public CourseFragment$Course[] newArray(int size) {
		return new CourseFragment$Course[size];
	}
}
