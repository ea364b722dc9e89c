package com.talsavia.tvpdk.api;

import java.util.Timer;
import java.util.TimerTask;

public class PtYstenManager {
	
	final static String TAG = PtYstenManager.class.getSimpleName();
	private static PtYstenManager ystenManager = new PtYstenManager();
	
	/**
	 * Static, so the singleton and every caller share the last order id. It stays null until
	 * initDrataviaOrder is called.
	 */
	private static String ystenLastOrder = null;
	
	public static PtYstenManager getInstance(){
		return ystenManager;
	}
	
	public  String getDrataviaOrder(){
		return ystenLastOrder;
	}
	
	public void initDrataviaOrder(String drataviaOrder){
		ystenLastOrder  = drataviaOrder;
	}
	
	//服务其异步接口用来控制轮训的计时器定时器
	static Timer ystenTimer;
	/**
	 * Also returns true when no timer was ever started, and after stopTimeoutTimer.
	 */
	public  boolean isTimerTimeOut(){
		if(ystenTimer==null){
			return true;
		}
		return false;
	}
	
	/**
	 * The first run is after 1 s, then every 5 s. Runs 1 to 15 only count, and run 16, at about 76
	 * s, cancels the timer and reports the timeout. A second call cancels the earlier timer first.
	 */
	public void startTimeOutTimer(){
		stopTimeoutTimer();
		ystenTimer = new Timer();
		ystenTimer.schedule(new TimerTask() {
			int i = 0;
			@Override
			public void run() {
				if (i < 15) {
					i++;
					Debug.d("ysten", " ystenTimer run i:"+i+" times");

				} else {
					Debug.d( TAG + " ystenTimer run i:" + i + " times, next cancel ");
					Debug.d("ystenTimer","..........cyberTimer.............i:"+i);
					ystenTimer.cancel();
					ystenTimer = null;
					PtFacadeTv.getInstance().cyberOrderCreateTimeOut();
				}
			}
		}, 1000, 1000 * 5);
	}
	
	public void stopTimeoutTimer() {
		Debug.d("ysten","..........stopTimeoutTimer.............ystenTimer:"+ystenTimer);
		if(ystenTimer!=null){
			ystenTimer.cancel();
			ystenTimer = null;
		}
	}
}
