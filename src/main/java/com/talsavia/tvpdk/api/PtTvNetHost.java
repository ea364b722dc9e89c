/*
 * Holds string constants for server access: two full request URLs, two message credentials, a host
 * address and relative API paths.
 */
package com.talsavia.tvpdk.api;

class PtTvNetHost {

	public static final String HOST_ADDRESS = "https://play.example";

	public static final String HOST_GET_PHON_VERIFY_NUM = "https://ydzf.vnetone.com/sdk/API/Order.aspx?";
	public static final String HOST_PHONE_SUBMIT = "https://ydzf.vnetone.com/sdk/API/Checkyzm.aspx?";
	public static final String MESSAGE_ID = "YOUR_MESSAGE_ID";
	public static final String MESSAGE_KEY = "YOUR_MESSAGE_KEY";
	
	/**
	 * 定义了tv-pdk所接入的sp来源平台的服务器接口，主要功能为生产订单，发送产品请求，订单查询，用户信息查询
	 */
	public static final String PRODUCT_QUERY_API = "/api/v1/order/check/?";

	/**
	 * Like every path below it, this begins with '/' and ends with '?', so appended parameters
	 * form the query string.
	 */
	public static final String USER_INFO_QUERY_API = "/api/v1/gamer/query/?";

	public static final String USER_ORDER_LIST_API = "/api/v1/receipt/query/?";
	public static final String Procudt_list_query_api = "/api/v1/product/query/?";

	public static final String CYBER_ORDER_MAPPINT_QUERY_API = "/api/v1/notify/cybercloud/query/?";
	public static final String PRODUCT_REQUEST_API = "/api/v2/order/create/?";

}
