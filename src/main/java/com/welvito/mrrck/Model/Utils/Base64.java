package com.welvito.mrrck.Model.Utils;

/**
 * 标准Base64编码(无换行)
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String str) {
		return java.util.Base64.getDecoder().decode(str.trim());
	}
}
