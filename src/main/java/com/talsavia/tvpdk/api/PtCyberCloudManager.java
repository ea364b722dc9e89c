/*
 * Wraps the cloud payment SDK's static calls behind one eagerly built shared instance. An order
 * arrives as JSON, readOrderFromJson turns it into an order object, and requestShiBoYunPurchase
 * passes its five fields to CSDK_OrderProduct as string parameters after starting a timeout timer.
 * The timer, the break flag and the stored order number are static, so every caller shares them.
 * If stopTimeoutTimer is not called in time, the timer reports a timeout to the facade after about
 * 76 seconds. initShiBoYun hands the activity and callback to the SDK's init.
 */
package com.talsavia.tvpdk.api;

import android.app.Activity;

import com.Sdk.CyberSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视博云支付接口的封装。
 */
class PtCyberCloudManager implements PtExtraOrderManager {

	static final String TAG = PtCyberCloudManager.class.getSimpleName();
	/**
	 * 是否中断了此次购买
	 */
	private static boolean breakFlage = false;
	/**
	 * Created when the class loads. getInstance returns it, and setBreakFlage also locks on it.
	 */
	private static PtCyberCloudManager instance = new PtCyberCloudManager();
	/**
	 * Null means no timeout is pending. isTimerTimeOut reads only this, so it also reports true
	 * before any purchase and after stopTimeoutTimer.
	 */
	static Timer	cyberTimer;
	/**
	 * Set only by initListener. readOrderFromJson declares a local with the same name, so parsing
	 * leaves this field unchanged.
	 */
	private static String drataviaOrder;

	private PtCyberCloudManager()
	{

	}
	
	public static PtCyberCloudManager getInstance() {
		return instance;
	}

	public boolean getBreakFlage() {
		return breakFlage;
	}

	public void getProductInfo()
	{
		CyberSDK.CSDK_GetAppProductInfo();
	}
	
	public void getUserInfo()
	{
		CyberSDK.CSDK_GetUserInfo();

	}

	public void initListener(String order) {
		Debug.d(TAG +" initListener dratavia order is:" +order);
		drataviaOrder = order;
		Debug.d("cybercloud", "..........initListener...........drataviaOrder:" +drataviaOrder);

	}

	public void initShiBoYun(Activity act, PtCyberCloudCallBack callback) {
		Debug.d("cybercloud", " initShiBoYun");
		CyberSDK.CSDK_Init(act, callback);
	}


	public boolean isTimerTimeOut()
	{
		return cyberTimer == null;
	}

	@Override
	public PtCyberCloudExtraOrder readOrderFromJson(String json) {

		// The order exists before parsing starts. Every read comes before any setter, so on a
		// missing key or bad JSON the method returns an order with all fields still at their
		// defaults.
		PtCyberCloudExtraOrder order = new PtCyberCloudExtraOrder();
		try {
			JSONObject jObj = new JSONObject(json);
			String drataviaOrder	=	jObj.getString("AppOrderNumber");
			String productCode 	= 	jObj.getString("ProductCode");
			String backUrl 		= 	jObj.getString("BackUri");
			String privateInfo 	= 	jObj.getString("PrivateInfo");
			// org.json accepts either a JSON number or a numeric string here. Any other value
			// throws, and the order stays empty.
			int amount          =   jObj.getInt("Amount");

			order.setAmount(amount);
			order.setCallBackUrl(backUrl);
			order.setPrivateInfo(privateInfo);
			order.setDrataviaOrder(drataviaOrder);
			order.setCyberCloudProductCode(productCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return order;
	}

	public void requestShiBoYunPurchase(PtCyberCloudExtraOrder curCyberCloudOrder) {
		Debug.d(TAG + " requestShiBoYunPurchase:");
		Debug.d("cybercloud"," requestShiBoYunPurchase:");
		Map<String, String> orderParams = new HashMap<String, String>();
		try {
			orderParams.put("AppOrderNumber", curCyberCloudOrder.getDrataviaOrder());
			orderParams.put("BackUri", curCyberCloudOrder.getCallBackUrl());
			orderParams.put("ProductCode", curCyberCloudOrder.getCyberCloudProductCode());
			// The SDK gets the amount as decimal text, so 100 is sent as "100".
			orderParams.put("Amount", String.valueOf(curCyberCloudOrder.getAmount()));
			orderParams.put("PrivateInfo", curCyberCloudOrder.getPrivateInfo());
			
			// The timer starts before the SDK call. If CSDK_OrderProduct throws, the catch only
			// prints the error and the timer keeps running until it reports a timeout.
			startTimeOutTimer();
			
			CyberSDK.CSDK_OrderProduct(orderParams);
			
			Debug.d("cybercloud"," requestShiBoYunPurchase putaoorder:" +curCyberCloudOrder.getDrataviaOrder() + " CallBackUrl:"+
					curCyberCloudOrder.getCallBackUrl() +
					" CyberCloudProductCode:"+curCyberCloudOrder.getCyberCloudProductCode()
					);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	public void setBreakFlage(boolean breakFlage) {
		// The flag is static, so the shared instance serves as the lock.
		synchronized (instance) {
			PtCyberCloudManager.breakFlage = breakFlage;
		}
	}

	/**
	 * 创建cyberCloud之后，要启动一个限时定时器，如果此时间内不执行，那么就跳回到原游戏界面。
	 */
	public void startTimeOutTimer()
	{
		// Counts one tick after 1 s, then one every 5 s. The 16th tick, about 76 s after the
		// start, cancels the timer and reports the timeout. That tick runs on the timer's own
		// thread, not the UI thread. A timer still running from an earlier order is cancelled first.
		stopTimeoutTimer();
		cyberTimer = new Timer();
		cyberTimer.schedule(new TimerTask() {
			int i = 0 ;
			@Override
			public void run() {
				// Ticks 1 to 15 only count. The 16th tick comes 1 + 15 × 5 = 76 s after the start
				// and takes the else branch.
				if(i < 15)
				{
					i++;
					Debug.d("cybercloud"," cyberTimer run i:" +i + " times");
				}
				else
				{
					Debug.d(TAG + " cyberTimer run i:" +i + " times, next cancel ");
					Debug.d("cybercloud", "..........cyberTimer.............i:" +i );
					// Cancelling from inside run stops later runs. Clearing the field makes
					// isTimerTimeOut return true.
					cyberTimer.cancel();
					cyberTimer = null;
					//退出cybercloud
					PtFacadeTv.getInstance().cyberOrderCreateTimeOut();
				}
			}
		}, 1000,5000);
	}
	
	/**
	 * Does nothing when no timer is held, which lets startTimeOutTimer call it unconditionally.
	 */
	public void stopTimeoutTimer()
	{
		Debug.d("cybercloud", "..........stopTimeoutTimer.............cyberTimer:" +cyberTimer);
		if(cyberTimer != null)
		{
			cyberTimer.cancel();
			cyberTimer = null;
		}
	}

}
