/*
 * Holds two counters, resumes sent and interviews waiting, plus a list of Banner ads, each behind
 * a plain getter and setter; the counters default to 0 and the list to null.
 */
package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.Banner;

import java.util.List;

public class MemberindexdataResponseBean {
	// 用户发送的简历个数
	private int resumeSendNum;
	// 待面试数
	private int waitInterviewNum;
	// 广告列表
	private List<Banner> adList;

	public int getWaitInterviewNum() {
		return waitInterviewNum;
	}

	public void setWaitInterviewNum(int waitInterviewNum) {
		this.waitInterviewNum = waitInterviewNum;
	}

	public int getResumeSendNum() {
		return resumeSendNum;
	}

	public void setResumeSendNum(int resumeSendNum) {
		this.resumeSendNum = resumeSendNum;
	}

	public List<Banner> getAdList() {
		return adList;
	}

	public void setAdList(List<Banner> adList) {
		this.adList = adList;
	}

}
