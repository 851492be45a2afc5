package com.welvito.mrrck.Model.Utils;

import android.os.Environment;

import com.welvito.mrrck.Model.Constants.FileConstant;
import com.welvito.mrrck.Model.Imp.SmartFileDownloader;

import java.io.File;
import java.io.IOException;

/**
 * SD卡文件工具类(语音文件)
 */
public class FileHelper {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isExistSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 创建语音文件目录
	 */
	public static void makeDir() {
		new File(FileConstant.SD_PATH + FileConstant.UPLOAD_AUDIO_PATH).mkdirs();
	}

	public static boolean isFileExist(File file) {
		return file.exists();
	}

	/**
	 * 创建空文件(含父目录)
	 */
	public static File createResFile(String path) throws IOException {
		FileUtil.getInstance().createFile(path);
		File file = new File(path);
		if (!file.exists()) {
			throw new IOException("Cannot create file: " + path);
		}
		return file;
	}

	public static boolean deleteFile(String path) {
		return FileUtil.getInstance().deleteFile(path);
	}

	/**
	 * 下载url到语音目录, 文件名取url最后一个"/"之后的部分
	 * 
	 * @return 是否下载成功(失败时抛出IOException)
	 */
	public static boolean DownFileByPath(String url) throws IOException {
		String name = url.substring(url.lastIndexOf("/") + 1);
		new SmartFileDownloader(null, url, new File(FileConstant.SD_PATH + FileConstant.UPLOAD_AUDIO_PATH), 1, name)
				.download(null);
		return true;
	}
}
