package com.welvito.mrrck.Model.HttpManage.service.http;

/**
 * 请求状态的监听者
 */
public interface IStatusListener {

	/**
	 * 连接错误
	 *
	 * @param seq 连接序列号
	 * @param msg 错误信息描述
	 */
	public void onConnError(int seq, String msg);

	/**
	 * 连接超时
	 *
	 * @param seq 连接序列号
	 * @param msg 错误信息描述
	 */
	public void onTimeOut(int seq, String msg);

	/**
	 * 连接被终止
	 *
	 * @param seq 连接序列号
	 * @param msg 错误信息描述
	 */
	public void onCancle(int seq, String msg);
}
