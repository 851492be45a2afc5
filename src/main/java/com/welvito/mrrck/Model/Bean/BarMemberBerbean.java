/*
 * Request body for fetching one page of a bar's members.
 */
package com.welvito.mrrck.Model.Bean;

public class BarMemberBerbean {
	
	/*
	 * {
		"barId": "1",
		"page": "1",
		"perpage": "10"
	 * }
	 */

	public String barId;
	public String page;
	public String perpage;
}
