package com.welvito.mrrck.Model.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 文件工具类(静态方法)
 */
public class FileUtils {

	/**
	 * SD卡根路径
	 */
	public static String getSDPath() {
		return SdcardPathUtil.getPath();
	}

	/**
	 * 创建目录(含父目录)
	 * 
	 * @return 目录路径
	 */
	public static String createNewFile(String dirPath) {
		new File(dirPath).mkdirs();
		return dirPath;
	}

	/**
	 * 获取目录, 不存在时创建
	 */
	public static File getFile(String dirPath) {
		File dir = new File(dirPath);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * 关闭流, 忽略异常
	 */
	public static void safeClose(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
