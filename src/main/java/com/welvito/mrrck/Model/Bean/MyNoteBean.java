package com.welvito.mrrck.Model.Bean;

/**
 * 我发布/收藏的帖子
 */
public class MyNoteBean {
	private int collectId;
	private int id;
	private int cateId;
	private String avatar;
	private String nickname;
	private String location;
	private String title;
	private String content;
	private String photos;
	private int pubDate;
	private int likeNum;
	private int commentNum;
	private int collectNum;
	private int topFlag;
	private int goodFlag;
	private int newFlag;

	public void setCollectId(int collectId) {
		this.collectId = collectId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public int getPubDate() {
		return pubDate;
	}

	public void setPubDate(int pubDate) {
		this.pubDate = pubDate;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}

	public void setGoodFlag(int goodFlag) {
		this.goodFlag = goodFlag;
	}

	public void setNewFlag(int newFlag) {
		this.newFlag = newFlag;
	}
}
