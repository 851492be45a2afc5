package com.welvito.mrrck.Model.Bean;

/**
 * Request to create a bar. isPrivate "0" means public and "1" means private. size is the bar's
 * scale.
 */
public class CreateBarBean {
	/*
	 * 	"size": "", #规模
		"name": "", 
		"isPrivate": "",//0 否  1 是
		"notice":""
	 */
	public String size;
	public String name;
	public String isPrivate;
	public String notice;
}
