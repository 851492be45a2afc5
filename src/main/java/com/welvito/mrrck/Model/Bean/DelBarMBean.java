/*
 * Request body that removes one user from one bar.
 */
package com.welvito.mrrck.Model.Bean;

public class DelBarMBean {

	/*
	 * {
	"userId":"#用户Id",
	"barId":"#barId"
}
	 */
	public String userId;
	public String barId;
}
