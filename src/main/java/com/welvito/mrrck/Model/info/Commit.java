/*
 * Holds one user's profile fields, filled either positionally through the 22-argument constructor
 * or from a JSON object by BuilderByJSONObject. The JSON builder treats every field as a required
 * key and stops at the first one it cannot read, so a partly filled object is possible. Getters
 * and setters are plain field accessors with no checks.
 */
package com.welvito.mrrck.Model.info;

import org.json.JSONObject;

public class Commit {
	private String office;
	private String mail;
	private int sex;
	private String nickname;
	private String other_tel;
	private String com_id;
	private String tel;
	private int type;
	private String avatar;
	private String business;
	private String content;
	private int authority;
	private String user_name;
	private String sub_avatar;
	private long create_date;
	private String weixin;
	private String token;
	private int rid;
	private String address;
	private int user_id;
	private String two_code;
	private String signature;

	/**
	 * Reads 22 keys with org.json getters, which throw JSONException when a key is absent or
	 * cannot be converted, and the catch only prints the trace. Fields are assigned in the order
	 * listed. If "tel" is missing, office through com_id get the new values while tel and
	 * everything after it keep their previous ones.
	 */
	public void BuilderByJSONObject(JSONObject json) {
		try {
			this.office = json.getString("office");
			this.mail = json.getString("mail");
			// sex, type, authority, rid and user_id are read as ints; a value that cannot be
			// converted stops the builder at that key, just like a missing key.
			this.sex = json.getInt("sex");
			this.nickname = json.getString("nickname");
			this.other_tel = json.getString("other_tel");
			this.com_id = json.getString("com_id");
			this.tel = json.getString("tel");
			this.type = json.getInt("type");
			this.avatar = json.getString("avatar");
			this.business = json.getString("business");
			this.content = json.getString("content");
			this.authority = json.getInt("authority");
			this.user_name = json.getString("user_name");
			this.sub_avatar = json.getString("sub_avatar");

			// From here on, values go through the setters, which store them unchanged, so the
			// effect is the same as the direct assignments above.
			this.setCreate_date(json.getLong("create_date"));
			this.setWeixin(json.getString("weixin"));
			this.setToken(json.getString("token"));
			this.setRid(json.getInt("rid"));
			this.setAddress(json.getString("address"));
			this.setUser_id(json.getInt("user_id"));
			this.setTwo_code(json.getString("two_code"));
			this.setSignature(json.getString("signature"));
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOther_tel() {
		return other_tel;
	}

	public void setOther_tel(String other_tel) {
		this.other_tel = other_tel;
	}

	public String getCom_id() {
		return com_id;
	}

	public void setCom_id(String com_id) {
		this.com_id = com_id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getSub_avatar() {
		return sub_avatar;
	}

	public void setSub_avatar(String sub_avatar) {
		this.sub_avatar = sub_avatar;
	}

	public long getCreate_date() {
		return create_date;
	}

	public void setCreate_date(long create_date) {
		this.create_date = create_date;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getTwo_code() {
		return two_code;
	}

	public void setTwo_code(String two_code) {
		this.two_code = two_code;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Takes all 22 values positionally in field declaration order. Many neighbours share a type,
	 * such as office and mail, which are both String, so swapped arguments compile without error.
	 */
	public Commit(String office, String mail, int sex, String nickname,
			String other_tel, String com_id, String tel, int type,
			String avatar, String business, String content, int authority,
			String user_name, String sub_avatar, long create_date,
			String weixin, String token, int rid, String address, int user_id,
			String two_code, String signature) {
		super();
		this.office = office;
		this.mail = mail;
		this.sex = sex;
		this.nickname = nickname;
		this.other_tel = other_tel;
		this.com_id = com_id;
		this.tel = tel;
		this.type = type;
		this.avatar = avatar;
		this.business = business;
		this.content = content;
		this.authority = authority;
		this.user_name = user_name;
		this.sub_avatar = sub_avatar;
		this.create_date = create_date;
		this.weixin = weixin;
		this.token = token;
		this.rid = rid;
		this.address = address;
		this.user_id = user_id;
		this.two_code = two_code;
		this.signature = signature;
	}

	/**
	 * Leaves every field null or 0 until BuilderByJSONObject or the setters fill it.
	 */
	public Commit() {
		super();
	}

}
