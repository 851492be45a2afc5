/*
 * Holds one chat message as a row mapped by the custom TABLE/COLUMN/ID annotations, plus a few
 * fields that carry no COLUMN annotation. builderByJson fills it from a server JSON object. It
 * keeps the raw Base64 content next to its decoded text, takes type from the decoded payload, and
 * takes msg_key from the JSON or from an MD5 digest. builderByType and builderByJson read the
 * loginBean id from MrrckApplication in their private-chat and digest paths, so a logged-in user
 * must exist before then. compareTo puts pinned items (non-zero zhiding_id) ahead of the rest,
 * then orders by descending id.
 */
package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;
import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.Utils.MD5Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@TABLE(name = "ChatMessageItem")
public class ChatMessageItem implements Serializable, Comparable<ChatMessageItem> {
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key column; neither constructor nor either builder method assigns it, so it stays 0
	 * unless set from outside.
	 */
	@ID
	@COLUMN(name = "_id")
	private int _id;

	/**
	 * Message body as received, which means it is still Base64-encoded when builderByJson fills
	 * it; uncontent holds the decoded text.
	 */
	@COLUMN(name = "content")
	private String content;
	@COLUMN(name = "uncontent")
	private String uncontent;
	@COLUMN(name = "time")
	private long time;
	@COLUMN(name = "type")
	private String type;
	@COLUMN(name = "user_from")
	private String user_from;

	@COLUMN(name = "user_to")
	private String user_to;

	@COLUMN(name = "fromtype")
	private int fromtype;
	/**
	 * Set to 1 by builderByJson and to the caller's value by builderByType; it is kept as an int
	 * rather than a boolean.
	 */
	@COLUMN(name = "is_message")
	private int is_message;

	/**
	 * Carries no COLUMN annotation, unlike the fields around it; nothing in this class assigns it
	 * except its setter.
	 */
	private String friend_id;

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	@COLUMN(name = "forme")
	private int forme;

	// msg_key作为识别消息是否重复的标志
	@COLUMN(name = "msg_key")
	private String msg_key;
	/**
	 * Sort key for unpinned items in compareTo, where higher values come first.
	 */
	@COLUMN(name = "message_id")
	private int message_id;
	@COLUMN(name = "user_name")
	private String user_name;
	@COLUMN(name = "sub_avatar")
	private String sub_avatar;
	/**
	 * No COLUMN annotation; it is set only through setGroup_id and read only by its getter and
	 * toString.
	 */
	private int group_id;
	@COLUMN(name = "isnew")
	private int isnew;
    @COLUMN(name="notok")
    private int notok;

	/**
	 * Pin rank read by compareTo. A value of 0 means not pinned, and any other value puts the item
	 * ahead of unpinned ones, larger first. No COLUMN annotation.
	 */
	private int zhiding_id;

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

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public String getMsg_key() {
		return msg_key;
	}

	public void setMsg_key(String msg_key) {
		this.msg_key = msg_key;
	}

	public String getUncontent() {
		return uncontent;
	}

	public void setUncontent(String uncontent) {
		this.uncontent = uncontent;
	}

	public int getIsnew() {
		return isnew;
	}

	public int getForme() {
		return forme;
	}

	public void setForme(int forme) {
		this.forme = forme;
	}

	public int getZhiding_id() {
		return zhiding_id;
	}

	public void setZhiding_id(int zhiding_id) {
		this.zhiding_id = zhiding_id;
	}

	/**
	 * Returns the same isnew value as getIsnew.
	 */
	public int isIsnew() {
		return isnew;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}

	public int getIs_message() {
		return is_message;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	/**
	 * Returns the same is_message value as getIs_message.
	 */
	public int isIs_message() {
		return is_message;
	}

	public void setIs_message(int is_message) {
		this.is_message = is_message;
	}

	/**
	 * For a group, cluster_id becomes the decimal text of id (42 gives "42"). Otherwise user_to is
	 * filled by comparing user_from with the logged-in id, so user_from must be non-null.
	 * is_message takes isMessage in both cases.
	 */
	public void builderByType(boolean isgroup, int isMessage, int id) {
		if (isgroup) {
			this.cluster_id = id + "";
		} else {
			if (user_from.equals(MrrckApplication.getInstance().loginBean
					.getId())) {
				this.user_to = user_from;
			} else {
				user_to = MrrckApplication.getInstance().loginBean.getId();
			}
		}
		this.is_message = isMessage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFromtype() {
		return fromtype;
	}

	public void setFromtype(int fromtype) {
		this.fromtype = fromtype;
	}

	/**
	 * Sets only content, time, type, sender and fromtype; every other field keeps its default
	 * (null or 0), so the routing fields still need builderByType or the setters.
	 */
	public ChatMessageItem(String content, long time, String type,
			String send_user_id, int fromtype) {
		super();
		this.content = content;
		this.time = time;
		this.type = type;
		this.user_from = send_user_id;
		this.fromtype = fromtype;

	}

	public ChatMessageItem() {
		super();
	}

	/**
	 * Group id as text. builderByJson sets it to "" for private messages, so an empty string, not
	 * null, marks a private message built from JSON.
	 */
	@COLUMN(name = "cluster_id")
	private String cluster_id;

	public String getCluster_id() {
		return cluster_id;
	}

	public void setCluster_id(String cluster_id) {
		this.cluster_id = cluster_id;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public int compareTo(ChatMessageItem another) {
		int no1 = this.message_id;
		int no2 = another.getMessage_id();
		int res = 0;
		if (this.zhiding_id == 0 && another.getZhiding_id() == 0) {
			if (no2 > no1) {
				res = 1;
			} else if (no2 < no1) {
				res = -1;
			} else {
				res = 0;
			}
		} else if (this.zhiding_id != 0 && another.getZhiding_id() == 0) {
			res = -1;// 自己放在前面自己
		} else if (this.zhiding_id == 0 && another.getZhiding_id() != 0) {
			res = 1;
		} else if (this.zhiding_id != 0 && another.getZhiding_id() != 0) {
			if (this.zhiding_id > another.getZhiding_id()) {
				res = -1;
			} else if (this.zhiding_id < another.getZhiding_id()) {
				res = 1;
			} else {
				res = 0;
			}
		}
		return res;
	}

	// 用于标记是否置顶显示
	private boolean showtop = false;

	public boolean isShowtop() {
		return showtop;
	}

	public void setShowtop(boolean showtop) {
		this.showtop = showtop;
	}

	public int getNotok() {
		return notok;
	}

	public void setNotok(int notok) {
		this.notok = notok;
	}

	/**
	 * content, message_id, time and user_from are required. A missing one throws into the outer
	 * catch, which only prints the trace, so fields assigned before it are updated and later ones
	 * keep their old values. messageFromUserID becomes cluster_id for a group, or user_to when the
	 * logged-in user sent a private message.
	 */
	public void builderByJson(JSONObject json, boolean isGroup,
			int messageFromUserID) {
		try {
			content = json.getString("content");
			uncontent = new String(Base64.decode(json.getString("content")));
			message_id = json.getInt("message_id");
			time = json.getLong("time");

			 // Without a msg_key in the JSON, the key is the MD5 of login id, time and content
			 // joined as text. For id "7", time 1500 and content "abc", the input is "71500abc",
			 // so the same message received twice by the same user gets the same key.
			 msg_key=json.has("msg_key") ? json.getString("msg_key") : MD5Utils.MD5For32(MrrckApplication.getInstance().loginBean.getId()+time+content);

			// The decoded content is parsed again as JSON only to read content_type; if it is not
			// JSON or lacks that key, type ends up as "".
			String jsonstr = new String(Base64.decode(json
					.getString("content")));
			String xin = "";
			try {
				JSONObject tempjson = new JSONObject(jsonstr);
				if (tempjson.has("content_type")) {
					xin = tempjson.getString("content_type");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			type = xin;
			sub_avatar = json.has("sub_avatar") ? json.getString("sub_avatar")
					: "";
			user_name = json.has("user_name") ? json.getString("user_name") : "";
			// Both branches below overwrite this user_to, so the JSON value never survives.
			user_to = json.has("user_to") ? json.getString("user_to") : "";
            // A freshly parsed message always gets notok 0, isnew 0 and is_message 1, whatever the
            // object held before.
            notok=0;
			isnew = 0;
			is_message = 1;

			if (isGroup) {
				user_from = json.getString("user_from");
				cluster_id = messageFromUserID+"";
				 user_to = "";
			} else {
				user_from = json.getString("user_from");
				cluster_id = "";
				// Private chat: when the logged-in user sent it, the peer messageFromUserID is the
				// recipient (login "7", sender "7", peer 12 gives user_to "12"); otherwise the
				// logged-in user is the recipient.
				if (user_from.equals(MrrckApplication.getInstance().loginBean
						.getId())) {
					user_to = messageFromUserID+"";
				} else {
					user_to = MrrckApplication.getInstance().loginBean.getId();
				}
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}

	}

	@Override
	public String toString() {
		// Labels differ from field names: time prints as add_time, user_from as send_user_id and
		// user_to as send_id.
		return "ChatMessageItem [friend_id=" + friend_id + ", _id=" + _id
				+ ", content=" + content + ", uncontent=" + uncontent
				+ ", add_time=" + time + ", type=" + type + ", send_user_id="
				+ user_from + ", fromtype=" + fromtype + ", is_message="
				+ is_message + ", forme=" + forme + ", msg_key=" + msg_key
				+ ", message_id=" + message_id + ", user_name=" + user_name
				+ ", sub_avatar=" + sub_avatar + ", group_id=" + group_id
				+ ", isnew=" + isnew + ", notok=" + notok + ", zhiding_id="
				+ zhiding_id + ", cluster_id=" + cluster_id + ", send_id="
				+ user_to + ", showtop=" + showtop + "]";
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getUser_from() {
		return user_from;
	}

	public void setUser_from(String user_from) {
		this.user_from = user_from;
	}

	public String getUser_to() {
		return user_to;
	}

	public void setUser_to(String user_to) {
		this.user_to = user_to;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
