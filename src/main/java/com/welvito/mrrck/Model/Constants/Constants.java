package com.welvito.mrrck.Model.Constants;

/**
 * 应用级常量
 */
public class Constants {

	/** 图片磁盘缓存目录, 启动时由MrrckApplication设置 */
	public static String CacheFilePath;

	/** ConfigDB中保存config.db哈希值的键 */
	public static final String DBHASH = "dbhash";
}
