package com.dralera.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes Courses back from their Parcel form.
 */
final class CourseCreator implements Parcelable.Creator<Course> {

	@Override
	public Course createFromParcel(Parcel in) {
		return new Course(in);
	}

	@Override
	public Course[] newArray(int size) {
		return new Course[size];
	}
}
