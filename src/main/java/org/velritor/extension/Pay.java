/*
 * Connects a Haxe game to the PtPay payment SDK and reports results back through HaxeObject
 * callbacks. onCreate initializes the shared PtPay singleton with the main activity and the two
 * key strings. purchase stores its callback in two static fields, clears isExecute, builds a
 * PtProduct and starts the request. onActivityResult sends one "onCancel" per purchase, then
 * forwards every result to PtPay. onResume sends "onResume" to the stored callback, and
 * getOrderList asks PtPay for receipts through a listener.
 */
package org.velritor.extension;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtProduct;

import org.velritor.lime.HaxeObject;

public class Pay extends Extension {
	private static final String TAG = "PT";
    /**
     * Static flag set false by purchase and true after the first activity result reports
     * "onCancel", so later results for the same purchase do not repeat it.
     */
    public static boolean isExecute = false;
 
	/**
	 * Holds the singleton set in onCreate; the static methods reach the same object through
	 * PtPay.getInstance() instead.
	 */
	private PtPay facadeInstance;
    
    /**
     * Stays null until the first purchase, so onResume before any purchase only logs.
     */
    private static HaxeObject _purchaseCallBack = null;

	/**
	 * Passed to init in onCreate as the second argument.
	 */
	public static final String clientSignKey="MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQC4/TjGGsVUzlG92SZesa1orP7qsv/K6jVOCCJxzen5RaDUm4cTT6pctaE0Bjlu6omfgOyoaJpdFka7IC+QZvOEBEUTWvZzA3Hatl3vs4hmeoDtZmwzrrilj5Y9KYctoxCq85ElBwmyiO08JYO1boMQerlCxfHFmZ3OeB5lr4eZtHU8HwQ8TXmyARSgSagkkXYDShk2fLFM3Div6X9bkZL9torTtV+H7VW+xB1bq8r/0dbVRvCWN5o3YtaymZ4CCkJPJ9cRLApvUZ4kH2k6dDxMUDRcbM/s4S279o8pVUNc0FnTuHOZcYfLHo5sqzTX9w77rzzxpWvMFGhLzInN79Z3AkDWLYEWpfFKXXtU8UkhK+R0UEcnF19VJkUYP7GUl2cHqdCLhnVbx8VdMor3WAwHfgLJm4loeRQ4Ws/la5iX+uDmOPMIHW2HdnaKHaCY7RWvyaslrBc07MlEFktj2Pk+hgBN5JMmFwEhBsV1/gxxkwWI/Oy/jGnGZw+TIQOBYOfZAFrODnmhYx05qucp1E4Ym5NdV3EzpV2aVlzFdZmF5HVU+59hTQ2rol0/GgQdm7uK8kNSZIx06uiM/tEGaJTd+pbORntmkeB8tr3e/Tc1YdPKpFQ8KGPRyAzpczFxEl7jBxHd9ZV5PLrcErbdAu8gRO4qxrWz8/T3eoeAzRqATbKExU0bkFqa8BBJfBGmvOiSoZtG9/iVO5/L6Z9N9ZMqTzZu59KpdsmWfuFABZtbIveErpKYFdj0ibm/m5IRp1lCwGT5U4C5VSyr4J7tu3IA6O3S0supnYM2aSTKpnJkV0UGrllw+o7SabtKeROHVQ2noXw1wLXwlyr2C4bdYmWeY7iSZLOKhYG3nh419OZIrFKIom8FVZX+O38JSRzy04CGHyaVLdRt24ZjZ40q/6G8jH8civ3t1ElCWdDF2/a/DyuI84IJGm/eIs6haF81o8vUlmanf5g52HsjRW/JFcrFtNhG5PiNyymCe30Cjs/j2BpZOM+vcVX/Y996l/eLDsFXvHVeCmkuuEz/CW1LczmfcGMZvDPvUu5Rdj30LxWM/gTn9Sl4PPG48M5n/bVsnBmJ/CA8Zs1aKpveQq8kcvLijGCowL3YykReZJK3X9jXVo4b3v9FvH8Fp0f8AlFFdKdHb6cp+F0N0nsRuKSUhhV4Jr1yxoEmgqUXK4Cm6LQXcUfru/pitr7z9VkSAlcEop1tUZN3KqGIWwreYy/7QZwjatp+cUO2x2886Y2q2wEGfmRi7pJkoLfzEHblSIz3IRjjpeuaGNAN3q7veITM8hTeIWADc9xnovfCB3OaqScyNUbWYDlTmeNah0WV1ByJm2eE7fIz8yHzgjCelO40f3Rptz5dMY2TjzGGdq8w1dsrqVhpNSzA6BJYpCWEaND3Ihmh/8ySoN/Z6COIdsjvjFdl1OwROqEIT3FJdVwTz21Z293p6nCkagejARQcD0F9DJ5m9eP5vlg9+LKrWdf0rhvh4rsDseajn3DDJi2lUcb5K88mRTvcwC5jRnvS2JYPzKGnsaqlwBZ5bJGF7VnyHGb0s1P25rlq+SDJmw==";
	public static final String clientVerifyKey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA15YoIz7TunriIZIQq+gxm+S6+a1yG2rAFcN57Ea7BKbulv+XJLQj5nH5kqaUTOJIVGpzIN90sEt2TCpbRNg1l8O9Wmv6pDp6pRI7pwR6S/WXjav78eepGMXM2Cxhk7H+PU43Eg9pDVazEi8WJ7no97UWlVE468n1Hi8tY0j4v9SxHbATlpefLIkXGcSxD/Cba6crA4OTO8MfaTpGSlfa2gEY9MRghapyIgRy+9W8otth3t1+CJFUtOjPyAvw/liNSKngawtxPAIpNOkrmkJnn/c0oERzHUbw50xfJRmZan8T2FhUc20veYVoQD/Bhx0C/6xJlMDGFTIWvfo+J5awqwIDAQAB";
	
	/**
	 * Set to the same callback as _purchaseCallBack; only this field receives "onCancel".
	 */
	private static HaxeObject mCallBack  = null;
    
	public Pay(){}
	
	/**
	 * Returns the input times 100, for example 3 gives 300; int arithmetic wraps past
	 * Integer.MAX_VALUE.
	 */
	static public int sampleMethod (int inputValue) {
		return inputValue * 100;
	}	
	
	/**
	 * Called when an activity you launched exits, giving you the requestCode
	 * you started it with, the resultCode it returned, and any additional data
	 * from it. Any result is reported to the purchase callback as a cancel,
	 * once per purchase, and handed to PtPay.cancelCallBack.
	 * 
	 * @param requestCode The integer request code originally supplied to
	 *                    startActivityForResult().
	 * @param resultCode The integer result code returned by the child activity
	 *                   through its setResult().
	 * @param data An Intent, which can return result data to the caller.
	 */

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		// isExecute starts false, so a result before any purchase also takes this branch and only
		// logs while mCallBack is still null.
		if (!isExecute) 
        {
		Log.i("tst", "*****************************requestCode:"+requestCode+".........resultCode:"+resultCode);
    	Log.i(TAG," CreateProductListener onCancel");
    	if(mCallBack != null){
		mCallBack.call0("onCancel");
	}
    	isExecute = true;
        }
		// Runs for every result regardless of isExecute, requestCode or resultCode.
		PtPay.getInstance().cancelCallBack(requestCode, resultCode, data);
		return true;
	}

	public void onCreate (Bundle savedInstanceState) 
	{
        facadeInstance=PtPay.getInstance();
        // Hands the main activity and both key strings to the SDK.
        facadeInstance.init(mainActivity,clientSignKey,clientVerifyKey);
    }
	
	public void onPause() { }
	
	public void onRestart() {}
	
	
	public void onResume() {
		// Fires on every resume after a purchase, not just the first, because the callback is
		// never cleared.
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
		// Results reach the Haxe side through the listener, not a return value.
		GetOrderListListener listener = new GetOrderListListener(callBack);
		PtPay.getInstance().requestReceipteList(listener);
	}
	
	static public void purchase(String productid,int price,int count,String title,String params,final HaxeObject callBack,String notifyUrl) 
	{
		Log.i(TAG,"purchase...");
		Log.i(TAG,"productid :"+productid+" count:"+count);
		// Both callback fields are set and the flag cleared before requestPurchase, so a result
		// that arrives later sees the new callback.
		_purchaseCallBack = callBack;
		isExecute = false;
		CreateProductListener listener = new CreateProductListener(callBack);
        mCallBack = callBack;
		// Only productid, title and price come from the caller; the description, the currency
		// "CNY" and the values 1000, 1.0 and 1 are fixed.
		PtProduct product = new PtProduct(productid,title, "商品描述","CNY", price,1000, 1.0, 1);
		// count, params and notifyUrl go straight to the request rather than into the product.
		PtPay.getInstance().requestPurchase(product,params,notifyUrl,count,listener,false);
	}
}
