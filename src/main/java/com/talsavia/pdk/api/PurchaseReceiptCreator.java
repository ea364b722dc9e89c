/*
 * Rebuilds a CoinsReceipt from a Parcel as its Parcelable creator. The fields are read into locals
 * first because the parcel order differs from the constructor order. In the parcel, the coin and
 * wallet amounts come after the two dates and the uuid. In the constructor, they come right after
 * count. Passing the reads directly as arguments would consume them in the wrong order.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

class PurchaseReceiptCreator implements Parcelable.Creator<CoinsReceipt> {

	/**
	 * Reads the fields in the order CoinsReceipt.writeToParcel writes them (name, price, count,
	 * purchase date, generate date, uuid, coin amount, wallet amount, status, sign type, sign) and
	 * hands them to the constructor in its own order.
	 */
	@Override
	public CoinsReceipt createFromParcel(Parcel source) {
		String name = source.readString();
		int price = source.readInt();
		int count = source.readInt();
		long purchaseDate = source.readLong();
		long generateDate = source.readLong();
		String uuid = source.readString();
		int coinAmount = source.readInt();
		int walletAmount = source.readInt();
		int status = source.readInt();
		String signType = source.readString();
		String sign = source.readString();
		return new CoinsReceipt(name, price, count, coinAmount, walletAmount, purchaseDate, generateDate, uuid,
				status, signType, sign);
	}

	@Override
	public CoinsReceipt[] newArray(int size) {
		return new CoinsReceipt[size];
	}
}
