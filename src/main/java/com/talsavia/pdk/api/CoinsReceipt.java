/*
 * Builds a purchase receipt from a server JSON reply, flattens it to an ordered query string, and
 * writes it into a Parcel. Price, count, the dates, uuid, status and the sign fields live on
 * PtReceipt; product name, coin amount and wallet amount are added here. parse and the constructor
 * must agree on argument order, and writeToParcel must agree with the creator's read order.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receipt for a completed purchase that can also be passed between components inside a Parcel.
 */
public class CoinsReceipt extends PtReceipt implements Parcelable {
	/**
	 * These three fields are what this class adds to PtReceipt, and only the constructor sets
	 * them.
	 */
	private String productName;
	private int coinAmount;
	private int walletAmount;

	/**
	 * Watch the argument order: coinAmount and walletAmount come before the dates.
	 */
	protected CoinsReceipt(String name, int price, int count, int coinAmount,
			int walletAmount, long purchaseDate, long generateDate, String uuid, int status,
			String signType, String sign) {
		this.productName = name;
		// These assignments fill fields inherited from PtReceipt.
		this.price = price;
		this.count = count;
		this.purchase_date = purchaseDate;
		this.generate_date = generateDate;
		this.uuid = uuid;
		this.coinAmount = coinAmount;
		this.walletAmount = walletAmount;
		this.status = status;
		this.sign_type = signType;
		this.sign = sign;
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public int getPrice() {
		return price;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public long getPurchaseDate() {
		return purchase_date;
	}

	@Override
	public long getGenerateDate() {
		return generate_date;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	public int getCoinAmount() {
		return coinAmount;
	}

	public int getWalletAmount() {
		return walletAmount;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public String getSignType() {
		return sign_type;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so this returns 0.
		return 0;
	}

	/**
	 * The creator must read the fields back in exactly this order and with these types. Adding a
	 * field means changing both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productName);
		dest.writeInt(price);
		dest.writeInt(count);
		dest.writeLong(purchase_date);
		dest.writeLong(generate_date);
		dest.writeString(uuid);
		dest.writeInt(coinAmount);
		dest.writeInt(walletAmount);
		dest.writeInt(status);
		dest.writeString(sign_type);
		dest.writeString(sign);
	}

	private static final Parcelable.Creator<CoinsReceipt> CREATOR = new PurchaseReceiptCreator();

	/**
	 * All eleven keys are required, and one missing or mistyped key makes the whole result null.
	 * The two dates are read as longs.
	 */
	protected static CoinsReceipt parse(String jsonString) {
		CoinsReceipt result = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String productName2 = jsonObj.getString("product_name");
			int coinAmount2 = jsonObj.getInt("coin_amount");
			int walletAmount2 = jsonObj.getInt("wallet_amount");
			int price2 = jsonObj.getInt("price");
			int count2 = jsonObj.getInt("count");
			// getLong is used here because a date value above 2147483647 would not fit the int
			// that getInt returns.
			long purchaseDate2 = jsonObj.getLong("purchase_date");
			long generateDate2 = jsonObj.getLong("generate_date");
			int status2 = jsonObj.getInt("status");
			String uuid2 = jsonObj.getString("uuid");
			String sign_type2 = jsonObj.getString("sign_type");
			String sign2 = jsonObj.getString("sign");
			// coinAmount2 and walletAmount2 are passed fourth and fifth to match the constructor,
			// not in the order they were read.
			result = new CoinsReceipt(productName2, price2, count2,
					coinAmount2, walletAmount2, purchaseDate2, generateDate2,
					uuid2, status2, sign_type2, sign2);
		} catch (JSONException e) {
			// A failed key ends the try before the constructor runs, so result stays null.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Keys are in ascending alphabetical order, and sign and sign_type are not included.
	 */
	protected static String toQueryString(CoinsReceipt receipt) {
		// No URL encoding is applied. For example, coin amount 60, count 1 and price 600 appear as
		// coin_amount=60&count=1&...&price=600&..., with the other keys between them in
		// alphabetical order.
		StringBuffer sb = new StringBuffer();
		sb.append("coin_amount=" + receipt.getCoinAmount());
		sb.append("&count=" + receipt.getCount());
		sb.append("&generate_date=" + receipt.getGenerateDate());
		sb.append("&price=" + receipt.getPrice());
		sb.append("&product_name=" + receipt.getProductName());
		sb.append("&purchase_date=" + receipt.getPurchaseDate());
		sb.append("&status=" + receipt.getStatus());
		sb.append("&uuid=" + receipt.getUuid());
		sb.append("&wallet_amount=" + receipt.getWalletAmount());
		return sb.toString();
	}
}
