/*
 * Holds one user's entry in a friend relation list, with public fields set directly and a toString
 * that prints all eight of them.
 */
package com.welvito.mrrck.Model.Bean.Response;

public class FriendBean {
	// 好友的ID
	public int id;
	// 用户的昵称
	public String nickname;
	// 用户的头像
	public String avatar;
	// 用户所在城市（居住地址）
	public int liveCity;
	// 用户性别，0：女，1：男
	public int gender;
	// 用户的职位
	public int position;
	// 与当前用户的关系（1：是当前用户的粉丝,2：是当前用户的朋友,3：当前用户的关注,4:当前用户自己）
	public int friendStatus;
	/**
	 * Only office has a getter and setter; the other fields are read and written directly.
	 */
	public String office;

	@Override
	public String toString() {
		return "FriendBean [id=" + id + ", nickname=" + nickname + ", avatar="
				+ avatar + ", liveCity=" + liveCity + ", gender=" + gender
				+ ", position=" + position + ", friendStatus=" + friendStatus
				+ ", office=" + office + "]";
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

}
