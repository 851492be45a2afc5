package com.welvito.mrrck.Model.Utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class MD5Utils {

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 32位小写MD5(UTF-8)
	 */
	public static String MD5For32(String str) {
		return hex(md5().digest(str.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 文件的32位小写MD5, 文件不可读时返回null
	 */
	public static String getFileMD5(String path) {
		MessageDigest md = md5();
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				md.update(buf, 0, n);
			}
			return hex(md.digest());
		} catch (Exception e) {
			return null;
		} finally {
			FileUtils.safeClose(in);
		}
	}
}
