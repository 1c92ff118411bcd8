/*
 * Encrypts a string with DES and returns single-line Base64. Unlike AESUtil it throws on any
 * failure, including a null key or null data, and it offers no decryption.
 */
package com.eldero.android.config.base;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * DES加密(DES/ECB/PKCS5Padding, 密钥取key的前8字节, 不足补0; 密文Base64)
 */
public class DesUtil {

	public static String encrypt(String data, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = key.getBytes("UTF-8");
		// A key shorter than 8 bytes fills only the first places and leaves the rest zero; bytes
		// past the eighth are dropped.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, 8));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
