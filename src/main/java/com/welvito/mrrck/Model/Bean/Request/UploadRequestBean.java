package com.welvito.mrrck.Model.Bean.Request;

/**
 * 上传文件请求 (User/uploadavatar: 1 avatar, 2 background; User/uploadfile: 1 image, 2 voice)
 */
public class UploadRequestBean {
	private int type;

	public UploadRequestBean(int type) {
		this.type = type;
	}
}
