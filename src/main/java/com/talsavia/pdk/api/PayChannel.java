/*
 * Carries one string key and one string value through getters and setters, with no other logic.
 */
package com.talsavia.pdk.api;

/**
 * Plain mutable pair; key and value stay null until set, and nothing checks them.
 */
class PayChannel {
	
	private String key;
	private String value;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
