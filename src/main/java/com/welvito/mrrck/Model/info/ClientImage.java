/*
 * Pairs an int id with a path string; the one-argument constructor sets only the path, so id stays
 * 0.
 */
package com.welvito.mrrck.Model.info;

public class ClientImage {
	private int id;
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
		super();
		this.sd_path = sd_path;
	}

	public ClientImage() {
		super();
	}

}
