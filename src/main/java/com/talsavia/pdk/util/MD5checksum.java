/*
 * Computes MD5 digests as hex strings, for files read in 8 KB chunks and for strings, and compares
 * a file's digest against an expected value. checkMD5 calls getFileMD5, which formats its result
 * through toHexString in uppercase. getMD5 builds its own lowercase hex instead.
 */
package com.talsavia.pdk.util;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件校验md5
 */
public class MD5checksum {
    /**
     * Indexed by a nibble value from 0 to 15, so every byte becomes two uppercase characters.
     */
    private static final char[] hexDigits = new char[] { '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static boolean checkMD5(String md5,String file_path)
    {
        String fileMd5 = null;
        if(md5==null || file_path==null) return false;
        if((fileMd5=getFileMD5(file_path))!=null) {
            // Both sides are lowercased, so an expected value in either case matches getFileMD5's
            // uppercase output.
            return md5.toLowerCase().equals(fileMd5.toLowerCase());
        }
        return false;
    }

    /**
     * 计算文件的MD5值
     */
    public static String getFileMD5(String file_path) {
        // Any exception from opening or reading the file is printed and leaves md5 null, so
        // callers get null instead of an exception.
        FileInputStream fileInputStream = null;
        MessageDigest MD5 = null;
        String md5 = null;

        byte[] buffer = new byte[8 * 1024];
        try {
            fileInputStream = new FileInputStream(file_path);
            MD5 = MessageDigest.getInstance("MD5");
            int len = 0;
            // read returns -1 at end of file. Only the first len bytes are hashed, because the
            // last read usually fills the buffer only partly.
            while ((len = fileInputStream.read(buffer)) != -1) {
                MD5.update(buffer, 0, len);
            }
            md5 = toHexString(MD5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null)
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return md5;
    }

    /**
     * 获取字符串的MD5编码
     */
    public static String getMD5(String strSrc) {
        // Stays empty if MD5 is unavailable. A null strSrc throws a NullPointerException, which is
        // not caught.
        String strDes = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strSrc.getBytes());
            byte[] bt = md.digest();
            StringBuffer sb = new StringBuffer("");
            int temp=0;
            for (int i = 0; i < bt.length; i++) {
                // Bytes are signed, so adding 256 maps -1 to 255 (ff). Values below 16 get a
                // leading 0 so every byte yields two digits; 10 becomes 0a.
                temp = bt[i];
                if (temp < 0)
                    temp += 256;
                if (temp < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(temp));
            }
            strDes = sb.toString();
        } catch (NoSuchAlgorithmException e) {

        }
        return strDes;
    }

    /**
     * 转换byte到16进制
     */
    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xF0 before the unsigned shift keeps the index from 0 to 15; byte -1
            // gives indexes 15 and 15, which is FF.
            sb.append(hexDigits[(b[i] & 0xF0) >>> 4]);
            sb.append(hexDigits[b[i] & 0x0F]);
        }
        return sb.toString();
    }

}
