package org.velritor.extension;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtProduct;

import org.velritor.lime.HaxeObject;

public class Pay extends Extension {
	private static final String TAG = "PT";
    public static boolean isExecute = false;
 
	private PtPay facadeInstance;
    
    private static HaxeObject _purchaseCallBack = null;

	public static final String clientSignKey="YOUR_CLIENT_SIGN_KEY";
	public static final String clientVerifyKey="YOUR_CLIENT_VERIFY_KEY";
	
	private static HaxeObject mCallBack  = null;
    
	public Pay(){}
	
	static public int sampleMethod (int inputValue) {
		// Scales by 100, so 3 returns 300; inputs above 21474836 overflow int and wrap.
		int result = inputValue * 100;
		return result;
	}	
	
	/**
	 * Called when an activity you launched exits, giving you the requestCode
	 * you started it with, the resultCode it returned, and any additional data
	 * from it. Any result is reported to the purchase callback as a cancel,
	 * once per purchase.
	 * 
	 * @param requestCode The integer request code originally supplied to
	 *                    startActivityForResult().
	 * @param resultCode The integer result code returned by the child activity
	 *                   through its setResult().
	 * @param data An Intent, which can return result data to the caller.
	 */

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		// The flag starts false, so a result arriving before any purchase only flips it, because
		// mCallBack is still null then.
		if (!isExecute) 
        {
		Log.i("tst", "*****************************requestCode:"+requestCode+".........resultCode:"+resultCode);
    	Log.i(TAG," CreateProductListener onCancel");
    	if(mCallBack != null){
		mCallBack.call0("onCancel");
	}
    	isExecute = true;
        }
		return true;
	}

	public void onCreate (Bundle savedInstanceState) 
	{
        facadeInstance=PtPay.getInstance();
        // getOrderList and purchase reach this same singleton through getInstance, so they rely on
        // this init having run.
        facadeInstance.init(mainActivity,clientSignKey,clientVerifyKey);
    }
	
	public void onPause() { }
	
	public void onRestart() {}
	
	
	public void onResume() {
		// Fires on every resume once any purchase has set the callback, because nothing ever
		// clears it.
		if(_purchaseCallBack != null){
			_purchaseCallBack.call0("onResume");
		}
		Log.i(TAG,"GetProductListener,OnResume");
	}
	
	public void onStart() {}
	
	public void onStop() {}

	public void onDestroy() {}
	
	static public void getOrderList(final HaxeObject callBack) 
	{
		Log.i(TAG,"order list...");
		GetOrderListListener listener = new GetOrderListListener(callBack);
		PtPay.getInstance().requestReceipteList(listener);
	}
	
	static public void purchase(String productid,int price,int count,String tile,String params,final HaxeObject callBack,String notifyUrl) 
	{
		Log.i(TAG,"purchase...");
		Log.i(TAG,"productid :"+productid+" count:"+count);
		_purchaseCallBack = callBack;
		// Re-armed before requestPurchase so the result of this purchase is the one reported.
		isExecute = false;
		CreateProductListener Listener = new CreateProductListener(callBack);
        // Both statics keep only the latest callback, so a second purchase takes over the cancel
        // and resume reports.
        mCallBack = callBack;
		PtProduct product = new PtProduct(productid,tile, "商品描述","CNY", price,1000, 1.0, 1);
		PtPay.getInstance().requestPurchase(product,params,notifyUrl,count,Listener,false);
	}
}
