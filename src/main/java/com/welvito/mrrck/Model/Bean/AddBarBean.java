/*
 * Request body for applying to join a bar, holding the bar ID and the reason for applying.
 */
package com.welvito.mrrck.Model.Bean;

public class AddBarBean {
	/*
	 * { "barId": "1",
	"applyReason": "申请理由"
}
	 */

	public String barId;
	public String applyReason;
}
