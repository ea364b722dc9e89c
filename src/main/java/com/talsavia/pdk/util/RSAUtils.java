/*
 * Decodes Base64 text to bytes and delegates to RSACoder; a malformed Base64 key or signature
 * makes the decoder throw IllegalArgumentException, which the throws Exception clause lets
 * through.
 */
package com.talsavia.pdk.util;

import android.util.Base64;

/**
 * Public face of {@link RSACoder}: keys and signatures travel as Base64 strings.
 */
public class RSAUtils {

	public static String sign(byte[] data, String privateKey) throws Exception {
		return RSACoder.sign(data, Base64.decode(privateKey, Base64.DEFAULT));
	}

	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		return RSACoder.verify(data, Base64.decode(publicKey, Base64.DEFAULT), Base64.decode(sign, Base64.DEFAULT));
	}
}
