// Stand-in for the iPaynow payment plugin's com.ipaynow.plugin.api.IpaynowPlugin (not served; only the members the code calls).
package com.ipaynow.plugin.api;

import android.app.Activity;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

	/** respCode pay() answers: "02", the user cancelled. A test may set "00" (paid), "01" or "03". */
	public static volatile String respCode = "02";

	/** The pay data of the last pay() call, for tests to read. */
	public static volatile String lastPayData;

	private static final IpaynowPlugin instance = new IpaynowPlugin();

	private ReceivePayResult receiver;

	public static IpaynowPlugin getInstance() {
		return instance;
	}

	public IpaynowPlugin init(Activity activity) {
		return this;
	}

	public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
		this.receiver = receiver;
		return this;
	}

	public void pay(String payData) {
		lastPayData = payData;
		ResponseParams response = new ResponseParams();
		response.respCode = respCode;
		response.errorCode = "00".equals(respCode) || "02".equals(respCode) ? null : "PE007";
		response.respMsg = "00".equals(respCode) ? "支付成功" : "02".equals(respCode) ? "用户取消" : "stand-in answer";
		System.out.println("[ipaynow stand-in] pay(" + payData + ") -> respCode " + respCode);
		if (receiver != null) {
			receiver.onIpaynowTransResult(response);
		}
	}
}
