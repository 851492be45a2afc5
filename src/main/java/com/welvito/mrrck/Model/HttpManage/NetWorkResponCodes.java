/*
 * Integer and string result codes for network replies. Its SUCCESS is the int 0, the same what
 * value SendRequest.handleResponse posts for a non-empty reply, while NETWORK_ERROR 600 is what it
 * posts for an empty one and 601 is what BaseRequest posts on a connect timeout. The error and
 * collection codes repeat those in MessageResponCodes.
 */
package com.welvito.mrrck.Model.HttpManage;

public class NetWorkResponCodes {
	// ---------------网络请求-------------
	public static final int SUCCESS = 0;
	// 网络链接出错
	public static final int NETWORK_ERROR = 600;
	// 网络超时
	public static final int NETWORK_TIMEOUT_ERROR = 601;

	// XML解析错误
	public static final int XML_PARSER_ERROR = 1;
	// 其他错误
	public static final int OTHER_ERROR = -1;
	// 用户名或密码错误
	public static final int CODE_USERID_PWD_ERROR = 444;

	/** [99] 未支持的请求 */
	public static final int CODE_COMMON_NOCMD = 99;

	/** [101] 查询数据失败 */
	public static final int CODE_COMMON_DBFAILED = 101;

	/** [102] 查询服务失败 */
	public static final int CODE_COMMON_QOFAILED = 102;

	/** [103] es 请求失败 */
	public static final int CODE_COMMON_ElEFAILED = 103;

	/** [104] 服务发生故障 */
	public static final int CODE_COMMON_BUSFAILED = 104;

	/** 服务器内部错误 */
	public static final int CODE_COMMON_SERVERERROR = 105;

	/**
	 * Same six-digit strings as MessageResponCodes.RESPONSE_CODE, read as
	 * NetWorkResponCodes.RESPONSE_CODE.X without an instance; if one copy changes, the other has
	 * to match.
	 */
	public final class RESPONSE_CODE {
		/** 再次登录的时候，用户名或密码错误” */
		public static final String LOGIN_PSWD_ERROR = "001002";
		/** 该用户不存在 */
		public static final String LOGIN_NO_USER = "001001";
		/** 成功 */
		public static final String SUCCESS = "000000";
		/** 服务器失败 */
		public static final String SERVER_FAILED = "000001";
	}
	// 101X 采集上报接口机错码
	/** [10010] 结束采集上报设备日志成功，转发接口机成功 */
	public static final int CODE_COLLECT_DEVCIE_QIUT_SUCCESS = 10010;
	/** [10011] 结束采集上报设备日志失败，转发接口机失败 */
	public static final int CODE_COLLECT_DEVCIE_QIUT_FAIL = 10011;
	/** [10012] 已经操作，无法重复操作 */
	public static final int CODE_SOS_OPERATORED = 10012;

	// 默认失败
	public static final int ATTENDANCELEAVE_FAIL = 2;
	// 最大返回记录数
	public static final int MAX_ROW_COUNT = 4000;

}
