package com.welvito.mrrck.Model.Bean;

/**
 * type "1" comments on the post directly; "2" replies to comment toCommentId.
 */
public class DocommentBean {
	
	/*
	 * {
	 * 	"postsId": "1",
	 *  "type": "",   #1: 直接评论  	 2: 对别人的评论进行回复
	 *  "toCommentId": "",
	 *  "content": "回复"
	 * }
	 */

	public String postsId;
	public String type;
	public String toCommentId;
	public String content;
}
