/*
 * Holds the fields of a billing request, which the constructor sets once and the getters read.
 * Three static builders produce query strings: a billing query, a billing request and an order
 * query. Each builder writes its keys in alphabetical order joined with &, and inserts values
 * without encoding, so the text depends only on its inputs. The builders differ in which null or
 * empty values they skip.
 */
package com.talsavia.pdk.api;

/**
 * 计费请求
 */
class PurchaseRequest {
	
	private String appId;
	
	private String coin;
	
	private String channel;
	
	private String hallChannel;
	
	private int count;
	
	private String imei;
	
	private String source;
	
	private String timestamp;

	private String product;
	
	private String serial;
	
	private String appendAttr;
	
	private String notifyUrl;
	
	private String version;
	
	/**
	 * token, sign and signType are stored here, but none of the three builders below take sign or
	 * signType as parameters.
	 */
	private String token;

	private String sign;

	private String signType;
	
	public String getAppId() {
		return appId;
	}

	public String getCoin() {
		return coin;
	}
	

	public String getChannel() {
		return channel;
	}
	

	public String getHallChannel() {
		return hallChannel;
	}

	public int getCount() {
		return count;
	}

	public String getImei() {
		return imei;
	}

	public String getSource() {
		return source;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getProduct() {
		return product;
	}
	
	public String getSerial() {
		return serial;
	}

	public String getAppendAttr() {
		return appendAttr;
	}
	
	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getVersion() {
		return version;
	}
	
	public String getToken() {
		return token;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}

	/**
	 * Argument order is not field order; for example, token is taken before notifyUrl. Match
	 * arguments by name.
	 */
	protected PurchaseRequest(String appId, String coin, String channel,
			String hallChannel, int count, String appendAttr,	String token, 
			String notifyUrl, String version, String imei, String source, String timestamp,
			String product, String serial, String sign, String signType) {
		// Every argument is stored as given and none is checked, so nulls reach the getters
		// unchanged.
		super();
		this.appId = appId;
		this.coin = coin;
		this.channel = channel;
		this.hallChannel = hallChannel;
		this.count = count;
		this.appendAttr = appendAttr;
		this.notifyUrl = notifyUrl;
		this.token = token;
		this.version = version;
		this.imei = imei;
		this.source = source;
		this.timestamp = timestamp;
		this.product = product;
		this.serial = serial;
		this.sign = sign;
		this.signType = signType;
	}

	/**
	 * 转化计费查询为QueryString<br>
	 * 示例：app=app_id&channel=channelname&coin=1&count=1&hall_channel=1001&imei=xx
	 * &source=1&timestamp=xxx
	 */
	protected static String buildPaymentQuery(String appId, String coin,
			int count, String hall_channel, String channel, String imei,
			String source, String timestamp) {
		// Keys go in alphabetical order and values are inserted as given, with no URL encoding.
		// Only channel and hall_channel are dropped when null; any other null is written as the
		// text "null".
		StringBuilder sb = new StringBuilder();
		// For example, appId a, coin 5, count 1, a null hall_channel, channel c, imei x, source 1
		// and timestamp t give app=a&channel=c&coin=5&count=1&imei=x&source=1&timestamp=t.
		sb.append("app=" + appId);
		if (channel != null) {
			sb.append("&channel=" + channel);
		}
		// coin is always written, so a null coin appears as coin=null.
		sb.append("&coin=" + coin);
		sb.append("&count=" + count);

		if (hall_channel != null) {
			sb.append("&hall_channel=" + hall_channel);
		}
		// imei is always written here, even when empty, unlike in buildRequestQuery.
		sb.append("&imei=" + imei);
		sb.append("&source=" + source);
		sb.append("&timestamp=" + timestamp);
		return sb.toString();
	}
	
	/**
	 * 转化计费请求为QueryString<br>
	 */
	protected static String buildRequestQuery(String appId, String appendAttr, 
			int count, String notifyUrl, String hallChannel,String channel,
			String imei,String product, String serial, String source, 
			String timestamp,	String token, String version) {
		// Keys are in alphabetical order, as in buildPaymentQuery. appendAttr, channel,
		// hall_channel and notify_url are skipped when null. imei is skipped when null or empty.
		StringBuilder sb = new StringBuilder();
		// Parameter order does not match key order; the keys are placed by hand. For example,
		// appId a, count 2, product p, serial s, source 1, timestamp t, token k, version v and
		// null optional values give
		// app=a&count=2&product=p&serial=s&source=1&timestamp=t&token=k&version=v.
		sb.append("app=" + appId);
		if (appendAttr != null) {
			sb.append("&appendAttr=" + appendAttr);
		}
		if (channel != null) {
			sb.append("&channel=" + channel);
		}
		sb.append("&count=" + count);
		if (hallChannel != null) {
			sb.append("&hall_channel=" + hallChannel);
		}
		if (imei != null && imei.length()>0 && !"".equals(imei)) {
			sb.append("&imei=" + imei);
		}
		if(notifyUrl!=null){
			sb.append("&notify_url=" + notifyUrl);
		}
		// From here every key is always written, and a null value becomes the text "null".
		sb.append("&product=" + product);
		sb.append("&serial=" + serial);
		sb.append("&source=" + source);
		sb.append("&timestamp=" + timestamp);
		sb.append("&token=" + token);
		sb.append("&version=" + version);
		return sb.toString();
	}
	
	/**
	 * 转化计费查询为QueryString<br>
	 * 示例：amount=100&app=app_id&order_sn=1
	 */
	protected static String buildOrderQuery(String appId, int amount,
			String orderSn) {
		// Always three keys, in alphabetical order; amount is written as a plain integer.
		StringBuilder sb = new StringBuilder();
		// For example, amount 100, appId a and orderSn 1 give amount=100&app=a&order_sn=1; a null
		// appId or orderSn is written as the text null.
		sb.append("amount=" + amount);
		sb.append("&app=" + appId);
		sb.append("&order_sn=" + orderSn);
		return sb.toString();
	}
	
}
