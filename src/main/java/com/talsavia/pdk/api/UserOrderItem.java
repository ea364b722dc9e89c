/*
 * Models a purchase receipt received as JSON. parseList turns a JSON array into a list of items,
 * and the getters expose each field. toQueryString renders every field except the signature pair
 * as a sorted key-value string, so sign and signType travel with the item but stay out of that
 * text.
 */
package com.talsavia.pdk.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase receipt as read from the server's JSON list.
 */
class UserOrderItem {
    /**
     * The fields are package-visible and set only by the constructors shown, so after parsing they
     * hold the values parseList read.
     */
    String productId;
    String currency;
    int price;
    int count;
    /**
     * The dates are longs because getLong reads them; their unit is whatever the JSON holds, since
     * nothing here converts it.
     */
    long purchaseDate;
    long generateDate;
    String uuid;
    String gamerId;
    String sign;
    String signType;

    /**
     * Leaves string fields null and numeric fields zero.
     */
    public UserOrderItem() {
    }

    public UserOrderItem(String productId, String currency, int price, int count,
                          long purchaseDate, long generateDate, String uuid, String gamerId,
                          String sign, String signType) {
        this.productId = productId;
        this.currency = currency;
        this.price = price;
        this.count = count;
        this.purchaseDate = purchaseDate;
        this.generateDate = generateDate;
        this.uuid = uuid;
        this.gamerId = gamerId;
        this.sign = sign;
        this.signType = signType;
    }

    /**
     * Builds
     * "count=…&currency=…&gamer_id=…&generate_date=…&price=…&product_id=…&purchase_date=…&uuid=…"
     * with keys in alphabetical order. Values are not URL-encoded, and sign and sign_type are left
     * out. For example, count 2 and price 100 give "count=2&…&price=100&…".
     */
    protected static String toQueryString(UserOrderItem record) {
        // A null record throws NullPointerException at the first getter; a null string field is
        // written as the text null, as in currency=null.
        StringBuilder builder = new StringBuilder();
        String countPart = "count=" + record.getCount();
        String currencyPart = "&currency=" + record.getCurrency();
        String gamerIdPart = "&gamer_id=" + record.getGamerId();
        String generatePart = "&generate_date=" + record.getGenerateDate();
        String pricePart = "&price=" + record.getPrice();
        // productId is read from the field directly rather than through its getter; both give the
        // same value.
        String productPart = "&product_id=" + record.productId;
        String purchasePart = "&purchase_date=" + record.getPurchaseDate();
        String uuidPart = "&uuid=" + record.getUuid();
        builder.append(countPart);
        builder.append(currencyPart);
        builder.append(gamerIdPart);
        builder.append(generatePart);
        builder.append(pricePart);
        builder.append(productPart);
        builder.append(purchasePart);
        builder.append(uuidPart);
        return builder.toString();
    }

    /**
     * Every field is required. Invalid JSON, or a missing or mistyped field, prints the error and
     * returns the records parsed up to that point. The result may therefore be empty or partial,
     * but never null.
     */
    public static ArrayList<UserOrderItem> parseList(String jsonArrayStr) {
        // Created before the try so that it can be returned, holding whatever was added, even when
        // parsing fails part way.
        ArrayList<UserOrderItem> receiptList = new ArrayList();
        try {
            // A string that is not a JSON array throws JSONException here, so the list comes back
            // empty.
            JSONArray array = new JSONArray(jsonArrayStr);
            int length = array.length();
            // Trace: given three objects where the second lacks uuid, the first object is added,
            // getString throws on the second, and a one-item list is returned.
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                String productId = object.getString("product_id");
                String currency = object.getString("currency");
                // org.json's getInt and getLong also coerce numeric strings and decimals; only
                // values that cannot become numbers throw.
                int price = object.getInt("price");
                int count = object.getInt("count");
                long purchaseDate = object.getLong("purchase_date");
                long generateDate = object.getLong("generate_date");
                String uuid = object.getString("uuid");
                String gamerId = object.getString("gamer_id");
                // sign and sign_type are required like every other field, even though
                // toQueryString leaves them out.
                String sign = object.getString("sign");
                String signType = object.getString("sign_type");
                receiptList.add(new UserOrderItem(productId, currency, price, count, purchaseDate,
                        generateDate, uuid, gamerId, sign, signType));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return receiptList;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getPrice() {
        return this.price;
    }

    public int getCount() {
        return this.count;
    }

    public long getPurchaseDate() {
        return this.purchaseDate;
    }

    public long getGenerateDate() {
        return this.generateDate;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getGamerId() {
        return this.gamerId;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSignType() {
        return this.signType;
    }
}
