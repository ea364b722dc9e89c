// Stand-in for the iPaynow plugin's result callback com.ipaynow.plugin.manager.route.impl.ReceivePayResult (not served).
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
	void onIpaynowTransResult(ResponseParams response);
}
