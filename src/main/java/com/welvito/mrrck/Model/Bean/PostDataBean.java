/*
 * Carries one posted data envelope: the cmd, op, tid, ts and session strings, set together by the
 * constructor. A params object of any type carries the request-specific payload.
 */
package com.welvito.mrrck.Model.Bean;

public class PostDataBean {
	private String cmd;
	private String op;
	private String tid;
	private String ts;
	private String session;
	private Object params;

	/**
	 * All six values are stored as given, with no null checks; the last argument, o, becomes
	 * params.
	 */
	public PostDataBean(String cmd, String op, String tid, String ts, String session, Object o) {
		this.cmd = cmd;
		this.op = op;
		this.tid = tid;
		this.ts = ts;
		this.session = session;
		this.params = o;
	}

	public String getCmd() {
		return cmd;
	}

	/**
	 * Returns the payload object itself, so changes made through the returned reference show in
	 * this bean.
	 */
	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

}
