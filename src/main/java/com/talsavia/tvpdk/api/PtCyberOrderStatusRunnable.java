/*
 * Queries an order's status with a blocking HTTP GET on whatever thread runs it. A 200 reply whose
 * status field is 2 goes to the listener as a parsed bean, and its raw JSON goes to the facade's
 * double-check view. Any other status code or status value does nothing. Exceptions are printed
 * and dropped, so the caller gets no signal on failure.
 */
package com.talsavia.tvpdk.api;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class PtCyberOrderStatusRunnable implements Runnable {

	private static final String TAG = PtCyberOrderStatusRunnable.class
			.getSimpleName();
	private PtCyberOrderStatusRequest request;
	private PtCyberCloudOrderResultListener listener;

	public PtCyberOrderStatusRunnable(PtCyberOrderStatusRequest request,
			PtCyberCloudOrderResultListener callback) {
		this.request = request;
		this.listener = callback;
	}

	/**
	 * 读取响应流中的全部文本行并拼接返回。
	 * 
	 * @param ins
	 * @return
	 */
	private String readJsonFromIoStream(InputStream ins) {
		// Lines are joined without their line breaks, which leaves JSON intact. If reading fails
		// partway, the text read so far is still returned.
		StringBuffer sb = new StringBuffer();
		try {
			Reader r = new InputStreamReader(ins, "utf-8");
			BufferedReader buffer = new BufferedReader(r);
			while (true) {
				String line = buffer.readLine();
				if (line == null) {
					break;
				} else {
					sb.append(line);
				}
			}
			r.close();
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("cybercloud", TAG + " readJsonFromIoStream() json:"
				+ sb.toString());

		return sb.toString();
	}

	@Override
	public void run() {
		Debug.d("cybercloud",
				".....PtCyberOrderStatusRunnable....run..");

		// The literal "rsa" goes in as the third argument, between the sign and the partner order.
		String url = PtApiManager.getCyberOrderStatuRequstApi(
				request.getApp(), request.getSign(), "rsa",
				request.getPartnerOrder());

		Debug.d("cybercloud", " getProductQueryApi:" + url);
		
		HttpClient client = PtNetManager.getHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse resp = client.execute(get);
			int status = resp.getStatusLine().getStatusCode();
			// The body is read before the status code is checked, so it is consumed for every
			// response.
			InputStream ins = resp.getEntity().getContent();
			String json = null;
			if (ins != null) {
				json = readJsonFromIoStream(ins);
			}
			switch (status) {
			case 200:
				// The body is null only when the entity returns no content stream.
				if (json != null) {
					PtCyberCloudServerBean orderBean = PtCyberCloudServerBean
							.readFromJson(json);
					// call back.
					if (2 == orderBean.getStatus()) {
						// The bundle holds the unparsed JSON under the key "orderBean", not the
						// bean itself.
						Bundle bundle = new Bundle();
						bundle.putString("orderBean", json);
						if (listener != null) {
							listener.onSuccess(orderBean);
						}
						Debug.d("cybercloud",
								"..........getCyberOrder........" + orderBean.getCyberOrder()
								+ "....getDrataviaOrder......" + orderBean.getDrataviaOrder()
								+ "......getStatus...." + orderBean.getStatus()
								+ "..listener:" + listener);
						// Runs after the listener is called, and runs even when no listener was
						// given.
						PtFacadeTv.getInstance().showDoubleCheckView(bundle);

					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
