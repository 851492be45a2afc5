package com.welvito.mrrck.Model.Utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作工具类(单例)
 */
public class FileUtil {

	private static FileUtil instance;

	private FileUtil() {
	}

	public static synchronized FileUtil getInstance() {
		if (instance == null) {
			instance = new FileUtil();
		}
		return instance;
	}

	/**
	 * 删除文件(路径为null或不存在时不做任何事)
	 */
	public boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/**
	 * 删除目录及其下所有文件
	 */
	public void deleteFolder(String path) {
		File dir = new File(path);
		if (dir.exists()) {
			FileUtils.deleteFile(dir);
		}
	}

	/**
	 * 创建目录(含父目录)
	 */
	public boolean createFolder(String path) {
		File dir = new File(path);
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * 创建空文件(含父目录)
	 */
	public boolean createFile(String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
