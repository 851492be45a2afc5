/*
 * Holds app-wide constants and shared static state: fixed defaults, storage directories derived
 * from one base folder, screen and navigation flags, and the current account fields in the nested
 * Account class. Every member is static, so any class reads and writes the same values without
 * passing them around. The derived paths are fixed once, when the class is first loaded.
 */
package com.welvito.mrrck.Model.Constants;

import android.app.Activity;

import com.welvito.mrrck.Model.Utils.SdcardPathUtil;

import java.io.File;

/**
 * 一些静态变量
 * 
 */
public class StaticVariable {
	/** 是否需要启动定位服务 */
	public static final boolean ISNEED_LOCATIONSERVICE_START = false;

	/** 默认机构编号 */
	public static final String ORGNO = "10000";

	/** 默认缺省电话号码 */
	public static final String PHONE_NUMBER = "13800000000";

	/** 默认缺省的key */
	public static final String KEY = "YOUR_KEY";

	/** 数据库名称 */
	public static final String DB_NAME = "config.db";

	/** 截图存放目录 */
	public static final String HYJL_JIETU_PATH = "/mnt/sdcard/dcim";

	/** 测试登录开关 */
	public static final boolean TEST_LOGIN = true;

	/** sandbox上的应用程序存放目录 */
	public static final String MRRCK_NAME = "mrrck";

	/**
	 * Not final, but the five paths below copy its value during class initialization, so assigning
	 * it later changes only this field. It must stay declared above them: Java runs static
	 * initializers in textual order, and a qualified forward read would see null and give paths
	 * that begin with the text null.
	 */
	public static String MRRCK_PATH = SdcardPathUtil.getPath() + File.separator + MRRCK_NAME;

	/**
	 * Has no trailing separator, unlike the four paths below, so a file name needs a separator
	 * added first. Example: if getPath returned /sdcard this is /sdcard/mrrck/mrrckimgs.
	 */
	public static final String IMAGE_PATH = StaticVariable.MRRCK_PATH + File.separator + "mrrckimgs";

	/**
	 * Ends with a separator so a file name such as DB_NAME can be appended directly: with a base
	 * of /sdcard it is /sdcard/mrrck/db/.
	 */
	public static final String DB_PATH = StaticVariable.MRRCK_PATH + File.separator + "db" + File.separator;

	public static final String VOICE_RESUME_PATH = StaticVariable.MRRCK_PATH + File.separator + "vr" + File.separator;

	public static final String TEMP_IMAGES_PATH = StaticVariable.MRRCK_PATH + File.separator + "images"
			+ File.separator;

	public static final String SAVE_APK_PATH = StaticVariable.MRRCK_PATH + File.separator + "apk" + File.separator;

	// 语音录入最多时间
	public static final int MAX_RECODE_TIME = 120;
	
	// 语音录入最短时间
	public static final int MIN_RECODE_TIME = 1;
	
	public static String changeStyle = "nzk";

	/** 项目详情中提交任务时，选择参与该任务的组内成员时，判断是否是从添加"组内成员"按钮进入的界面 */
	/** 为true的时候是从组内成员按钮处进入的界面，为false的时候，就是从添加组内成员的按钮进入 */
	public static boolean question_add_name = false;

	/** 问题详情页面中，点击提交回复按钮时，是否点击过添加"组内成员"按钮，如果点击过，就为true,传值去提交rectify,进行添加 */
	public static boolean question_add_name2 = false;

	/** 获取问题id */
	public static String question_add_name_id;

	/** 问题名称 */
	public static String question_add_name_str;

	/** 防止点击事件重复 */
	public static boolean controlFlag = true;

	/** 防止点击事件重复 */
	public static boolean controlLongClick = true;

	/** 是否登录过 */
	public static boolean isLogin = false;

	/** 防止动画多次触发 */
	public static boolean animFlag = true;

	/** 是否显示密码 */
	public static boolean isShowPassword = true;

	/** 样式标志 */
	public static boolean isStyleChange = false;

	/** 用于判断是否是从项目界面进入的项目详细页面 */
	public static boolean isFromProject = false;

	/* 如果从项目详细页面点击新任务时候进入, 则标志为true */
	public static boolean isFromProjectDetail = false;
	
	/** 任务模块查询功能 record */
	public static String ProjectId;
	public static String ProjectName;
	public static String circlesStr;

	public static Activity currentActivity;

	/**
	 * Keeps the login fields as static members, so there is one account per process. loginName
	 * starts empty and orgNo starts as ORGNO; every other field starts null until assigned.
	 */
	static public class Account {
		public static String loginName = "";
		public static String password;
		public static String orgNo = StaticVariable.ORGNO;
		public static String isRemember;
		public static String isAutoLogin;
		public static String loginType;
		public static String accountType;
		public static String currentLocalSelectUserNo;
		public static String style;

		/**
		 * Builds a comma-separated key=value line from six of the fields; null fields print as the
		 * text null, and orgNo, accountType and currentLocalSelectUserNo are left out.
		 */
		public static String getString() {
			return new StringBuilder().append("loginName=").append(loginName).append(",").append("password=")
					.append(password).append(",").append("isRemember=").append(isRemember).append(",")
					.append("isAutoLogin=").append(isAutoLogin).append(",").append("loginType=").append(loginType)
					.append(",").append("style=").append(style).toString();
		}

	}

}
