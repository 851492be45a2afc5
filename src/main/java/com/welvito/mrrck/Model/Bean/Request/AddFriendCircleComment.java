package com.welvito.mrrck.Model.Bean.Request;

/**
 * 朋友圈评论请求 (Posts/addcirclecomment)
 */
public class AddFriendCircleComment {
	private int postsId;
	private int toCommentId;
	private String content;

	public AddFriendCircleComment(int postsId, int toCommentId, String content) {
		this.postsId = postsId;
		this.toCommentId = toCommentId;
		this.content = content;
	}
}
