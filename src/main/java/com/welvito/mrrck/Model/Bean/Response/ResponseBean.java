package com.welvito.mrrck.Model.Bean.Response;

/**
 * 接口返回的外层数据; result "1000" means success
 */
public class ResponseBean {
	private String result;
	private String msg;
	private String tid;
	private String session;
	/** the data object as JSON text */
	private String data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
