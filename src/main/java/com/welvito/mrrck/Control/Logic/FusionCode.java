package com.welvito.mrrck.Control.Logic;

import android.net.Uri;

import com.welvito.mrrck.Model.Constants.RequestConsts;

/**
 * 融合常量
 * 
 */
public class FusionCode {

	/**
	 * Content URI of the telephony carriers table, pointing at the preferred APN row.
	 */
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	/**
	 * Copied from RequestConsts.IMAGE_URL, which sets it again whenever the saved address changes.
	 */
	public static String IAMGE_URL = RequestConsts.IMAGE_URL;
	// Requset请求模块的消息代码
	public static final int MSG_REQUEST_CANCLE = 0x00;
	/**
	 * The three timeouts work out to 10000, 30000 and 60000.
	 */
	public static final int MAX_CONNECTION_TIMEOUT = 10 * 1000;
	public static final int MAX_UPLOAD_TIMEOUT = 30 * 1000;
	public static final int DOWNLOAD_CONNECTION_TIMEOUT = 60 * 1000;

	/**
	 * The download codes run from 3000 to 3005 in steps of one.
	 */
	public static final int MSG_DOWNLOAD_START = 0xbb8;
	public static final int MSG_DOWNLOAD_REFRESH = 0xbb9;
	public static final int MSG_DOWNLOAD_PROCESS = 0xbba;
	public static final int MSG_DOWNLOAD_SUCCESS = 0xbbb;
	public static final int MSG_DOWNLOAD_FAILED = 0xbbc;
	public static final int MSG_DOWNLOAD_CANCLED = 0xbbd;

	/**
	 * The upload codes run from 4000 to 4005, so they never overlap the download codes.
	 */
	public static final int MSG_UPLOAD_START = 0xfa0;
	public static final int MSG_UPLOAD_REFRESH = 0xfa1;
	public static final int MSG_UPLOAD_PROCESS = 0xfa2;
	public static final int MSG_UPLOAD_SUCCESS = 0xfa3;
	public static final int MSG_UPLOAD_FAILED = 0xfa4;
	public static final int MSG_UPLOAD_CANCLED = 0xfa5;

	public static final int NETWORK_ERROR = 500;// 错误
	public static final int NETWORK_CANCLE = 521;// 取消
	public static final int NETWORK_TIMEOUT_ERROR = 520;// 网络超时

	// 返回参数是json对象
	public static final int RETURN_JSONOBJECT = 0x12c;
	// 返回参数是json数组
	public static final int RETURN_JSONARRAY = 0x12d;
	// 返回参数是图片
	public static final int RETURN_BITMAP = 0x12e;

}
