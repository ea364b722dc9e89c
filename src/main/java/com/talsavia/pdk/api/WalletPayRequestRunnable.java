/*
 * Runs on the background thread started by the wallet click listener. It posts the facade's
 * pending entity to the wallet pay endpoint with the URL-encoded token, reads the reply, and hands
 * every UI change back to the activity's UI thread. A 200 reply with a body is parsed, and its
 * rebuilt sign string is checked against PtFacade.publicKey. A verified reply dismisses loading,
 * while a failed check, any other status or any exception runs WalletPayFailureRunnable.
 */
package com.talsavia.pdk.api;

import com.talsavia.pdk.util.RSAUtils;

import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

class WalletPayRequestRunnable implements Runnable {
	final WalletPayClickListener parent;
    WalletPayRequestRunnable(WalletPayClickListener outer) {
    	this.parent = outer;
    }

    @Override
    public void run() {
        final HttpClient httpClient = HttpClientFactory.createHttpClient();

        final String uri = "https://play.example/api/v1/wallet/pay/?token=" + URLEncoder.encode(parent.facade.token);

        final HttpPost postRequest = new HttpPost(uri);

        // The request body is whatever pendingEntity holds when this thread runs, not when the tap
        // happened.
        postRequest.setEntity(parent.facade.pendingEntity);

        String json = null;
        try {
            final HttpResponse httpResponse = httpClient.execute(postRequest);
            final int statusCode = httpResponse.getStatusLine().getStatusCode();

            InputStream inputStream = null;
            final HttpEntity entity = httpResponse.getEntity();
            // A reply without an entity throws here and ends in the catch as a failure.
            inputStream = entity.getContent();

            if (inputStream != null) {
                json = parent.facade.readStream(inputStream);
            }
            // the query string carries the token, so only the path is logged
            Debug.d("PtFacade", " RequestPurchaseRunnable requst url " + postRequest.getURI()
                    .getPath()
                    + "  ; statusCode" + statusCode + " ; json:" + json);

            switch (statusCode) {

                case 200:
                    if (json != null) {

                        // If the body is not a full order, parseOrder returns null and
                        // buildSignString throws, which also ends on the failure path in the
                        // catch.
                        PurchaseOrder response = PurchaseOrder.parseOrder(json);
                        String signed = PurchaseOrder.buildSignString(response);

                        Debug.d("PtFacade", " get purchase from response :getPay_url: "
                                + " getSign:" + response.getSign()
                                + " verifyData:" + signed);
                        
                        // Loading is dismissed when the signature verifies; otherwise the failure
                        // runnable dismisses it and says the payment failed.
                        if(RSAUtils.verify(signed.getBytes(), PtFacade.publicKey, response.getSign())){
                        	Debug.d("PtFacade RequestPurchaseRunnable verify sucess for drataviaPay ");
        					// close the load view
        					parent.facade.activity.runOnUiThread(new DismissLoadingAfterPayRunnable(this));
        					
        					
        				} else {
        					parent.facade.activity.runOnUiThread(new WalletPayFailureRunnable(this));
        				}
                        
                        
                    } else {
                        // An empty 200 reply takes neither the verify branch nor the failure
                        // branch; it only posts DismissLoadingTask.
                        parent.facade.activity.runOnUiThread(new DismissLoadingTask(this));

                    }
                    break;
                // Any status other than 200, such as 401 or 500, is handled as a failed payment
                // even when a body was read.
                default:
                    parent.facade.activity.runOnUiThread(new WalletPayFailureRunnable(this));
                    break;
            }
        } catch (Exception ex) {
            // Exceptions are printed and end like a failed reply.
            ex.printStackTrace();
            parent.facade.activity.runOnUiThread(new WalletPayFailureRunnable(this));
        }
    }
}
