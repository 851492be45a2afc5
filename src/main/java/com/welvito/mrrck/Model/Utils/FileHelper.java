package com.welvito.mrrck.Model.Utils;

import android.os.Environment;

import com.welvito.mrrck.Model.Constants.FileConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
		File file = new File(path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * 下载url到语音目录, 文件名取url最后一个"/"之后的部分
	 * 
	 * @return 是否下载成功
	 */
	public static boolean DownFileByPath(String url) throws IOException {
		String name = url.substring(url.lastIndexOf("/") + 1);
		File file = new File(FileConstant.SD_PATH + FileConstant.UPLOAD_AUDIO_PATH + name);
		File tmp = new File(file.getPath() + ".tmp");
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			return tmp.renameTo(file);
		} finally {
			FileUtils.safeClose(in);
			FileUtils.safeClose(out);
			conn.disconnect();
		}
	}
}
