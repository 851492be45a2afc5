package com.welvito.mrrck.Model.Bean.Request;

/**
 * 删除工作/培训经历请求 (Resume/delworkexp, deltrainexp)
 */
public class DeleteExperienceBean {
	private int expId;

	public void setExpId(int expId) {
		this.expId = expId;
	}
}
