/*
 * Pairs a count with a sending user's id in two public fields.
 */
package com.welvito.mrrck.Model.info;

public class SingleLeaveMsgItem {
	public int count;
	public int send_user_id;
	public SingleLeaveMsgItem(){
	}
}
