package com.welvito.mrrck.Model.Bean;

/**
 * Holds a comment's id and its text, both as strings.
 */
public class CommentCBean {
	
	/*
	 * {"id":"1" , // 评论ID
		 * "content": "新来" // 评论内容}
	 */

	public String id;
	public String content;
}
