// Stand-in for the WSTV TV billing SDK's order value com.wstv.pay.WsPayOrder.
package com.wstv.pay;

public class WsPayOrder {
	public String note;
	public float price;
	public String proName;
	public int proNum;
	public String sellerOrderCode;

	public void setNote(String note) {
		this.note = note;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setProNum(int proNum) {
		this.proNum = proNum;
	}

	public void setSellerOrderCode(String sellerOrderCode) {
		this.sellerOrderCode = sellerOrderCode;
	}
}
