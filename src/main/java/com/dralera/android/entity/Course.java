/*
 * Holds one course record that Gson fills from JSON keys such as "alt_name". It can travel in a
 * Parcel or through Java serialization. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order; CREATOR uses CourseCreator to rebuild instances.
 */
package com.dralera.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Course implements Parcelable, Serializable{
    /**
     * A fixed serialVersionUID keeps stored serialized courses readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5983775124189110003L;

    @Expose
    @SerializedName("pageKemu")
    public int pageKemu;
    
    @Expose
    @SerializedName("index")
    public int index;
    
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
        dest.writeInt(this.pageKemu);
        dest.writeInt(this.index);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.altName);
    }

    /**
     * This no-argument constructor gives Gson and plain code a way to create an empty course.
     */
    public Course() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, two ints and then three
     * strings. Reordering either side mixes up the values.
     */
    protected Course(Parcel in) {
        this.pageKemu = in.readInt();
        this.index = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.altName = in.readString();
    }

    public static final Parcelable.Creator<Course> CREATOR = new CourseCreator();
}
