package com.talsavia.tvpdk.api;

import java.net.HttpURLConnection;

/**
 * Compare by value: FORBIDDEN holds 401, while RECEIPTLIST_EMPTY holds 403, the HttpURLConnection
 * forbidden code.
 */
class PtNetStatus {

    public static final int OK = HttpURLConnection.HTTP_OK;// 请求成功

    public static final int CREATED = 201;

    public static final int DELETED = 204;

    public static final int BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;

    public static final int FORBIDDEN = 401;

    public static final int RECEIPTLIST_EMPTY = HttpURLConnection.HTTP_FORBIDDEN;

    public static final int NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;

    public static final int GONE = 410;

    public static final int CONFLICT = 409;

    public static final int NOT_IMPLEMENTED = 501;

    public static final int THROTTLED = 503;

}
