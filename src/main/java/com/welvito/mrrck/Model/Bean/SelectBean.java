/*
 * Wraps one selecter String, set through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.welvito.mrrck.Model.Bean;

public class SelectBean {
	
	public String selecter;
	
	
	
	public String getSelecter() {
		return selecter;
	}



	public void setSelecter(String selecter) {
		this.selecter = selecter;
	}



	public SelectBean(String selecter) {
		this.selecter = selecter;
	}



	public SelectBean() {}
}
