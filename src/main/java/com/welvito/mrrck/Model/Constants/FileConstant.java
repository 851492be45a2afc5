package com.welvito.mrrck.Model.Constants;

import android.content.Context;
import android.os.Environment;

/**
 * 文件路径常量, 由MrrckApplication启动时创建一次
 */
public class FileConstant {

	/** SD卡根路径 */
	public static String SD_PATH = Environment.getExternalStorageDirectory().getPath();

	/** 录音/语音文件目录(相对SD卡根路径, 前后带"/") */
	public static String UPLOAD_AUDIO_PATH = "/Mrrck/audio/";

	/** SD卡是否可用 */
	public static boolean sdCardIsExist;

	/**
	 * @param appName 应用目录名, 语音目录为 /appName/audio/
	 */
	public FileConstant(Context context, String appName) {
		SD_PATH = Environment.getExternalStorageDirectory().getPath();
		UPLOAD_AUDIO_PATH = "/" + appName + "/audio/";
	}
}
