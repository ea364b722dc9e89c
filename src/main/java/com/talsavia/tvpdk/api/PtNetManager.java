/*
 * Builds a new Apache HttpClient on each call, with 20-second connect and read timeouts, UTF-8
 * content charset and browser-compatible cookie handling. Whether a proxy is set depends on the
 * pay channel read from the facade's current context. For channels the platform manager marks as
 * needing the proxy, the host and port come from meta-data. No client is cached, so these settings
 * apply only to the client returned.
 */
package com.talsavia.tvpdk.api;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

class PtNetManager {
    private static final String TAG = "PtNetManager";

    public static HttpClient getHttpClient() {
        Debug.d(TAG, ":  getHttpClient :");

        BasicHttpParams httpParmas = new BasicHttpParams();
        // 20 * 1000 ms is 20 seconds, used both for connecting and for waiting on reads.
        HttpConnectionParams.setConnectionTimeout(httpParmas, 20 * 1000);
        HttpConnectionParams.setSoTimeout(httpParmas, 20 * 1000);

        // false leaves Nagle's algorithm on, so small writes may be batched.
        HttpConnectionParams.setTcpNoDelay(httpParmas, false);
        HttpProtocolParams.setContentCharset(httpParmas, "UTF-8");

        DefaultHttpClient httpclient = null;
        if (PtPlateformManager.isUnicomProxyPlate(PtPhoneInfoManager
                .getPayChannel(PtFacadeTv.getInstance().getContext()))) {
            Debug.d(TAG, ":  getHttpClient.........set unicom proxy... :");
            httpclient = new DefaultHttpClient(httpParmas);
            // The proxy address comes from the host's meta-data, the given one when absent.
            String proxyHost = PtPhoneInfoManager.getMetaDataByName(PtFacadeTv.getInstance().getContext(), "PT_PAY_PROXY_HOST");
            String proxyPort = PtPhoneInfoManager.getMetaDataByName(PtFacadeTv.getInstance().getContext(), "PT_PAY_PROXY_PORT");
            // Integer.parseInt throws NumberFormatException, uncaught here, if the port meta-data
            // is not a decimal number.
            HttpHost proxy = new HttpHost(proxyHost != null ? proxyHost : "203.0.113.28", proxyPort != null ? Integer.parseInt(proxyPort) : 10011);
            httpclient.getParams().setParameter(
                    ConnRoutePNames.DEFAULT_PROXY, proxy);

            // The client was built from httpParmas, so these three settings restate the same
            // 20-second timeouts and no-delay flag on the same parameters.
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 20 * 1000);
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
            httpclient.getParams().setParameter(
                    CoreConnectionPNames.TCP_NODELAY, false);
        } else {
            Debug.d(TAG, ":  getHttpClient.........without proxy... :");
            httpclient = new DefaultHttpClient(httpParmas);
        }
        // Applied in both branches, after the proxy choice.
        HttpClientParams.setCookiePolicy(httpclient.getParams(),
                CookiePolicy.BROWSER_COMPATIBILITY);
        Debug.d(TAG, ":  getHttpClient httpclient=:" + httpclient);
        return httpclient;
    }

}
