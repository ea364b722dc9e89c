/*
 * Builds a new Apache HttpClient on each call, with fixed timeouts, a UTF-8 content charset and a
 * browser-compatible cookie policy.
 */
package com.talsavia.pdk.api;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

class HttpClientFactory {
	
	/**
	 * 获取HttpClient
	 * 
	 * @return HttpClient
	 */
	public static HttpClient createHttpClient() {
		Debug.d("PtNetManager", ":  getHttpClient :");
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		// The connect timeout and the socket read timeout are both 20000 ms, so a stalled request
		// fails after 20 seconds.
		HttpConnectionParams.setSoTimeout(httpParameters,
				20000);
		// Passing false leaves Nagle's algorithm on, so small writes may be batched.
		HttpConnectionParams.setTcpNoDelay(httpParameters, false);
		HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);

		// The cookie policy is set on the created client's own params, after construction.
		HttpClientParams.setCookiePolicy(httpclient.getParams(),
				CookiePolicy.BROWSER_COMPATIBILITY);

		Debug.d("PtNetManager", ":  getHttpClient httpclient=:" + httpclient);
		return httpclient;
	}

}
