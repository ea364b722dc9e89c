/*
 * Aliases HttpURLConnection status codes under names of their own, for comparing response codes.
 */
package com.talsavia.tvpdk.api;

import java.net.HttpURLConnection;

class PtNetStatus {

    public static final int OK = HttpURLConnection.HTTP_OK;// 请求成功

    public static final int CREATED = HttpURLConnection.HTTP_CREATED;

    /**
     * Holds 204, HTTP_NO_CONTENT.
     */
    public static final int DELETED = HttpURLConnection.HTTP_NO_CONTENT;

    public static final int BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;

    /**
     * Holds 401, HTTP_UNAUTHORIZED.
     */
    public static final int FORBIDDEN = HttpURLConnection.HTTP_UNAUTHORIZED;

    /**
     * Holds 403, HTTP_FORBIDDEN.
     */
    public static final int RECEIPTLIST_EMPTY = HttpURLConnection.HTTP_FORBIDDEN;

    public static final int NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;

    public static final int GONE = HttpURLConnection.HTTP_GONE;

    public static final int CONFLICT = HttpURLConnection.HTTP_CONFLICT;

    public static final int NOT_IMPLEMENTED = HttpURLConnection.HTTP_NOT_IMPLEMENTED;

    /**
     * Holds 503, HTTP_UNAVAILABLE.
     */
    public static final int THROTTLED = HttpURLConnection.HTTP_UNAVAILABLE;

}
