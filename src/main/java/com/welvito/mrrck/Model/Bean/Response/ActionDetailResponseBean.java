package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.LinkBean;

/**
 * 同城活动详情 (Activity/detail)
 */
public class ActionDetailResponseBean {
	private int id;
	private String title;
	private String content;
	private String photos;
	private int beginDate;
	private int endDate;
	private int applyEndDate;
	private String address;
	private int applyNum;
	private int createUser;
	/** the user's sign-up status when the reply has applyStatus */
	private int status;
	/** JSON text {url, title} */
	private String link;
	private LinkBean linkBean;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public int getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(int beginDate) {
		this.beginDate = beginDate;
	}

	public int getEndDate() {
		return endDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public int getApplyEndDate() {
		return applyEndDate;
	}

	public void setApplyEndDate(int applyEndDate) {
		this.applyEndDate = applyEndDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getApplyNum() {
		return applyNum;
	}

	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	public int getCreateUser() {
		return createUser;
	}

	public void setCreateUser(int createUser) {
		this.createUser = createUser;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public LinkBean getBean() {
		return linkBean;
	}

	public void setBean(LinkBean linkBean) {
		this.linkBean = linkBean;
	}
}
