/*
 * Sends the huafei order request for GetVerifyClickListener on a worker thread. It signs the sp
 * id, order, whole-yuan amount, fixed fields and phone number with an upper-case MD5 and sends the
 * same values as query parameters of an HTTP GET. It posts one what = 1 message to
 * GetVerifyResultHandler. The message's "msg" is empty on success or holds the failure reason
 * wrapped in asterisks, which that handler uses to stop the countdown.
 */
package com.talsavia.tvpdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.talsavia.pdk.util.MD5checksum;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

class GetVerifyRequestRunnable
  implements Runnable
{
  private final GetVerifyClickListener listener;
  private final PtOrder ptorder;
  private final EditText pt_payment_amount_required_edit;
  private final Handler ptHandler;

  GetVerifyRequestRunnable(GetVerifyClickListener listener, PtOrder ptorder, EditText pt_payment_amount_required_edit, Handler ptHandler)
  {
    this.listener = listener;
    this.ptorder = ptorder;
    this.pt_payment_amount_required_edit = pt_payment_amount_required_edit;
    this.ptHandler = ptHandler;
  }
  
  public void run()
  {
    HttpClient httpClient = PtNetManager.getHttpClient();
    String order = this.ptorder.getOrder();
    // Truncates to whole yuan: 1550 gives 15, and 99 gives 0.
    int amount = (int)(0.01D * this.ptorder.getAmount());
    String phoneNum = this.pt_payment_amount_required_edit.getText().toString();
    String signSource = "YOUR_SP_ID" + order + "YOUR_SP_KEY" + amount + "123" + "123" + phoneNum;
    String sign = MD5checksum.getMD5(signSource).toUpperCase(Locale.getDefault());
    Debug.d("PtTvFacade", " get verify code :md5:" + sign);
    String url = "http://ydzf.vnetone.com/sdk/API/Order.aspx" + "?sp=" + "YOUR_SP_ID" + "&od=" + order + "&mz=" + amount + "&md5=" + sign + "&spreq=" + "123" + "&spsuc=" + "123" + "&spzdy=" + "789" + "&mob=" + phoneNum + "&uid=" + "789";
    Debug.d("PtTvFacade", " get verify code url:" + url);
    HttpGet get = new HttpGet(url);
    try
    {
      HttpResponse response = httpClient.execute(get);
      Message message = new Message();
      message.what = 1;
      Bundle bundle = new Bundle();
      // If there is no response, or if the request or body read throws, nothing is posted, so the
      // countdown keeps running and the label stays blank.
      if (response != null)
      {
        int statusCode = response.getStatusLine().getStatusCode();
        String body = EntityUtils.toString(response.getEntity(), "utf-8");
        Debug.d("PtTvFacade", " get verify code statusCode:" + statusCode + "....." + body);
        // A failed request answers "yhxffail|<reason>"
        if ((body != null) && (body.startsWith("yhxffail")))
        {
          String reason = body.replace("yhxffail|", "");
          // One specific reason text is replaced by a different message before display; every
          // other reason is shown as the server sent it.
          bundle.putString("msg", "*" + ("该手机号下单失败".equals(reason) ? "暂不支持该手机号" : reason) + "*");
        }
        else
        {
          // An empty msg tells the handler that the request went through and that the countdown
          // should go on.
          bundle.putString("msg", "");
        }
        message.setData(bundle);
        this.ptHandler.sendMessage(message);
      }
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
