/*
 * Forwards lifecycle events and game analytics from the Haxe side to the Umeng SDK. onCreate
 * configures UMConfigure and MobclickAgent and then initializes UMGameAgent. onResume and onPause
 * pass session boundaries on to UMGameAgent, and onDestroy reports process exit. Each static
 * method logs its arguments under the "DCLOG" tag and hands them to UMGameAgent or MobclickAgent
 * unchanged, without checking them.
 */
package org.velritor.extension;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMeng extends Extension 
{


	public UMeng ()
	{

	}
	
	
	/**
	 * Returns the input times 100, for example 7 gives 700, with the same int wraparound on
	 * overflow.
	 */
	static public int sampleMethod (int inputValue) 
	{
		return inputValue * 100;
	}
		
	
	/**
	 * Ignores every activity result and always reports it as handled.
	 */
	public boolean onActivityResult (int requestCode, int resultCode, Intent data) {

		return true;
	}


	/**
	 * 推荐在主Activity的OnCreate方法里调用。在业务Activity的onCreat方法调用也可以
	 */
	public void onCreate (Bundle savedInstanceState) 
	{
		// The base-class hook runs first, before any Umeng setup.
		super.onCreate(savedInstanceState);
		/**
		* 第一个参数是上下文对象context
		* 第二个参数是应用的APP KEY
		* 第三个参数是渠道名称，这里填null
		* 第四个参数是应用类型
		* 第五个参数是Push推送业务的secret，不需要时填null
		*/
		UMConfigure.init(Extension.mainActivity, "YOUR_UMENG_APP_KEY", null, 1, null);

		// Logging is switched on unconditionally, with no build-type check.
		UMConfigure.setLogEnabled(true);
	
		/**
		* 设置日志加密
		*/
		UMConfigure.setEncryptEnabled(true);
		  /**
         * 设置session连续的间隔时间，单位毫秒
         */
		MobclickAgent.setSessionContinueMillis(1000);

		// The game scenario type is set before UMGameAgent.init below, keeping the MobclickAgent
		// setup ahead of the game agent.
		MobclickAgent.setScenarioType(Extension.mainActivity, MobclickAgent.EScenarioType.E_UM_GAME);

		/**
		 * 在应用的第一个Activity的onCreate()方法中调用,也需要在游戏的主Activity的onCreat方法中调用
		 */
	    UMGameAgent.init(Extension.mainActivity);

    

    }

	/**
	 * 页面统计
	 */
		public void onResume() {
			// The base hook runs first, then the main activity is passed so the SDK can mark the
			// session resume.
			super.onResume();
			UMGameAgent.onResume(Extension.mainActivity);
		}

		public void onPause() {
			// Mirrors onResume: the base hook runs first, then the same activity is reported as
			// paused.
			super.onPause();
			UMGameAgent.onPause(Extension.mainActivity);
		}



		public void onRestart() {}

		public void onStop() {}
		

		/**
		 * 在游戏程序的主Activity的onDestroy方法中调用
		 */

		public void onDestroy() {
			// Uses mainContext rather than mainActivity, and no base-class onDestroy is called.
			UMGameAgent.onKillProcess(Extension.mainContext);

		}

		//调用玩家的标识的方法
		static public void UMGameAgent_onProfileSignIn(String userid)
		{
			Log.i("DCLOG"," UMGameAgent.onProfileSignI"+userid);
			// The user id is passed as given; null or empty values are not filtered here.
			UMGameAgent.onProfileSignIn(userid);
		}
		static public void UMGameAgent_onProfileSignOff()
		{
			Log.i("DCLOG","UMGameAgent.onProfileSignOff");
			UMGameAgent.onProfileSignOff();
		}
/**
 * 购买道具
 * 统计玩家购买道具的阶段的花费，即玩家购买道具所用的虚拟币数量。
 * itemId:    玩家此次购买的道具Id
 * number:    此次购买的道具数量
 * price:     购买此道具的花费
 */
	static public void UMGameAgent_buy(String item,int number,int price){
		Log.i("DCLOG","UMGameAgent_buy"+":itemId:"+item+" number:"+number+" price:"+price);
		// Arguments go through in the same order they arrive: item, count, then price.
		UMGameAgent.buy(item,number,price);
	}


	/**
	 * 1) 充值，玩家使用真实货币购买游戏中的虚拟币,统计玩家在某一阶段的真实货币购买游戏道具的花费，即玩家购买等效虚拟币数量。
	 * @param  currencyAmount    玩家此次消耗的真实货币的数量。注意：单位为本国货币的元或分
	 * @param currencyType     玩家购买虚拟币的货币类型，如人民币CNY，美元USD
	 * @param  virtualAmount     此次购买所获得的等效的虚拟币数量
	 * @param channel       充值渠道
	 * @param orderId       该次充值的订单ID号
	 */
static public void UMGameAgent_exchange_jni(int currencyAmount, String currencyType,int virtualAmount,int channel,String orderId){
	Log.i("DCLOG","UMGameAgent_exchange"+":currencyAmount:"+currencyAmount+" currencyType:"+currencyType+" virtualAmount:"+virtualAmount+ "channel:"+channel +"orderId"+orderId);
	// All five arguments are forwarded unchanged, including the int channel and the caller's
	// orderId.
	UMGameAgent.exchange(currencyAmount,currencyType,virtualAmount,channel,orderId);
}

	/**
	 * 设置玩家等级
	 * 统计玩家等级
	 * level    要设置的玩家等级值
	 */
	static public void UMGameAgent_PlayerLevel(int level){
		Log.i("DCLOG","UMGameAgent_PlayerLevel"+":"+level );
		// Any int is accepted; no range check is made before it is recorded.
		UMGameAgent.setPlayerLevel(level);
	}
	/**
	 * 玩家使用虚拟币购买道具
	 * 统计玩家使用虚拟币购买道具的阶段的花费，即玩家购买道具所用的虚拟币数量。
	 * itemId:    玩家此次购买的道具Id
	 * number:    此次购买的道具数量
	 * price:     购买此道具的花费
	 */
	static public void UMGameAgent_use(String item,int number,int price){
		Log.i("DCLOG","UMGameAgent_use"+":itemId:"+item+" number:"+number+" price:"+price);
		// Same argument order as UMGameAgent_buy, but recorded as spending virtual currency.
		UMGameAgent.use(item,number,price);
	}

	/**
	 * 游戏中系统赠送玩家虚拟币或道具。
	 * @param item        奖励的道具Id
	 * @param   num       奖励的道具数量
	 * @param   price     此道具的价值
	 * @param   trigger   触发原因
	 */
	static public void UMGameAgent_bonus(String item,int num,int price,int trigger)
	{
		Log.i("DCLOG","UMGameAgent_bonus"+":item:"+item+" num:"+num+"price:"+price+"trigger:"+trigger);
		// The trigger code is passed through as an int without interpretation.
		UMGameAgent.bonus(item,num,price,trigger);
	}
	/**
	 * 开始关卡时调用
	 * @param level  关卡名称
	 */
	static public  void UMGameAgent_startLevel(String level)
	{
		Log.i("DCLOG","UMGameAgent_startLevel"+":level:"+level);
		// Level names are matched by the SDK as strings, so startLevel, finishLevel and failLevel
		// should receive the same name for one level.
		UMGameAgent.startLevel(level);
	}
	/**
	 * 完成某个关卡时调用
	 * @param level  关卡名称
	 * */
	static public  void UMGameAgent_finishLevel(String level)
	{
		Log.i("DCLOG","UMGameAgent_finishLevel"+":level:"+level);
		UMGameAgent.finishLevel(level);
	}
	/**
 	* 玩家在某一关卡上失败时调用此方法。
 	* @param level  关卡名称
	 * */

	static public  void UMGameAgent_failLevel(String level)
	{
		Log.i("DCLOG","UMGameAgent_failLevel"+":level:"+level);
		UMGameAgent.failLevel(level);
	}

	/**
	 * 统计点击行为,统计应用内的按钮、开关等控件的点击使用情况。
	 * @param eventID  事件id
	 */
	static public  void UMGameAgent_onEvent(String eventID)
	{
		Log.i("DCLOG","UMGameAgent_onEvent"+":eventID:"+eventID);
		// Sent through MobclickAgent with the main activity rather than through UMGameAgent.
		MobclickAgent.onEvent(Extension.mainActivity,eventID);
	}
}
