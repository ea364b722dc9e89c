package com.talsavia.tvpdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上游支付下单接口返回json结构体
 *
 */
public class PtYstenServerBean {
	
	/**
	 * The field names mirror the JSON keys read in readFromJson, except that isRepeated is set
	 * through setRepeated.
	 */
	private boolean isRepeated;
	private String billingName;
	private String billingFee;
	private int billingCount;
	private String extStr;
	private String billingIndex;
	private String sign;
	
	/**
	 * Every key is required. The setters run only after all reads succeed, so any missing or
	 * mistyped key gives a bean with isRepeated false, count 0 and null strings. The method never
	 * returns null.
	 */
	public static PtYstenServerBean readFromJson(String jsonString ){

		PtYstenServerBean ystenBean = new PtYstenServerBean();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			boolean isRepeated = jsonObject.getBoolean("isRepeated");
			String billingName = jsonObject.getString("billingName");
			// billingFee is read as an int and stored as its decimal string. For example, 100
			// becomes "100". A fractional value cannot be represented here.
			int billingFee = jsonObject.getInt("billingFee");
			int billingCount = jsonObject.getInt("billingCount");
			String extStr = jsonObject.getString("extStr");
			String billingIndex = jsonObject.getString("billingIndex");
			String sign = jsonObject.getString("sign");
			
			Debug.d("ysten", "......isRepeated:"+isRepeated+"...billingName:"+billingName+".......billingFee:"+billingFee+"...billingCount:"+billingCount+"...extStr:"+extStr+"...billingIndex:"+billingIndex+"..sign"+sign);
			
			ystenBean.setRepeated(isRepeated);
			ystenBean.setBillingName(billingName);
			ystenBean.setBillingCount(billingCount);
			ystenBean.setBillingFee(String.valueOf(billingFee));
			ystenBean.setBillingIndex(billingIndex);
			ystenBean.setExtStr(extStr);
			ystenBean.setSign(sign);
		} catch (JSONException e) {
			e.printStackTrace();
			Debug.d("ysten"," jsonexception :"+e.getMessage());
		}
		return ystenBean;
	}
	
	/**
	 * @return the isRepeated
	 */
	public boolean isRepeated() {
		return isRepeated;
	}
	/**
	 * @param isRepeated the isRepeated to set
	 */
	public void setRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}
	/**
	 * @return the billingName
	 */
	public String getBillingName() {
		return billingName;
	}
	/**
	 * @param billingName the billingName to set
	 */
	public void setBillingName(String billingName) {
		this.billingName = billingName;
	}
	/**
	 * @return the billingFee
	 */
	public String getBillingFee() {
		return billingFee;
	}
	/**
	 * @param billingFee the billingFee to set
	 */
	public void setBillingFee(String billingFee) {
		this.billingFee = billingFee;
	}
	/**
	 * @return the billingCount
	 */
	public int getBillingCount() {
		return billingCount;
	}
	/**
	 * @param billingCount the billingCount to set
	 */
	public void setBillingCount(int billingCount) {
		this.billingCount = billingCount;
	}
	/**
	 * @return the extStr
	 */
	public String getExtStr() {
		return extStr;
	}
	/**
	 * @param extStr the extStr to set
	 */
	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}
	/**
	 * @return the billingIndex
	 */
	public String getBillingIndex() {
		return billingIndex;
	}
	/**
	 * @param billingIndex the billingIndex to set
	 */
	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}
	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}
	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
