/*
 * Rebuilds a PtReceipt from a Parcel as its Parcelable creator. The reads go two strings, two
 * ints, two longs, two strings, an int and two strings, and must match the write order exactly.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class ReceiptCreator implements Parcelable.Creator<PtReceipt> {

	/**
	 * Reads the fields in the order PtReceipt.writeToParcel writes them.
	 */
	@Override
	public PtReceipt createFromParcel(Parcel source) {
		return new PtReceipt(source.readString(), source.readString(), source.readInt(), source.readInt(),
				source.readLong(), source.readLong(), source.readString(), source.readString(), source.readInt(),
				source.readString(), source.readString());
	}

	@Override
	public PtReceipt[] newArray(int size) {
		return new PtReceipt[size];
	}
}
