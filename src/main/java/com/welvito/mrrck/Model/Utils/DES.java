package com.welvito.mrrck.Model.Utils;

import com.welvito.mrrck.Model.Constants.Constant;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding加解密, 密钥为Constant.NET_KEY的前8个字节(UTF-8), 密文为Base64文本
 */
public class DES {

	private static Cipher cipher(int mode) throws GeneralSecurityException {
		byte[] key = new byte[8];
		byte[] k = Constant.NET_KEY.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(k, 0, key, 0, Math.min(8, k.length));
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "DES"));
		return c;
	}

	/**
	 * 加密
	 * 
	 * @return Base64密文
	 */
	public static String encryptDES(String text) {
		try {
			return Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 解密
	 * 
	 * @param text Base64密文
	 */
	public static String decryptDES(String text) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
