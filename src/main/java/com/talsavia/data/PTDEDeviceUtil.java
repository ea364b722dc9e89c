/*
 * Derives device identifiers and descriptors from a Context that init must store first.
 * getDeviceId tries the MAC address, then the IMEI, then an id kept in a file, then ANDROID_ID or
 * a random id, and caches the MD5 of the first one that is non-empty. getChannel reads a manifest
 * meta-data value, and getModel combines the cpuinfo "Hardware" value with Build.MODEL.
 */
package com.talsavia.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;

public class PTDEDeviceUtil {
    private static Context context;
    private static String logTag = "PTDEDeviceUtil";
    /**
     * Stays null until a seed hashes to a non-null MD5, so failed lookups run again on the next
     * call.
     */
    private static String cachedDeviceId;

    /**
     * A non-empty first line already in the file is returned as is, so the id stays the same
     * across calls and installs.
     */
    private static String loadOrCreateUdid() {
        String deviceId = null;
        File udidFile = new File("/sdcard/.dratavia-udid");
        if (udidFile.exists()) {
            try {
                FileReader fileReader = new FileReader(udidFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                deviceId = bufferedReader.readLine();
                bufferedReader.close();
                fileReader.close();
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = null;
        }

        // Rejects null, one specific known value, and any value shorter than 15 characters. In
        // those cases it uses 64 random bits in hex, which can be shorter than 16 digits because
        // leading zeros are dropped.
        if (deviceId == null
                || deviceId.equals("9774d56d682e549c")
                || deviceId.length() < 15) {
            SecureRandom random = new SecureRandom();
            deviceId = new BigInteger(64, random).toString(16);
        }

        // If this write fails, the error is only printed and the value is still returned, so a new
        // id may be chosen next time.
        try {
            FileWriter writer = new FileWriter(udidFile);
            writer.write(deviceId);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Returns 32 uppercase hex characters, or null if MD5 is unavailable; the input is encoded
     * with the platform default charset.
     */
    private static String md5(String input) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            md5 = toHexString(digest.digest());
        } catch (NoSuchAlgorithmException ignored) {
        }
        return md5;
    }

    private static String toHexString(byte[] src) {
        char[] hexAlphabet = {
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'A',
                'B',
                'C',
                'D',
                'E',
                'F'
        };
        char[] dest = new char[src.length * 2];

        int i = 0;
        for (byte b : src) {
            // The mask drops sign extension, so byte -1 becomes "FF" and 0x3C becomes "3C", high
            // nibble first.
            dest[i++] = hexAlphabet[(b >>> 4) & 0xf];
            dest[i++] = hexAlphabet[b & 0xf];
        }

        return new String(dest);
    }

    /**
     * Returns the text after the first colon of the first line that starts with "Hardware". For
     * example, "Hardware\t: XYZ" gives "XYZ". It returns "" when no line matches and "unknow" when
     * the process cannot start.
     */
    public static String getCPUInfo() {
        String cpuInfo = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (process != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
            String strLine;
            try {
                while ((strLine = lineNumberReader.readLine()) != null) {
                    if (strLine != null
                            && !strLine.isEmpty()
                            && strLine.startsWith("Hardware")) {
                        cpuInfo = strLine.substring(strLine.indexOf(":") + 1, strLine.length()).trim();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                lineNumberReader.close();
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Ends the process and closes its other streams.
            process.destroy();
        } else {
            return "unknow";
        }
        return cpuInfo;
    }

    /**
     * If the meta-data is missing, holds no string "PT_CHANNEL", or the lookup throws, the result
     * is "unknown".
     */
    public static String getChannel() {
        String channel = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("PT_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (channel == null) {
            channel = "unknown";
        }
        return channel;
    }

    /**
     * Only a non-empty seed is hashed. If every seed is empty, the fixed string is returned and
     * nothing is cached.
     */
    public static String getDeviceId() {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }

        String seed = getMac();
        if (!TextUtils.isEmpty(seed)) {
            cachedDeviceId = md5(seed);
            return cachedDeviceId;
        }

        seed = getIMEI();
        if (!TextUtils.isEmpty(seed)) {
            cachedDeviceId = md5(seed);
            return cachedDeviceId;
        }

        seed = loadOrCreateUdid();
        if (!TextUtils.isEmpty(seed)) {
            cachedDeviceId = md5(seed);
            return cachedDeviceId;
        }

        return "01234567890ABCDEF";
    }

    /**
     * Any exception, such as a missing phone-state permission, is printed and gives null.
     */
    public static String getIMEI() {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                imei = manager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Only the first interface named wlan* or eth* is used. Returns null when none matches or its
     * address cannot be read or is hidden (null from Android 11 on).
     */
    public static String getMac() {
        String mac = null;
        Enumeration<NetworkInterface> networks;
        try {
            networks = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
            return mac;
        }

        while (networks.hasMoreElements()) {
            NetworkInterface next = networks.nextElement();
            String name = next.getName().toLowerCase();
            if (!name.startsWith("wlan") && !name.startsWith("eth")) {
                continue;
            }

            byte[] hardwareAddress;
            try {
                hardwareAddress = next.getHardwareAddress();
            } catch (SocketException e) {
                e.printStackTrace();
                mac = null;
                break;
            }
            if (hardwareAddress == null) {
                break;
            }

            mac = "";
            for (int i = 0; i < hardwareAddress.length; i++) {
                // Each byte becomes two lowercase hex digits with no separators. Bytes 0 to 15 get
                // a leading "0" (0x0A gives "0a"). Negative bytes keep the last two of the eight
                // digits toHexString gives ("ffffffaa" gives "aa").
                if ((hardwareAddress[i] & 0x0f) == (hardwareAddress[i])) {
                    mac += "0";
                    mac += Integer.toHexString(hardwareAddress[i]);
                } else if ((hardwareAddress[i] & 0x80) != 0) {
                    mac += Integer.toHexString(hardwareAddress[i]).substring(6, 8);
                } else {
                    mac += Integer.toHexString(hardwareAddress[i]);
                }
            }
            break;
        }
        return mac;
    }

    public static String getModel() {
        return (getCPUInfo() + "@" + Build.MODEL).toLowerCase();
    }

    public static void init(Context context) {
        PTDEDeviceUtil.context = context;
    }
}
