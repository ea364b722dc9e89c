/*
 * Entry point that routes each payment call to one of two backends: PtFacade for the normal
 * channel, or PtFacadeTv when init finds an Android TV device. init must run first, because until
 * it does both facade fields are null and calls reach no facade. init sets up both facades
 * whatever the channel, but each later call goes only to the one that matches the channel. The two
 * purchase overloads share one pair of timestamps that drops repeat requests arriving within a
 * second.
 */
package com.talsavia.pdk;

import android.app.Activity;
import android.content.Intent;

import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.talsavia.pdk.api.PtResponseListener;
import com.talsavia.pdk.util.DeviceTypeUtil;
import com.talsavia.tvpdk.api.PtFacadeTv;

import java.util.ArrayList;

/**
 * 调用putao pdk api的入口类
 */
public class PtPay {
	
	/** 普通渠道*/
	private int CHANNEL_NORMAL = 1;
	/** TV渠道*/
	private int CHANNEL_TV = 2;
	
	/**
	 * 普通渠道业务类
	 */
	private PtFacade facade;
	
	/**
	 * TV渠道业务类
	 */
	private PtFacadeTv facadeTv;
	
	/**当前所使用的渠道.默认普通渠道*/
	private int channel = CHANNEL_NORMAL;
	
	/**
	 * Time of the last purchase attempt, accepted or dropped, in milliseconds. It starts at 0, so
	 * the first request always passes.
	 */
	private long lastPurchaseTime = 0L;
	private long currentTime = 0L;
	
	public static final String VERSIONFLAG = "3.0.4";
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static PtPay instance = new PtPay();

	/**
	 * 获取单例
	 * @return
	 */
	public static PtPay getInstance() {
		return instance;
	}

	/**
	 * 用户取消操作时调用
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void cancelCallBack(int requestCode, int resultCode,
			android.content.Intent data) {
		// The channel and a non-null facade must both match; otherwise the call is ignored and no
		// callback runs.
		if (facade != null && channel == CHANNEL_NORMAL) {
			facade.cancelCallBack(requestCode, resultCode, data);
		} else if (facadeTv != null && channel == CHANNEL_TV) {
			facadeTv.cancelCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化
	 * @param activity
	 * @param appId
	 * @param appKey
	 */
	public void init(Activity activity, String appId, String appKey){
		// The channel only moves to TV here; on other devices it keeps its current value.
		if (DeviceTypeUtil.isAndroidTV(activity)) {//TV渠道,执行TV渠道的业务
			channel = CHANNEL_TV;
		}
		// Loads the channel display settings from assets before either facade is set up.
		PtPayChannelConfig.getInstance().init(activity);
		
		facade = PtFacade.getInstance();
		facade.init(activity, appId, appKey);
		
		facadeTv = PtFacadeTv.getInstance();
		facadeTv.init(activity, appId, appKey);
	}
 
	/**
	 * 获取商品列表
	 * 
	 * @param gamerId
	 * @param listener
	 */
	public void requestProductList(String gamerId,
			PtResponseListener<ArrayList<PtProduct>> listener) {

		if (facade != null && channel == CHANNEL_NORMAL) {
			facade.requestProductList(gamerId, listener);
		} else if (facadeTv != null && channel == CHANNEL_TV) {
			facadeTv.requestProductList(gamerId, listener);
		}
	}

	/**
	 * 创建订单
	 * @param product
	 * @param gamerId
	 * @param count
	 * @param listener
	 */
	public void requestPurchase(PtProduct product, String gamerId, int count,
			PtPurchaseListener<PtReceipt> listener, boolean needLoadingView) {
		currentTime = System.currentTimeMillis();
		// Requests within 1000 ms of the previous one are dropped without calling the listener. A
		// drop still moves lastPurchaseTime, so steady taps keep blocking: taps at 5000, 5800 and
		// 6600 ms give pass, drop, drop.
		if ((currentTime-lastPurchaseTime) <= 1000) {
			lastPurchaseTime = currentTime;
			return;
		}
		lastPurchaseTime = currentTime;

		if (facade != null && channel == CHANNEL_NORMAL) {
			facade.requestPurchase(product, gamerId, count, listener, needLoadingView);
		} else if (facadeTv != null && channel == CHANNEL_TV) {
			facadeTv.requestPurchase(product, gamerId, count, listener, needLoadingView);
		}
	}
	
	/**
	 * 创建订单
	 * 
	 * @param product
	 * @param gamerId
	 *            游戏服务器用来标记用户唯一性的ID，如用户在游戏的昵称
	 * @param extra 自定义字段
	 * @param count
	 * @param listener
	 */
	public synchronized void requestPurchase(PtProduct product, String gamerId, String extra, int count,
			PtPurchaseListener<PtReceipt> listener, boolean needLoadingView) {
		currentTime = System.currentTimeMillis();
		// Same one-second drop rule as the other overload, on the same timestamps, so a call to
		// either overload blocks the other.
		if ((currentTime-lastPurchaseTime) <= 1000) {
			lastPurchaseTime = currentTime;
			return;
		}
		lastPurchaseTime = currentTime;

		if (facade != null && channel == CHANNEL_NORMAL) {
			facade.requestPurchase(product, gamerId, extra, count, listener, needLoadingView);
		} else if (facadeTv != null && channel == CHANNEL_TV) {
			facadeTv.requestPurchase(product, gamerId, extra, count, listener, needLoadingView);
		}
	}

	/**
	 * 获取订单列表
	 * 
	 * @param listener
	 */
	public void requestReceipteList(PtResponseListener<ArrayList<PtReceipt>> listener) {

		if (facade != null && channel == CHANNEL_NORMAL) {
			facade.requestReceipteList(listener);
		} else if (facadeTv != null && channel == CHANNEL_TV) {
			facadeTv.requestReceipteList(listener);
		}
	}
}
