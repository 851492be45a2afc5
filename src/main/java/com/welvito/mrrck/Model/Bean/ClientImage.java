/*
 * Describes a local image by an integer ID and a file path.
 */
package com.welvito.mrrck.Model.Bean;

/**
 * 本地图片信息实体类.
 * 
 */
public class ClientImage {

	/** id. */
	private int id;

	/** 图片地址. */
	private String sd_path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSd_path() {
		return sd_path;
	}

	public void setSd_path(String sd_path) {
		this.sd_path = sd_path;
	}

	public ClientImage(String sd_path) {
		this.sd_path = sd_path;
	}

	/**
	 * Leaves the ID at 0 and the path at null until the setters are called.
	 */
	public ClientImage() {

	}

	@Override
	public String toString() {
		return "ClientImage [id=" + id + ", sd_path=" + sd_path + "]";
	}

}
