/*
 * Rebuilds an OffLine by making an empty one and letting its readFromParcel fill the fields, so
 * OffLine alone defines the read order.
 */
package com.dralera.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes offline sets back from their Parcel form.
 */
final class OffLineCreator implements Parcelable.Creator<OffLine> {

	@Override
	public OffLine createFromParcel(Parcel in) {
		OffLine offLine = new OffLine();
		offLine.readFromParcel(in);
		return offLine;
	}

	@Override
	public OffLine[] newArray(int size) {
		return new OffLine[size];
	}
}
