package com.talsavia.tvpdk.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费记录
 * @ClassName: PtUserOrder
 */
class PtUserOrder implements PtBaseModel{

	String product_id;
	String currency;
	int price;
	int count;
	long purchase_date;
	long generate_date;
	String uuid;
	String gamer_id;
	String sign;
	String sign_type;
	/**
	 * @param product_id
	 * @param currency
	 * @param price
	 * @param count
	 * @param purchase_date
	 * @param generate_date
	 * @param uuid
	 * @param gamer_id
	 * @param sign
	 * @param sign_type
	 */
	public PtUserOrder(String product_id, String currency, int price,
			int count, long purchase_date, long generate_date, String uuid,
			String gamer_id, String sign, String sign_type) {
		super();
		this.product_id = product_id;
		this.currency = currency;
		this.price = price;
		this.count = count;
		this.purchase_date = purchase_date;
		this.generate_date = generate_date;
		this.uuid = uuid;
		this.gamer_id = gamer_id;
		this.sign = sign;
		this.sign_type = sign_type;
	}
	
	public  PtUserOrder(){
		
	}
	
	
	
	/**
	 * Each array element must contain all ten keys. On the first bad element the loop stops. The
	 * elements parsed before it are returned, and invalid JSON returns an empty list. The method
	 * never returns null.
	 */
	public static ArrayList<PtUserOrder> getPurchaseListFromJson(String json){
		ArrayList<PtUserOrder> purchaseList = new ArrayList<PtUserOrder>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String product_id = jsonObject.getString("product_id");
				String currency = jsonObject.getString("currency");
				int price = jsonObject.getInt("price");
				int count = jsonObject.getInt("count");
				long purchase_date = jsonObject.getLong("purchase_date");
				long generate_date = jsonObject.getLong("generate_date");
				String uuid = jsonObject.getString("uuid");
				String gamer_id = jsonObject.getString("gamer_id");
				String sign = jsonObject.getString("sign");
				String sign_type = jsonObject.getString("sign_type");
				
				PtUserOrder purchase = new PtUserOrder(product_id, currency, price, count, purchase_date, generate_date, uuid, gamer_id, sign, sign_type);
				
				purchaseList.add(purchase);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return purchaseList;
	}
	
	/**
	 * The signed string uses keys in alphabetical order and leaves out sign and sign_type.
	 * Example: count=1, currency=CNY, gamer_id=g, generate_date=10, price=600, product_id=p,
	 * purchase_date=20, uuid=u gives
	 * "count=1&currency=CNY&gamer_id=g&generate_date=10&price=600&product_id=p&purchase_date=20&uuid=u".
	 * The key order must not change.
	 */
	protected static String getUserOrderSignSn(PtUserOrder ptUserOrder){
		String ret = "count=" + ptUserOrder.getCount() + "&currency=" + ptUserOrder.getCurrency() + "&gamer_id="
				+ ptUserOrder.getGamerId() + "&generate_date=" + ptUserOrder.getGenerateDate() + "&price=" + ptUserOrder.getPrice()
				+ "&product_id=" + ptUserOrder.product_id + "&purchase_date=" + ptUserOrder.getPurchaseDate() + "&uuid=" + ptUserOrder.getUuid();
		return ret;
	}

	/**
	 * @return the product_id
	 */
	public String getProductId() {
		return product_id;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @return the price
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the purchase_date
	 */
	public long getPurchaseDate() {
		return purchase_date;
	}

	/**
	 * @return the generate_date
	 */
	public long getGenerateDate() {
		return generate_date;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @return the gamer_id
	 */
	public String getGamerId() {
		return gamer_id;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @return the sign_type
	 */
	public String getSignType() {
		return sign_type;
	}
}
