/*
 * Holds the server base and the endpoint paths; PTDataEye builds every request URL by joining
 * SERVER with one API path.
 */
package com.talsavia.data;

public class PTDECommon {
    public class API {
        public static final String REGISTER = "/dc/rest/actOrReg";
        public static final String COIN = "/dc/rest/coin";
        public static final String EVENT = "/dc/rest/event";
        public static final String ONLINE = "/dc/rest/online";
        public static final String ITEM_BUY = "/dc/rest/itemBuy";
        public static final String PAY = "/dc/rest/pay";
    }

    public static final String SERVER = "http://datacube.example";
}
