/*
 * Encrypts and decrypts strings with AES. getKey hashes any key string into a 128-bit key, and
 * ciphertext travels as single-line Base64. encrypt and decrypt both build their key through
 * getKey, so the same key string must be passed to both. Failures never throw; they come back as
 * an empty string.
 */
package com.eldero.android.config.base;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES加解密(AES/ECB/PKCS5Padding, 密钥取key的MD5共16字节, 密文Base64)。
 * 同一明文总得到同一密文, 所以密文可用作数据库查询条件。
 */
public class AESUtil {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * 加密, null按空串处理
	 */
	public static String encrypt(String key, String cleartext) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
			// Encrypting even an empty string produces a full padded block, so an empty return
			// from this method can only mean failure.
			byte[] result = cipher.doFinal((cleartext == null ? "" : cleartext).getBytes("UTF-8"));
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密, null、空串或无法解密的内容返回空串
	 */
	public static String decrypt(String key, String encrypted) {
		if (encrypted == null || encrypted.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey(key));
			// The NO_WRAP flag must match the one used in encrypt; any padding or key mismatch
			// lands in the catch and yields "".
			byte[] result = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
			return new String(result, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static SecretKeySpec getKey(String key) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		// MD5 always gives 16 bytes, so any key length, including a null key treated as "",
		// becomes a valid AES-128 key.
		byte[] raw = md.digest((key == null ? "" : key).getBytes("UTF-8"));
		return new SecretKeySpec(raw, "AES");
	}
}
