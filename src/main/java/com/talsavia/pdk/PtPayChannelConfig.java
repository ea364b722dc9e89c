/*
 * Holds the channel's display and payment-switch settings in public static fields. They start from
 * built-in defaults and are replaced from the ChannelConfig.p asset when init runs. Text keys are
 * copied as read, while switch keys go through parseSwitch.
 */
package com.talsavia.pdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PtPayChannelConfig {
	
	/** 渠道名称*/
	public static String name = "示例"; 
	/** 渠道QQ群*/
	public static String qqgroup = "12345678";
	/** 渠道联系电话*/
	public static String telephone = "010-55501234";
	/** 渠道电子邮箱*/
	public static String email = "kf@service.example";
	/** 渠道客服服务时间*/
	public static String servicetime = "周一到周日 9:30-24:00";
	/** 渠道网站域名*/
	public static String website = "www.service.example";
	/** 渠道是否支持网银支付*/
	public static boolean bankpay = true;
	/** 渠道是否支持葡萄币支付*/
	public static boolean ptcoinpay = true;
	/** 渠道是否支持话费支付*/
	public static boolean huafeipay = false;
	/** 渠道是否显示邮箱*/
	public static boolean showemail = true;
	/** 渠道是否显示服务时间*/
	public static boolean showservicetime = true;
	/** 渠道是否显示网站域名*/
	public static boolean showwebsite = true;
	/** 渠道是否显示其他支持按钮*/
	public static boolean showotherlogo = false;
	
	
	private static PtPayChannelConfig instance;
	
	/**
	 * Created on first call; the static fields are shared whether or not an instance exists.
	 */
	public static PtPayChannelConfig getInstance(){
		if(instance==null)
			instance = new PtPayChannelConfig();
		return instance;
	}
	
	private boolean parseSwitch(String val){
		// Only the exact text 0 turns a switch off; 1, yes and even false all give true.
		return !val.equals("0");
	}
	
	
	public void init(Context context){
		
		//读取 ChannelConfig文件,设定相关的静态变量
		
		Properties prop = new Properties();
		 try {
			// Read as a properties file through a reader that uses the platform default charset.
			InputStream is = context.getAssets().open("ChannelConfig.p");
	        BufferedReader bf = new BufferedReader(new InputStreamReader(is)); 
	        try {
	            prop.load(bf);
	        } finally {
	            // Closed in finally, so the asset stream is released even when load throws.
	            bf.close();
	        }
	        
	        // Each default matches its field initialiser, so a key missing from the file resets
	        // that field to its built-in value.
	        name = prop.getProperty("name", "示例");
	        qqgroup = prop.getProperty("qqgroup", "12345678");
	        telephone = prop.getProperty("telephone", "010-55501234");
	        email = prop.getProperty("email", "kf@service.example");
	        servicetime = prop.getProperty("servicetime", "周一到周日 9:30-24:00");
	        website = prop.getProperty("website", "www.service.example");
	        bankpay = parseSwitch(prop.getProperty("bankpay", "1"));
	        ptcoinpay = parseSwitch(prop.getProperty("ptcoinpay", "1"));
	        huafeipay = parseSwitch(prop.getProperty("huafeipay", "0"));
	        showemail = parseSwitch(prop.getProperty("showemail", "1"));
	        showservicetime = parseSwitch(prop.getProperty("showservicetime", "1"));
	        showwebsite = parseSwitch(prop.getProperty("showwebsite", "1"));
	        showotherlogo = parseSwitch(prop.getProperty("showotherlogo", "0"));
	        
		 } catch (Exception e) {
		}
	}
	
	

}
