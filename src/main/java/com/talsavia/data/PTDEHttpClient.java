/*
 * One lazily created shared client builds tasks that send an HTTP HEAD request to a full URL and
 * turn the status into a PTDEHttpResult. Only status 200 counts as success. Any exception,
 * including a timeout, becomes ERROR_NO_NETWORK (1000). The inner classes are not static, so tasks
 * read the client's current timeouts each time they send.
 */
package com.talsavia.data;

import java.net.HttpURLConnection;
import java.net.URL;

public class PTDEHttpClient {

    public interface PTDEHttpListener {
        void onSuccess();

        void onError(int errorCode);
    }

    public class PTDEHttpResult {
        public boolean mSuccess;
        public int mErrorCode;

        public PTDEHttpResult() {
        }

        /**
         * A status of -1, which getResponseCode returns for a response that is not valid HTTP,
         * also fails.
         */
        public PTDEHttpResult(int statusCode) {
            mErrorCode = statusCode;
            // Any other status, including 1000, is a failure.
            mSuccess = mErrorCode == 200;
        }
    }

    public class PTDEHttpTask {
        private String url;
        private int requestType;
        private PTDEHttpListener listener;

        public PTDEHttpTask(String url) {
            this.url = url;
            requestType = REQUEST_TYPE_GET;
        }

        /**
         * execute always reaches this method, so the request is a HEAD whatever requestType is
         * set. The initial 200 is always overwritten, either by the real status or by
         * ERROR_NO_NETWORK.
         */
        private PTDEHttpResult sendHeadRequest() {
            int responseCode = 200;
            HttpURLConnection conn = null;

            try {
                URL obj = new URL(url);
                conn = (HttpURLConnection) obj.openConnection();
                // optional default is GET
                conn.setRequestMethod("HEAD");
                //add request header
                conn.setRequestProperty("Accept-Encoding", "");
                // Timeouts are in milliseconds, and 5000 each by default.
                conn.setConnectTimeout(mConnectTimeout);
                conn.setReadTimeout(mReadTimeout);

                responseCode = conn.getResponseCode();

                conn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
                responseCode = ERROR_NO_NETWORK;
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return new PTDEHttpResult(responseCode);
        }

        public PTDEHttpResult execute() {
            return sendHeadRequest();
        }

        public PTDEHttpTask setListener(PTDEHttpListener listener) {
            this.listener = listener;
            return this;
        }

        public PTDEHttpTask setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public PTDEHttpTask setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    public static int RESULT_STATE_SUCCESS = 1;
    public static int RESULT_STATE_ERROR = 2;
    public static int REQUEST_TYPE_POST = 1;
    public static int REQUEST_TYPE_GET = 2;
    public static int ERROR_NO_NETWORK = 1000;

    public int mConnectTimeout = 5000;
    public int mReadTimeout = 5000;

    private static PTDEHttpClient instance;

    public static PTDEHttpClient getInstance() {
        if (instance == null) {
            instance = new PTDEHttpClient();
        }
        return instance;
    }

    public PTDEHttpTask create(String url) {
        return new PTDEHttpTask(url);
    }

}
