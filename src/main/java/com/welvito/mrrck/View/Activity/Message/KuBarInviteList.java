package com.welvito.mrrck.View.Activity.Message;

/**
 * Invitations to join bars (Bar/invitelist), shown and answered like KuBarApplyList.
 */
public class KuBarInviteList extends KuBarApplyList {

	public KuBarInviteList() {
		type = "invite";
	}
}
