/*
 * Builds request targets for the vendor's HTTPS API: five methods return GET URLs with query
 * strings, and one returns a form-encoded POST body for creating an order. Each GET method appends
 * app first, then the endpoint's own fields, and ends with sign and sign_type, running every value
 * through URLEncoder. The methods share no state and can be called in any order. A null passed for
 * any URL-encoded argument makes URLEncoder throw NullPointerException.
 */
package com.talsavia.tvpdk.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class PtApiManager {
	private static final String TAG = PtApiManager.class.getSimpleName();

	/**
	 * Order-status URL; the host and path sit in one literal, and the result looks like
	 * ...?app=A&cyber_order_sn=O&sign=S&sign_type=T.
	 */
	protected static String getCyberOrderStatuRequstApi(String app, String sign,
			String sign_type, String cyberOrder) {
		StringBuilder url = new StringBuilder("https://api.vendor.example/api/v1/notify/cybercloud/query/");
		url.append("?");

		String paramApp = "app=" + URLEncoder.encode(app);
		url.append(paramApp);

		String paramCyberOrder = "&cyber_order_sn=" + URLEncoder.encode(cyberOrder);
		url.append(paramCyberOrder);

		String paramSign = "&sign=" + URLEncoder.encode(sign);
		url.append(paramSign);

		String paramSignType = "&sign_type=" + URLEncoder.encode(sign_type);
		url.append(paramSignType);

		return url.toString();
	}

	/**
	 * Product-list URL; version is an int, so String.valueOf turns 2 into "&version=2".
	 */
	protected static String getProductListApi(String app, String product,
			String token, String serial, int version, String sign,
			String signType) {
		Debug.d(TAG, " getProductListApi()");
		StringBuilder url = new StringBuilder("https://api.vendor.example");
		url.append("/api/v1/product/query/");
		url.append("?");

		// app
		String paramApp = "app=" + URLEncoder.encode(app);
		url.append(paramApp);

		// product
		if (product.contains(",")) {
			String products[] = product.split(",");
			for (int i = 0; i < products.length; i++) {
				if (i == 0) {
					String paramProduct = "&product="
							+ URLEncoder.encode(products[i]);
					url.append(paramProduct);
				} else {
					String paramProduct = ","
							+ URLEncoder.encode(products[i]);
					url.append(paramProduct);
				}
			}
		} else {
			String paramProduct = "&product=" + URLEncoder.encode(product);
			url.append(paramProduct);
		}

		// token
		String paramToken = "&token=" + URLEncoder.encode(token);
		url.append(paramToken);

		// serial
		String paramSerial = "&serial=" + URLEncoder.encode(serial);
		url.append(paramSerial);

		// version
		String paramVersion = "&version="
				+ URLEncoder.encode(String.valueOf(version));
		url.append(paramVersion);

		// sign
		String paramSign = "&sign=" + URLEncoder.encode(sign);
		url.append(paramSign);

		// sign_type
		String paramSignType = "&sign_type=" + URLEncoder.encode(signType);
		url.append(paramSignType);

		return url.toString();
	}

	/**
	 * Order-check URL with parameters in the order app, token, order, version, serial, sign,
	 * sign_type. Here version is already a String, so a null version is sent as the text "null".
	 */
	protected static String getProductQueryApi(String app, String token,
			String order, String version, String serial, String sign,
			String sign_type) {
		Debug.d(TAG, " getProductRequestApi()");
		StringBuilder url = new StringBuilder("https://api.vendor.example");
		url.append("/api/v1/order/check/");
		url.append("?");

		// app
		String paramApp = "app=" + URLEncoder.encode(app);
		url.append(paramApp);
		// token
		String paramToken = "&token=" + URLEncoder.encode(token);
		url.append(paramToken);
		String paramOrder = "&order=" + URLEncoder.encode(order);
		url.append(paramOrder);
		// version
		String paramVersion = "&version="
				+ URLEncoder.encode(String.valueOf(version));
		url.append(paramVersion);
		// serial
		String paramSerial = "&serial=" + URLEncoder.encode(serial);
		url.append(paramSerial);

		// sign
		String paramSign = "&sign=" + URLEncoder.encode(sign);
		url.append(paramSign);

		// sign_type
		String paramSignType = "&sign_type=" + URLEncoder.encode(sign_type);
		url.append(paramSignType);

		return url.toString();
	}

	/**
	 * Form body for creating an order. appendAttr, notify_url and channel are included only when
	 * they are non-null; imei and hall_channel are included only when they are also non-empty.
	 * Every other field is always added, even when its value is null, and the pairs appear in the
	 * body in the order they are added.
	 */
	protected static HttpEntity getProductRequestApi(String app,
			String appendAttr, String token, String product, int count,
			String notify_url, String channel, String imei, String version,
			String timestamp, String serial, String source, String sign,
			String sign_type, String hall_channel, String deviceSn,
			String deviceModel) {
		Debug.d(TAG, " getProductRequestApi()");
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("app", app));

		if (appendAttr != null) {
			postParams.add(new BasicNameValuePair("appendAttr", appendAttr));
		}
		if (notify_url != null) {
			postParams.add(new BasicNameValuePair("notify_url", notify_url));
		}
		if (channel != null) {
			postParams.add(new BasicNameValuePair("channel", channel));
		}
		if (imei != null && "" != imei && imei.length() > 0) {
			postParams.add(new BasicNameValuePair("imei", imei));
		}

		if (hall_channel != null && "" != hall_channel
				&& hall_channel.length() > 0) {
			postParams.add(new BasicNameValuePair("hall_channel", hall_channel));
		}
		postParams.add(new BasicNameValuePair("token", token));

		postParams.add(new BasicNameValuePair("product", product));
		// An int count of 3 is sent as "count=3"; version is a String, so a null version becomes
		// the text "null".
		postParams
				.add(new BasicNameValuePair("count", String.valueOf(count)));
		postParams.add(new BasicNameValuePair("version", String
				.valueOf(version)));
		postParams.add(new BasicNameValuePair("timestamp", timestamp));
		postParams.add(new BasicNameValuePair("serial", serial));
		postParams.add(new BasicNameValuePair("source", source));
		postParams.add(new BasicNameValuePair("sign", sign));
		postParams.add(new BasicNameValuePair("sign_type", sign_type));
		postParams.add(new BasicNameValuePair("device_sn", deviceSn));
		postParams.add(new BasicNameValuePair("device_model", deviceModel));
		// If building the entity throws UnsupportedEncodingException, the trace is printed and
		// null is returned, so callers must handle a null entity.
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(postParams);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Receipt-list URL with parameters app, token, serial, version, sign, sign_type. Note that the
	 * method takes version as its last argument.
	 */
	protected static String getReceipteListApi(String appKey, String token, String serial,
			String sign, String signType, String version) {
		Debug.d(TAG, " getReceipteListApi()");
		StringBuilder url = new StringBuilder("https://api.vendor.example");
		url.append("/api/v1/receipt/query/");
		url.append("?");

		// app
		String paramApp = "app=" + URLEncoder.encode(appKey);
		url.append(paramApp);

		// token
		String paramToken = "&token=" + URLEncoder.encode(token);
		url.append(paramToken);

		// serial
		String paramSerial = "&serial=" + URLEncoder.encode(serial);
		url.append(paramSerial);
		
		// version
		String paramVersion = "&version="
				+ URLEncoder.encode(String.valueOf(version));
		url.append(paramVersion);

		// sign
		String paramSign = "&sign=" + URLEncoder.encode(sign);
		url.append(paramSign);

		// sign_type
		String paramSignType = "&sign_type=" + URLEncoder.encode(signType);
		url.append(paramSignType);

		return url.toString();
	}

	/**
	 * User-info URL with the same parameters as the receipt query but a different path. Its
	 * argument order differs: version comes before sign here and last in getReceipteListApi, so
	 * callers must not swap the two.
	 */
	protected static String getUserInfoApi(String appKey, String token, String serial,
			String version, String sign, String signType) {
		Debug.d(TAG, " getUserInfoApi()");
		StringBuilder url = new StringBuilder("https://api.vendor.example");
		url.append("/api/v1/gamer/query/");
		url.append("?");

		// app
		String paramApp = "app=" + URLEncoder.encode(appKey);
		url.append(paramApp);

		// token
		String paramToken = "&token=" + URLEncoder.encode(token);
		url.append(paramToken);

		// serial
		String paramSerial = "&serial=" + URLEncoder.encode(serial);
		url.append(paramSerial);

		// version
		String paramVersion = "&version="
				+ URLEncoder.encode(String.valueOf(version));
		url.append(paramVersion);

		// sign
		String paramSign = "&sign=" + URLEncoder.encode(sign);
		url.append(paramSign);

		// sign_type
		String paramSignType = "&sign_type=" + URLEncoder.encode(signType);
		url.append(paramSignType);

		return url.toString();
	}

}
