/*
 * Builds a signed iPaynow payment request and passes it to the iPaynow plugin. doInBackground
 * turns the constructor's parameter map into a sorted query string off the UI thread and appends
 * the signature passed to execute. onPostExecute then runs on the UI thread and starts the plugin
 * with an IpaynowResultReceiver, which reports the outcome through PayCallback. The task must
 * therefore be executed with at least one string, the signature.
 */
package com.talsavia.pdk.api;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ipaynow.plugin.api.IpaynowPlugin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpaynowPayTask extends AsyncTask<String, String, String> {

	private HashMap<String, String> params = new HashMap<String, String>();

	PayCallback callback = null;

	public IpaynowPayTask(HashMap<String, String> payParams,
			PayCallback callback) {

		params = payParams;
		this.callback = callback;

	}

	/**
	 * The receiver calls exactly one of these methods per result, and onSuccess and onCancel get
	 * no message.
	 */
	public interface PayCallback {  
        /** 
         * 支付成功 
         * */  
        public abstract void onSuccess();  
  
        /** 
         * 支付取消 
         * */  
        public abstract void onCancel();  
  
        /** 
         * 未知支付结果 
		 * 
         * @param msg  错误信息 
         * */  
        public abstract void onUnknown(String msg);  
  
        /** 
         * 支付失败 
		 * 
         * @param msg  错误信息 
         * */  
        public abstract void onFailure(String msg);  
		public abstract void onOtherResult(String msg);

	}
	/**
	 * 构造待签名的查询字符串.
	 * 
	 * @param params
	 *            Map<String,String><br>
	 *            待排序的参数Map集合
	 * @param doSort
	 *            boolean<br>
	 *            是否需要排序.(true:排序 ;false:原序)
	 * @param valueUrlEncode
	 *            boolean<br>
	 *            是否需要对value进行url编码.(true:编码 ;false:不编码)
	 */
	private static String buildQueryString(Map<String, String> params,
			boolean doSort, boolean valueUrlEncode) {

		// The keys are copied into a list so they can be sorted without touching the map; when
		// doSort is false, the map's own iteration order is kept.
		List<String> keys = new ArrayList<String>(params.keySet());
		if (doSort) {
			Collections.sort(keys);
		}
		StringBuilder strBuffer = new StringBuilder();

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key);
			if (valueUrlEncode) { // value的url编码
				try {
					value = java.net.URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// The last pair gets no trailing separator, so {b=2, a=1} sorted becomes "a=1&b=2",
			// and an empty map yields "".
			if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
				strBuffer.append(key).append("=").append(value);
			} else {
				strBuffer.append(key).append("=").append(value).append("&");
			}
		}
		return strBuffer.toString();
	}

	/**
	 * 构建返回商户的已签名待发送的查询字符串
	 * 
	 * @param signature
	 *            "this[0]" 签名字符串
	 */
	protected String buildSignedQuery(String... signature) {
		// Values are not URL-encoded here; for "a=1&b=2" and signature s the result is
		// "a=1&b=2&mhtSignature=s".
		String queryString = buildQueryString(params, true, false);
		String mhtSignature = "mhtSignature=" + signature[0];
		StringBuilder builder = new StringBuilder(queryString);
		builder.append("&").append(mhtSignature);
		return builder.toString();
	}

	/**
	 * 调用支付插件发起支付请求
	 * 
	 * @param payData
	 */
	protected void startIpaynowPay(String payData) {
		String mhtReserved = params.get("mhtReserved");// 获取商户保留域信息
		// Because buildSignedQuery leaves values unencoded, the mhtReserved value is replaced by
		// its URL-encoded form wherever it appears in the data. An empty or absent value leaves
		// the data unchanged.
		if (!TextUtils.isEmpty(mhtReserved)) {
			// 将字符串进行URL编码
			if (payData.contains(mhtReserved)) {
				payData = payData.replace(mhtReserved,
						URLEncoder.encode(mhtReserved));
			}
		}
		Log.i("TAG", payData);
				// The receiver keeps this task so it can reach its callback when the plugin
				// reports back.
				IpaynowPlugin
						.getInstance()
						.setCallResultReceiver(
								new IpaynowResultReceiver(this))
						.pay(payData);
	}

	@Override
	protected String doInBackground(String... signature) {
		return buildSignedQuery(signature);
	}

	@Override
	protected void onPostExecute(String result) {
		startIpaynowPay(result);
	}

}
