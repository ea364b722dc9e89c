/*
 * Generates RSA key pairs and creates or checks MD5withRSA signatures over byte arrays. initKey
 * stores a new pair in a map, and getPublicKey and getPrivateKey pull out their X.509 and PKCS#8
 * encodings. sign and verify rebuild key objects from those encodings. sign returns Base64 text,
 * but verify takes raw signature bytes, so a caller must Base64-decode sign's result before
 * verifying it. fortest runs the generate-and-sign sequence and logs both keys through Debug.
 */
package com.talsavia.pdk.util;

import android.util.Base64;

import com.talsavia.pdk.api.Debug;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

class RSACoder {

    /**
     * sign and verify share this algorithm, so a signature is checked with the same digest and
     * padding that produced it.
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
    public static final String signKey = "YOUR_RSA_PRIVATE_KEY";
    public static final String verifyKey = "MIIBIDANBgkqhkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEA2g8gr4xEmeQdFxJ9wP6kUTX4KU45k3vDbPa23warIhBzC2Gok+hwfP1QhYxRwgGYs1C0niKzgO16KkdyV8pjvOFVebZpurJ23BIW2hBwKyQT2mGtoeAfe4zQARtcwfYw3lEYaekpWKnNhQa78c+26CWiNAz53oqL3WbTolKJwi/+xUpIvvzqyVQeeU3z557x1aVngDyWunKwIFFftd+Q8nq602O05RkUd07OeUL6PnTlwWZJ+yGijEh9DHeYJbWOO2brFjtFr5VCyMsVze8m48Il4+vBT6OkGRkEtXeV9VduPPn5r2MUUx9GznUY1l5fWF45PwtR+5Kh2b3aDrEuawIBEQ==";
	
    public static void fortest(){
    	try {
    		Map<String, Object> keyMap = RSACoder.initKey();
    		
    		byte[] publicKey = RSACoder.getPublicKey(keyMap);
    		byte[] privateKey = RSACoder.getPrivateKey(keyMap);
    		
    		Debug.d("---------pukey------------" + Base64.encodeToString(publicKey, Base64.DEFAULT));
    	    Debug.d("--------prikey------------" + Base64.encodeToString(privateKey, Base64.DEFAULT));
    		String str = "RSA数字签名算法";
    		// getBytes uses the platform default charset, so the bytes signed for this non-ASCII
    		// string depend on that charset.
    		final byte[] data = str.getBytes();
    		RSACoder.sign(data, privateKey);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    
    }
    
    
    
	public static byte[] getPrivateKey(Map<String, Object> keyMap) {
		// The key names must match those written by initKey. A map without the entry throws a
		// NullPointerException here.
		Key key = (Key) keyMap.get("RSAPrivateKey");
		return key.getEncoded();
	}
	
	public static byte[] getPublicKey(Map<String, Object> keyMap) {
		Key key = (Key) keyMap.get("RSAPublicKey");
		return key.getEncoded();
	}
	
	public static Map<String, Object> initKey() throws NoSuchAlgorithmException { 
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA"); 
        // Uses a 1024-bit modulus, and every call generates a new random pair.
        keyPairGen.initialize(1024); 
        KeyPair keyPair = keyPairGen.genKeyPair(); 
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic(); 
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate(); 
        Map<String, Object> keyMap = new HashMap<String, Object>(); 
        keyMap.put("RSAPublicKey", publicKey); 
        keyMap.put("RSAPrivateKey", privateKey); 
        return keyMap; 
	}
	
	public static  String sign(byte[] data, byte[] privateKey) 
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
         PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
         // Requests the provider registered as BC by name and throws NoSuchProviderException if it
         // is not installed. Signature.getInstance below does not name a provider.
         KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
         PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
         Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
         signature.initSign(priKey);
         // The whole input is fed in one update. With Base64.DEFAULT, the encoded signature has
         // line breaks, including a trailing newline.
         signature.update(data);
		/* 生成签名字符串 */
         return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
	}
	
	public static  boolean verify(byte[] data, byte[] publicKey, byte[] sign) 
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeySpecException {
         X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
         KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
         PublicKey pubKey = keyFactory.generatePublic(keySpec);
         Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
         signature.initVerify(pubKey);
		 signature.update(data);
		// Returns false when the signature does not match the data. Malformed signature bytes
		// throw a SignatureException instead.
		return signature.verify(sign);
	}
	


}
