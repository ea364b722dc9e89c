/*
 * Rebuilds PtUser objects from a parcel by reading four strings in the order the PtUser
 * constructor takes them; newArray returns a PtUser array of nulls of the given size.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class PtUserCreator implements Parcelable.Creator {

	public PtUser createUser(Parcel source) {
		PtUser user = new PtUser(source.readString(), source.readString(),
				source.readString(), source.readString());
		return user;
	}

	public PtUser[] newUserArray(int size) {
		return new PtUser[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createUser(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return newUserArray(i);
	}
}
