// Stand-in for the iPaynow plugin's result object com.ipaynow.plugin.manager.route.dto.ResponseParams (not served).
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
