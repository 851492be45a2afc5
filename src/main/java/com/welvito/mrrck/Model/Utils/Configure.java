package com.welvito.mrrck.Model.Utils;

import com.welvito.mrrck.Model.Constants.StaticVariable;

import java.io.File;

/**
 * 应用目录配置
 */
public class Configure {

	/**
	 * 创建应用在SD卡上的目录(图片、数据库、语音简历、临时图片、安装包)
	 */
	public static void creatFileDir() {
		String[] dirs = { StaticVariable.MRRCK_PATH, StaticVariable.IMAGE_PATH, StaticVariable.DB_PATH,
				StaticVariable.VOICE_RESUME_PATH, StaticVariable.TEMP_IMAGES_PATH, StaticVariable.SAVE_APK_PATH };
		for (String dir : dirs) {
			new File(dir).mkdirs();
		}
	}
}
