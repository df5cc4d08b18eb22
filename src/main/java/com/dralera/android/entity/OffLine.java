/*
 * Holds one offline record parsed by Gson, with a Date timestamp and a raw JsonArray of items. To
 * parcel it, the Date is written as a Serializable and the JsonArray is written as its JSON text,
 * which readFromParcel parses back. Both the write and the read must follow the same field order.
 */
package com.dralera.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OffLine implements Parcelable {
    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("type")
    int type;

    @Expose
    @SerializedName("timestamp")
    Date timestamp;

    @Expose
    @SerializedName("topic")
    String topic;

    /**
     * Must be non-null before toString or writeToParcel is called, because both call
     * items.toString().
     */
    @Expose
    @SerializedName("items")
    JsonArray items;

    @Expose
    @SerializedName("kemu")
    int kemu;

    @Expose
    @SerializedName("status")
    int status;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getTopic() {
        return topic;
    }

    public JsonArray getItems() {
        return items;
    }


    public int getKemu() {
        return kemu;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "id:" + id + " type:" + type + " timestamp:" + timestamp
                + " topic:" + topic + " kemu:" + kemu + " status:" + status
                + " items:" + items.toString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        // writeSerializable also accepts a null timestamp, and readSerializable gives it back as
        // null.
        dest.writeSerializable(this.timestamp);
        dest.writeString(this.topic);
        dest.writeString(this.items.toString());
        dest.writeInt(this.kemu);
        dest.writeInt(this.status);
    }
    /**
     * Restores fields in the same order writeToParcel used: id, type, timestamp, topic, items
     * text, kemu, status. It is final, so subclasses cannot change how a parcel is decoded.
     */
    final void readFromParcel(Parcel in){
        this.id = in.readInt();
        this.type = in.readInt();
        this.timestamp = (Date)in.readSerializable();
        this.topic = in.readString();
        // The text came from a JsonArray, so it parses back to an array. Any other JSON here would
        // make getAsJsonArray throw.
        this.items = new JsonParser().parse(in.readString()).getAsJsonArray();
        this.kemu = in.readInt();
        this.status = in.readInt();
    }
    public static final Creator<OffLine> CREATOR = new OffLineCreator();
}
