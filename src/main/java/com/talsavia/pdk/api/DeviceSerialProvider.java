/*
 * Produces a device identifier: the hardware address of the first network interface named wlan* or
 * eth*, as lowercase hex without separators. If that is empty, it uses ANDROID_ID instead,
 * replaced by a random 64-bit hex value when it is null, shorter than 15 characters or equal to
 * one listed value. getDeviceSerial keeps the result in a static field, so every instance returns
 * the same value for the life of the process.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;

class DeviceSerialProvider {
	private Context context;
	private static DeviceSerialProvider deviceSerialProvider;
	private static String macSerial = null;

	private DeviceSerialProvider(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context is kept; contexts passed to later calls are ignored.
	 */
	public static DeviceSerialProvider getInstance(Context context) {
		if (deviceSerialProvider == null) {
			deviceSerialProvider = new DeviceSerialProvider(context);
		}
		return deviceSerialProvider;
	}

	private String readMacAddress() {
		String serial = null;
		Enumeration<NetworkInterface> enumeration;
		try {
			enumeration = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
			return serial;
		}
		while (enumeration.hasMoreElements()) {
			NetworkInterface networkInterface = enumeration.nextElement();
			String name = networkInterface.getName().toLowerCase();
			if (name.startsWith("wlan") || name.startsWith("eth")) {
				byte[] macAddr = null;
				try {
					macAddr = networkInterface.getHardwareAddress();
				} catch (SocketException e) {
					e.printStackTrace();
				}

				serial = "";
				if (macAddr != null) {
					for (int i = 0; i < macAddr.length; i++) {
						// Each byte becomes two hex digits: 5 gives "05" and 60 gives "3c". A
						// negative byte such as -86 prints as "ffffffaa" after sign extension, so
						// only its last two characters, "aa", are kept.
						if ((macAddr[i] & 0x0F) == macAddr[i]) {
							serial += "0" + Integer.toHexString(macAddr[i]);
						} else {
							if ((macAddr[i] & 0x80) != 0) {
								String hexString = Integer.toHexString(macAddr[i]);
								serial += hexString.substring(6, 8);
							} else {
								serial += Integer.toHexString(macAddr[i]);
							}
						}
					}
				}
				// Only the first matching interface is read; if its address is null the result
				// stays empty.
				break;
			}
		}
		// no wlan/eth interface found
		if (serial == null) {
			serial = "";
		}
		return serial;
	}

	private String generateFallbackId() {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (androidId == null
				|| androidId.equals("9774d56d682e549c")
				|| androidId.length() < 15) {
			SecureRandom random = new SecureRandom();
			androidId = new BigInteger(64, random).toString(16);
		}
		return androidId;
	}

	public String getDeviceSerial() {
		if (macSerial == null) {
			macSerial = readMacAddress();
		}
		if (macSerial == null || "".equals(macSerial) || "" == macSerial) {
			macSerial = generateFallbackId();
		}
		Debug.d("PtSerial getDeviceSerial mSerial:" + macSerial);
		return macSerial;
	}
}
