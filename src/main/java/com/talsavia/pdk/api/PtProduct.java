/*
 * Product value object, built from a server JSON array or directly through a constructor, and
 * passed between components as a Parcelable. The short constructors chain into the full one and
 * fill placeholder fields, so only the ID and version carry real data. writeToParcel writes the
 * fields in a fixed order that any reader must follow.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品类
 */
public class PtProduct implements Parcelable {

	private String productId;
	private String name;
	private String description;
	private String currency;
	private int price;
	private int originPrice;
	private double percentOff;
	private int version;

    /**
     * 根据产品ID构造商品，同时设置版本为1
     * @param productId 产品ID
     */
	public PtProduct(String productId) {
		this(productId, 1);
	}

    /**
     * 同时指定商品ID及版本号
     * @param productId 产品ID
     * @param version 版本
     */
	public PtProduct(String productId, int version) {
		// Placeholders: empty name and description, currency CNY, price and origin price 1, and
		// percentOff 1.
		this(productId, "", "", "CNY", 1, 1, 1, version);
	}

	public PtProduct(String productId, String name, String description,
			String currency, int price, int originPrice, double percentOff, int version) {
		super();
		this.productId = productId;
		this.name = name;
		this.description = description;
		this.currency = currency;
		this.price = price;
		this.originPrice = originPrice;
		this.percentOff = percentOff;
		this.version = version;
	}

	/**
	 * Android looks up this public static CREATOR to rebuild instances from a Parcel.
	 */
	public static final Creator<PtProduct> CREATOR = new ProductCreator();
	
	/**
	 * 从json转换为商品列表
	 * @param json
	 * @return
	 */
	public static ArrayList<PtProduct> getProductListFromJson(String json) {

		// The returned list is never null. Bad JSON or a missing key stops the loop and keeps only
		// the products parsed before it, so an array of three whose second item lacks version
		// yields one product.
		ArrayList<PtProduct> list = new ArrayList<PtProduct>();

		JSONArray array;
		try {
			array = new JSONArray(json);
			int length = array.length();
			for(int i = 0; i < length; i++) {

				JSONObject object = array.getJSONObject(i);
				// All eight keys are required, and the JSON names are snake case, such as
				// origin_price and percent_off.
				String id = object.getString("product_id");
				String name = object.getString("name");
				String des = object.getString("description");
				String currency = object.getString("currency");
				int price = object.getInt("price");
				int originPrice = object.getInt("origin_price");
				double percentOff = object.getDouble("percent_off");
				int version = object.getInt("version");

				list.add(new PtProduct(id, name, des, currency, price, originPrice, percentOff, version));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	
	public static Creator<PtProduct> getCreator() {
		return CREATOR;
	}
	
	/**
	 * 货币
	 * @return
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * 商品描述
	 * @return
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * 商品名称
	 * @return
	 */
	public String getName() {
		return name;
	}
	/**
	 * 产品原价
	 * @return
	 */
	public int getOriginPrice() {
		return originPrice;
	}

	/**
	 * 价格折扣
	 * @return
	 */
	public double getPercentOff() {
		return percentOff;
	}

	/**
	 * 当前价格
	 * @return
	 */
	public int getPrice() {
		return price;
	}

    /**
     * 当前商品的ID
     * @return
     */
	public String getProductId() {
		return productId;
	}

    /**
     * 获取商品版本
     * @return
     */
	public int getVersion() {
		return version;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Write order: ID, name, description, currency, price, origin price, percent off, version.
		dest.writeString(this.productId);
		dest.writeString(this.name);
		dest.writeString(this.description);
		dest.writeString(this.currency);
		dest.writeInt(this.price);
		dest.writeInt(this.originPrice);
		dest.writeDouble(this.percentOff);
		dest.writeInt(this.version);
	}

}
