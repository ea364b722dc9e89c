/*
 * Rebuilds a PtProduct from a Parcel as its Parcelable creator, reading four strings, two ints, a
 * double and an int in the order they were written.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class ProductCreator implements Parcelable.Creator<PtProduct> {

	/**
	 * Reads the fields in the order PtProduct.writeToParcel writes them.
	 */
	@Override
	public PtProduct createFromParcel(Parcel source) {
		return new PtProduct(source.readString(), source.readString(), source.readString(),
				source.readString(), source.readInt(), source.readInt(), source.readDouble(), source.readInt());
	}

	@Override
	public PtProduct[] newArray(int size) {
		return new PtProduct[size];
	}
}
