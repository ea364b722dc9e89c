/*
 * Produces a device serial string and caches it in a static field for the process. It first tries
 * the hardware address of the first wlan or eth interface, written as lowercase hex without
 * separators. If that yields nothing, it uses the Android ID, or a random 64-bit hex value when
 * that ID is null, shorter than 15 characters or equal to one fixed value.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;

class PtSerial {
	private static final String TAG = "PtSerial";
	private Context context;
	private static PtSerial instance;
	private static String mSerial = null;

	private PtSerial(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept. Later calls return the same instance and ignore
	 * their context.
	 */
	public static PtSerial getInstance(Context context) {
		if (instance == null) {
			instance = new PtSerial(context);
		} 
		return instance;
	}

	// 取wlan或eth网卡的MAC地址作为序列号
	private String getSerial() {
		String result = null;
		Enumeration<NetworkInterface> list = null;
		try {
			list = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
			return result;
		}
		while (list.hasMoreElements()) {
			NetworkInterface networkInterface = list.nextElement();
			String name = networkInterface.getName();
			name = name.toLowerCase();
			if (name.startsWith("wlan") || name.startsWith("eth")) {
				byte[] mac = null;
				try {
					mac = networkInterface.getHardwareAddress();
				} catch (SocketException e) {
					e.printStackTrace();
				}
				if (mac != null) {
					result = "";
					for (int i = 0; i < mac.length; i++) {
						// Worked bytes: 0x0a gives "0a". 0xab is negative, so toHexString returns
						// "ffffffab" and characters 6 to 8 give "ab". 0x3c gives "3c".
						if (((int) mac[i] & 0xf) == (int) mac[i]) {
							result += "0" + Integer.toHexString((int) mac[i]);
						} else {
							if (((int) mac[i] & 0x80) != 0) {
								result += Integer.toHexString((int) mac[i])
										.substring(6, 8);
							} else {
								result += Integer.toHexString((int) mac[i]);
							}
						}
					}
					// Stops at the first matching interface with a non-null address. An empty
					// address leaves "", which makes getDeviceSerial use getUDID.
					break;
				}
			}
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

	private String getUDID() {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				"android_id");
		if (androidId == null || androidId.equals("9774d56d682e549c")
				|| (androidId.length() < 15)) {
			SecureRandom random = new SecureRandom();
			// The value is non-negative and below 2^64. Leading zeros are dropped, so it can be
			// shorter than 16 digits.
			androidId = new BigInteger(64, random).toString(16);
		}
		return androidId;
	}

	public String getDeviceSerial() {
		// Once a non-empty serial is stored, later calls return it unchanged. A random fallback
		// therefore stays the same only within the process.
		if (mSerial == null) {
			mSerial = getSerial();
		}
		if (mSerial == null || "".equals(mSerial) || "" == mSerial) {
			mSerial = getUDID();
		}
		Debug.d("PtSerial getDeviceSerial mSerial:" + mSerial);
		return mSerial;
	}

	protected static final String SIGN_TYPE = "rsa";
}
