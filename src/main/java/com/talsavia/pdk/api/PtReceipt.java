/*
 * Order record, parsed from a server JSON object and sent between components as a Parcelable; it
 * also yields the text that its signature covers. getReceiptFromJson fills every field,
 * getPurchaseSignSn joins nine of them in key order, and writeToParcel writes all eleven in
 * constructor order. The status constants give the values that the status field is compared with.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 */
public class PtReceipt implements Parcelable {

	/**
	 * 订单已下达
	 */
	public static final int READY_STATUS = 1;
	/**
	 * 订单已成功
	 */
	public static final int SUCESS_STATUS = 2;
	/**
	 * 订单已失败
	 */
	public static final int FAILED_STATUS = 3;
	/**
	 * 订单已关闭
	 */
	public static final int CLOSED_STATUS = 4;
	/**
	 * The fields are public and named after their JSON keys, and the getters return them
	 * unchanged.
	 */
	public String product_id;
	public String currency;
	public int price;
	public int count;
	public long purchase_date;
	public long generate_date;
	public String uuid;
	public String gamer_id;
	/**
	 * Parsing accepts any int the JSON holds, not only the four status constants.
	 */
	public int status;
	public String sign_type;
	public String sign;


	public PtReceipt(String product_id, String currency, int price, int count, long purchase_date,
							long generate_date, String uuid, String gamer_id, int status,
							String signType, String sign) {
		super();
		this.product_id = product_id;
		this.currency = currency;
		this.price = price;
		this.count = count;
		this.purchase_date = purchase_date;
		this.generate_date = generate_date;
		this.uuid = uuid;
		this.gamer_id = gamer_id;
		this.status = status;
		this.sign_type = signType;
		this.sign = sign;
	}

	/**
	 * Leaves every field null or zero, status included, and zero matches none of the status
	 * constants.
	 */
	public PtReceipt() {

	}

	private static final Parcelable.Creator<PtReceipt> CREATOR = 
			new ReceiptCreator();

	/**
	 * 获取用于生成订单签名的字符串
	 * 
	 * @param receipt
	 * @return
	 */
	public static String getPurchaseSignSn(PtReceipt receipt) {

		// Joins key=value pairs with &, keys in alphabetical order and values not escaped; sign
		// and sign_type are left out. Example: count 2, currency CNY, gamer_id g1, generate_date
		// 100, price 600, product_id p1, purchase_date 200, status 2, uuid u1 give
		// "count=2&currency=CNY&gamer_id=g1&generate_date=100&price=600&product_id=p1&purchase_date=200&status=2&uuid=u1".
		// A null string field is appended as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("count=");
		// A null receipt throws NullPointerException at the first getter.
		sb.append(receipt.getCount());
		sb.append("&currency=");
		sb.append(receipt.getCurrency());
		sb.append("&gamer_id=");
		sb.append(receipt.getGamerId());
		sb.append("&generate_date=");
		sb.append(receipt.getGenerateDate());
		sb.append("&price=");
		sb.append(receipt.getPrice());
		sb.append("&product_id=");
		sb.append(receipt.getProductId());
		sb.append("&purchase_date=");
		sb.append(receipt.getPurchaseDate());
		sb.append("&status=");
		sb.append(receipt.getStatus());
		sb.append("&uuid=");
		sb.append(receipt.getUuid());

		return sb.toString();
	}

	/**
	 * 从json转化成ptreceipt
	 * 
	 * @param json
	 * @return
	 */
	public static PtReceipt getReceiptFromJson(String json) {

		// Stays null when the JSON is malformed or any of the eleven keys is missing, so callers
		// must check for null.
		PtReceipt receipt = null;
		JSONObject object;
		try {
			object = new JSONObject(json);

			String product_id = object.getString("product_id");
			String currency = object.getString("currency");
			int price = object.getInt("price");
			int count = object.getInt("count");
			long purchase_date = object.getLong("purchase_date");
			long generate_date = object.getLong("generate_date");
			int status = object.getInt("status");
			String uuid = object.getString("uuid");
			String gamer_id = object.getString("gamer_id");
			String signType = object.getString("sign_type");
			// sign and sign_type are required too, even though the signing text leaves them out.
			String sign = object.getString("sign");

			// The arguments are positional and ordered differently from the reads above: uuid and
			// gamer_id come before status.
			receipt = new PtReceipt(product_id, currency, price, count, purchase_date, generate_date, uuid, gamer_id, status, signType, sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return receipt;
	}

	/**
	 * 购买数量
	 * 
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 货币
	 * 
	 * @return
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * 游戏服务器用来标记用户唯一性的ID
	 * 
	 * @return
	 */
	public String getGamerId() {
		return gamer_id;
	}

	/**
	 * 订单生成时间
	 * 
	 * @return
	 */
	public long getGenerateDate() {
		return generate_date;
	}

	/**
	 * 本次交易商品价格
	 * 
	 * @return
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * 商品唯一标识符
	 * 
	 * @return
	 */
	public String getProductId() {
		return product_id;
	}

	/**
	 * 订单支付时间
	 * 
	 * @return
	 */
	public long getPurchaseDate() {
		return purchase_date;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return sign_type;
	}

	/**
	 * 订单状态
	 * 
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 订单唯一标识
	 * 
	 * @return
	 */
	public String getUuid() {
		return uuid;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order follows the constructor: product_id, currency, price, count, both dates,
		// uuid, gamer_id, status, sign_type, sign.
		dest.writeString(this.product_id);
		dest.writeString(this.currency);
		dest.writeInt(this.price);
		dest.writeInt(this.count);
		dest.writeLong(this.purchase_date);
		dest.writeLong(this.generate_date);
		dest.writeString(this.uuid);
		dest.writeString(this.gamer_id);
		dest.writeInt(this.status);
		dest.writeString(this.sign_type);
		dest.writeString(this.sign);
	}

}
