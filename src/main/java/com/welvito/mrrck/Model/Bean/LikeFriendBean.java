package com.welvito.mrrck.Model.Bean;

/**
 * 点赞的好友
 */
public class LikeFriendBean {
	private int id;
	private String nickname;

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
