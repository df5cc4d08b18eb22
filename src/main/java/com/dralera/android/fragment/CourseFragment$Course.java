/*
 * Holds one course menu entry, with an id, a name and an optional alternative name, mapped from
 * JSON by Gson under the keys "id", "name" and "alt_name". It can also be passed through a Parcel.
 * The parcel form carries only id and name, so altName is null after unparcelling. Equality and
 * hashing also use only id and name.
 */
package com.dralera.android.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseFragment$Course implements Parcelable, Serializable {
	public static final Parcelable.Creator<CourseFragment$Course> CREATOR = new CourseCreator();

	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("alt_name")
	public String altName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; changing one order without the
	 * other swaps id and name.
	 */
	CourseFragment$Course(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
	}

	public CourseFragment$Course() {
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the same two fields that equals compares, so equal courses hash alike and a
		// null field adds 0.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CourseFragment$Course other = (CourseFragment$Course) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

}
