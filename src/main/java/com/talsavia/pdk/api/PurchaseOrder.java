/*
 * Holds a payment order returned by the server and builds the text that callers check its sign
 * field against. parseOrder and buildSignString form one pair for regular orders; parseWalletOrder
 * and buildWalletSignString form another for wallet orders. Each builder writes its keys in a
 * fixed order, so the rebuilt text can be verified with the server's sign. parseOrderList
 * separately turns a JSON array of channel entries into PayChannel key/value pairs. Parse failures
 * are printed and give null for orders, or a possibly partial list for channels.
 */
package com.talsavia.pdk.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed purchase order as returned by the payment server.
 */
class PurchaseOrder {

	private String productName;
    private String order;
    /**
     * Holds the string as received for regular orders; for wallet orders it holds amount_original
     * / 100 instead.
     */
    private String count;
    private int amountOriginal;
    private int amountCurrent;
    /**
     * Always 0 for wallet orders.
     */
    private int discount;
    private String currency;
    private String createTime;
    private String extra;
    private String words;
    private String words2;
    private String sign;
    private String signType;
    /**
     * Always 0 for orders built by parseOrder.
     */
    private int walletAmount;
    /**
     * Only the second constructor sets this; for wallet orders it holds the raw "count" value.
     */
    private String quantity;

    /**
     * Used by parseOrder, and it leaves quantity null.
     */
    protected PurchaseOrder(String order, String prdName, String count, int amountOri, int amountCurr,
            int discount,int walletAmount, String currency, String createTime, String extra, String words, String sign, String signType) {
        this.order = order;
        this.productName = prdName;
        this.count = count;
        this.amountOriginal = amountOri;
        this.amountCurrent = amountCurr;
        this.discount = discount;
        this.currency = currency;
        this.createTime = createTime;
        this.extra = extra;
        this.words = words;
        this.sign = sign;
        this.signType = signType;
        this.walletAmount = walletAmount;
    }
    
    /**
     * Same as the first constructor plus quantity; parseWalletOrder uses it.
     */
    protected PurchaseOrder(String order, String prdName, String count, String quantity, int amountOri, int amountCurr,
            int discount,int walletAmount, String currency, String createTime, String extra, String words, String sign, String signType) {
        this.order = order;
        this.productName = prdName;
        this.count = count;
        this.amountOriginal = amountOri;
        this.amountCurrent = amountCurr;
        this.discount = discount;
        this.currency = currency;
        this.createTime = createTime;
        this.extra = extra;
        this.words = words;
        this.sign = sign;
        this.signType = signType;
        this.walletAmount = walletAmount;
        this.quantity = quantity;
    }
    
    /**
     * The keys are in alphabetical order and joined without encoding, and a null string appears as
     * "null". For example, amountCurrent 600 starts the text with
     * "amount_current=600&amount_original=". Changing a key, its order or its formatting changes
     * the text that the sign is checked against.
     */
    protected static  String buildSignString(PurchaseOrder signedOrder) {
        String queryString = "";
        queryString += "amount_current="+signedOrder.getAmountCurrent();
        queryString += "&amount_original="+signedOrder.getAmountOriginal();
        queryString += "&count="+signedOrder.getCount();
        queryString += "&create_time="+signedOrder.getCreateTime();
        queryString += "&currency="+signedOrder.getCurrency();
        queryString += "&discount="+signedOrder.getDiscount();
        queryString += "&extra="+signedOrder.getExtra();
        queryString += "&order="+signedOrder.getOrder();
        queryString += "&productname="+signedOrder.getProductName();
        queryString += "&words="+signedOrder.getWords();
        return queryString;
    }
    
    protected static PurchaseOrder parseOrder(String response){
    	PurchaseOrder order = null;
    	try {
			JSONObject obj = new JSONObject(response);
			//order,productname,count,amount_original,amount_current,discount,currency,create_time,extra,words,sign,sign_type
			String orderId = (String)obj.get("order");
			String productname = obj.getString("productname");
			String count = obj.getString("count");
			int amount_original = obj.getInt("amount_original");
			int amount_current = obj.getInt("amount_current");
			int discount = obj.getInt("discount");
			String currency = obj.getString("currency");
			String create_time = obj.getString("create_time");
			String extra = obj.getString("extra");
			String words = obj.getString("words");
			String sign = obj.getString("sign");
			String sign_type = obj.getString("sign_type");
			order = new PurchaseOrder(orderId, productname, count, amount_original, amount_current, discount,0, currency, create_time, extra, words, sign, sign_type);
			// words2 is read after the order is built. If words2 is missing, the JSONException
			// leaves the order set, and it is returned with words2 null; if any earlier key is
			// missing, null is returned.
			order.setWords2(obj.getString("words2"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return order;
    }
    
    /**
     * Undoes parseWalletOrder's shuffle so each key carries the value read under that same JSON
     * key: amount comes from amountCurrent, coin_amount from amountOriginal, and count from
     * quantity.
     */
    protected static String buildWalletSignString(PurchaseOrder signedOrder) {
        String queryString = "";
        queryString += "amount="+signedOrder.getAmountCurrent();
        queryString += "&coin_amount="+signedOrder.getAmountOriginal();
        queryString += "&count="+signedOrder.getQuantity();
        queryString += "&create_time="+signedOrder.getCreateTime();
        queryString += "&currency="+signedOrder.getCurrency();
        queryString += "&extra="+signedOrder.getExtra();
        queryString += "&order="+signedOrder.getOrder();
        queryString += "&product_name="+signedOrder.getProductName();
        queryString += "&wallet_amount="+signedOrder.getWalletAmount();
        return queryString;
    }
    
    protected static PurchaseOrder parseWalletOrder(String response){
    	PurchaseOrder order = null;
    	try {
			JSONObject obj = new JSONObject(response);
			//order,product_name,count,amount,coin_amount,wallet_amount,currency,create_time,extra,sign,sign_type
			String orderId = (String)obj.get("order");
			String productname = obj.getString("product_name");
			// The local names differ from their keys. "count" goes to quantity, "amount" to
			// amountCurrent and "coin_amount" to amountOriginal, as the constructor call below
			// shows.
			String amount = obj.getString("count");
			int coin_amount = obj.getInt("amount");
			int amount_original = obj.getInt("coin_amount");
			int wallet_amount = obj.getInt("wallet_amount");
			String currency = obj.getString("currency");
			String create_time = obj.getString("create_time");
			String extra = obj.getString("extra");
			String sign = obj.getString("sign");
			String sign_type = obj.getString("sign_type");
			// Integer division by 100 fills the count field, so coin_amount 1500 gives "15" and
			// 150 gives "1".
			int quantity = amount_original / 100; //1 原始价格是100的等量
			// words is passed as null and words2 is never set for wallet orders.
			order = new PurchaseOrder(orderId, productname, String.valueOf(quantity), amount, amount_original, coin_amount,0, wallet_amount,currency, create_time, extra, null, sign, sign_type);
		} catch (JSONException e) {
			e.printStackTrace();
			order = null;
		}
    	return order;
    }
    
    
    /**
     * Each element must be an object with string "kind" and "payinfo" values, which become a
     * PayChannel's key and value in array order.
     */
    protected static List<PayChannel> parseOrderList(String response){
    	List<PayChannel> orderList = new ArrayList<PayChannel>();
    	JSONArray array = null;
    	// Any exception, such as a non-array response or a missing field, stops parsing silently
    	// and returns the channels added so far, possibly none.
    	try {
    		array = new JSONArray(response);
    		for(int i=0;i<array.length();i++){
    			JSONObject obj = (JSONObject) array.get(i);
    			String kind = (String) obj.get("kind");
    			String payinfo =(String) obj.get("payinfo");
    			
    			Debug.d("PtMobileOrder kind:" + kind + " ,payInfo:" + payinfo);
    			Debug.d("xp", "PtMobileOrder kind:" + kind + " ,payInfo:" + payinfo);
    			
    			
    			PayChannel value = new PayChannel();
    			value.setKey(kind);
    			value.setValue(payinfo);
    			orderList.add(value);
    			
    		}
    	} catch (Exception e) {
    	}
		
    	return orderList;
    }

	public int getWalletAmount() {
		return walletAmount;
	}
	
	public void setWords2(String words2) {
		this.words2 = words2;
	}
	
	public String getQuantity() {
		return quantity;
	}

	public String getOrder() {
		return order;
	}

	public String getProductName() {
		return productName;
	}

	public String getCount() {
		return count;
	}

	public int getAmountOriginal() {
		return amountOriginal;
	}

	public int getAmountCurrent() {
		return amountCurrent;
	}

	public int getDiscount() {
		return discount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getExtra() {
		return extra;
	}

	public String getWords() {
		return words;
	}

	public String getSign() {
		return sign;
	}

	public String getWords2() {
		return words2;
	}
}
