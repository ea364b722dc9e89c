/*
 * Handles a click on the cover button over phone-bill submit with the same request as
 * SubmitClickListener. The worker thread signs the order, amount, phone and verify code, sends
 * them as a GET request and posts message 1 with the reply text. Two things differ: the result
 * handler is an anonymous Handler defined in onClick, and an empty verify code restores the button
 * right away instead of starting a countdown.
 */
package com.talsavia.tvpdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavia.pdk.util.MD5checksum;

import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class SubmitCoverClickListener implements View.OnClickListener {
	final PtFacadeTv facade;
	private final Button pt_huafei_submit_button;
	private final TextView pt_phone_verify_num_error;
	private final EditText pt_payment_channel_huafei_get_verify_edit;
	private final PtOrder ptorder;
	private final EditText pt_payment_amount_required_edit;

	SubmitCoverClickListener(PtFacadeTv facade, Button pt_huafei_submit_button, TextView pt_phone_verify_num_error,
	      EditText pt_payment_channel_huafei_get_verify_edit, PtOrder ptorder, EditText pt_payment_amount_required_edit) {
	   this.facade = facade;
	   this.pt_huafei_submit_button = pt_huafei_submit_button;
	   this.pt_phone_verify_num_error = pt_phone_verify_num_error;
	   this.pt_payment_channel_huafei_get_verify_edit = pt_payment_channel_huafei_get_verify_edit;
	   this.ptorder = ptorder;
	   this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
	}
	
	public void onClick(View v) {
	   // The button is disabled first. Both the empty-code branch and the handler's message 1 set
	   // it back to clickable, with the confirm text and the submit drawable.
	   this.pt_huafei_submit_button.setClickable(false);
	   this.pt_phone_verify_num_error.setVisibility(View.VISIBLE);
	   this.pt_phone_verify_num_error.setText("");
	   String verifyNumStr = this.pt_payment_channel_huafei_get_verify_edit.getText().toString();
	   if((verifyNumStr == null) || (verifyNumStr.length() == 0)) {
	     this.pt_phone_verify_num_error.setText("*验证码输入错误*");
	     this.pt_huafei_submit_button.setClickable(true);
	     this.pt_huafei_submit_button.setText("确认支付");
	     // The restore drawable comes from the static PtFacadeTv.appResource, while the gray one
	     // below comes from the activity's resources; both look it up under the game package name.
	     this.pt_huafei_submit_button.setBackgroundResource(PtFacadeTv.appResource.getIdentifier("pt_payment_huafei_submit", "drawable", this.facade.getGamePackageName()));
	   } else {
	     this.pt_huafei_submit_button.setClickable(false);
	     this.pt_huafei_submit_button.setText("支付中...");
	     this.pt_huafei_submit_button.setBackgroundResource(this.facade.activity.getResources().getIdentifier(
	           "pt_payment_huafei_get_verify_gray", "drawable", this.facade.getGamePackageName()));
	     // Built with no Looper argument on the UI thread that runs onClick, so handleMessage runs
	     // there too and may change the views.
	     final Handler handler = new Handler() {
	             public void handleMessage(Message msg) {
	               // This is null when the worker sent a bundle without "msg", which happens for a
	               // reply that starts with neither "0001" nor "0000".
	               String str = (String)msg.getData().get("msg");
	               switch (msg.what) {
	               case 1:
	                 if (pt_phone_verify_num_error != null) {
	                   pt_phone_verify_num_error.setText(str);
	                 }
	                 pt_huafei_submit_button.setClickable(true);
	                 pt_huafei_submit_button.setText("确认支付");
	                 pt_huafei_submit_button.setBackgroundResource(PtFacadeTv.appResource.getIdentifier(
	                   "pt_payment_huafei_submit", "drawable", facade.getGamePackageName()));
	                 break;
	               default:
	                 break;
	               }
	           }
	   
	         };
	     new Thread(new Runnable() {
	       public void run() {
	         String yzmCode = SubmitCoverClickListener.this.pt_payment_channel_huafei_get_verify_edit.getText().toString();
	   
	         String order = SubmitCoverClickListener.this.ptorder.getOrder();
	         // The amount is multiplied by 0.01 and truncated: an amount of 550 gives 5.5, sent as
	         // mz=5.
	         int mz = (int)(SubmitCoverClickListener.this.ptorder.getAmount() * 0.01D);
	         String mob = SubmitCoverClickListener.this.pt_payment_amount_required_edit.getText().toString();
	   
	         // sign = upper-case MD5 of spid, order, amount, phone, code and the merchant key
	         String md5Str = new StringBuilder(String.valueOf("YOUR_SPID")).append(order).append(mz).append(mob).append(yzmCode).append("YOUR_SP_KEY").toString();
	         String mdS = MD5checksum.getMD5(md5Str).toUpperCase(Locale.getDefault());
	         // Values are appended as typed, without URL encoding.
	         String baseUrlEncoder = "http://ydzf.vnetone.com/sdk/API/Checkyzm.aspx?spid=YOUR_SPID&sporder=" + 
	           order + "&mz=" + mz + "&mob=" + mob + "&yzmcode=" + yzmCode + "&sign=" + mdS;
	   
	         Debug.d("PtTvFacade", " submit md5:" + mdS);
	         Debug.d("PtTvFacade", " submit url:" + baseUrlEncoder);
	         HttpClient httpClient = PtNetManager.getHttpClient();
	         HttpGet getRequest = new HttpGet(baseUrlEncoder);
	         Message msg = new Message();
	         msg.what = 1;
	         Bundle data = new Bundle();
	         try {
	           HttpResponse response = httpClient.execute(getRequest);
	           if (response != null) {
	             int statusCode = response.getStatusLine().getStatusCode();
	             String content = EntityUtils.toString(response.getEntity(), "utf-8");
	             Debug.d("PtTvFacade", " submit statusCode:" + statusCode + " ,content" + content);
	             // A reply starting with "0001" is shown with each "0001|" removed and asterisks
	             // around it, so "0001|expired" becomes "*expired*"; a reply starting with "0000"
	             // shows empty text.
	             if (content != null) {
	               if (content.startsWith("0001"))
	                 data.putString("msg", "*" + content.replace("0001|", "") + "*");
	               else if (content.startsWith("0000")) {
	                 data.putString("msg", "");
	               }
	   
	               msg.setData(data);
	               handler.sendMessage(msg);
	             }
	           } else {
	             // A null response and any exception both send the network-error text, so the
	             // button is restored in these cases too.
	             data.putString("msg", "*网络异常*");
	             msg.setData(data);
	             handler.sendMessage(msg);
	           }
	         } catch (Exception e) {
	           // The catch covers the request, the status read and the body decoding.
	           e.printStackTrace();
	           data.putString("msg", "*网络异常*");
	           msg.setData(data);
	           handler.sendMessage(msg);
	         }
	       }
	     }).start();
	   }
	}
	}
