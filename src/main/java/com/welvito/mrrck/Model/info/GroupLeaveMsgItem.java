/*
 * Mutable pair of a group id and an integer count, with public fields.
 */
package com.welvito.mrrck.Model.info;

public class GroupLeaveMsgItem {
	public int group_id;
	public int count;
}
