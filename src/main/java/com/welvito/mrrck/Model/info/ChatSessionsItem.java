/*
 * Holds one chat-session summary row mapped by the TABLE/COLUMN/ID annotations. It records the
 * current and peer user ids and names, the last content and time, the peer avatar, msg_key and two
 * int flags. The ten-argument constructor sets every column except the id key, and compareTo
 * treats every pair as equal.
 */
package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "ChatSessionsItem")
public class ChatSessionsItem implements Serializable, Comparable<ChatSessionsItem> {
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key; the ten-argument constructor does not set it, so it stays 0 unless assigned
	 * through setId.
	 */
	@ID
	@COLUMN(name = "id")
	private int id;
	@COLUMN(name = "current_user_id")
	private int current_user_id;
	@COLUMN(name = "current_user_name")
	private String current_user_name;
	@COLUMN(name = "chat_user_id")
	private int chat_user_id;
	@COLUMN(name = "chat_user_name")
	private String chat_user_name;
	@COLUMN(name = "content")
	private String content;
	@COLUMN(name = "time")
	private long time;
	@COLUMN(name = "chat_user_avatar")
	private String chat_user_avatar;
	@COLUMN(name="msg_key")
	private String msg_key;
	/**
	 * Int flag set only through the constructor or its setter; this class never reads it except in
	 * its getter.
	 */
	@COLUMN(name="isStranger")
	private int isStranger;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Declared after its accessors; like isStranger, it is an int stored under its own column.
     */
    @COLUMN(name = "isRead")
    private int isRead;

	public int getIsStranger() {
		return isStranger;
	}

	public void setIsStranger(int isStranger) {
		this.isStranger = isStranger;
	}

	public String getMsg_key() {
		return msg_key;
	}

	public void setMsg_key(String msg_key) {
		this.msg_key = msg_key;
	}

	public ChatSessionsItem() {
		super();
	}

	
	public String getChat_user_name() {
		return chat_user_name;
	}
	public void setChat_user_name(String chat_user_name) {
		this.chat_user_name = chat_user_name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getCurrent_user_name() {
		return current_user_name;
	}
	public void setCurrent_user_name(String current_user_name) {
		this.current_user_name = current_user_name;
	}
	/**
	 * Arguments map one-to-one onto columns in declaration order, except that msgkey fills
	 * msg_key; id is left 0.
	 */
	public ChatSessionsItem(int current_user_id, String current_user_name,
			int chat_user_id, String chat_user_name, String content, long time,
			String chat_user_avatar, String msgkey, int isStranger,int isRead) {
		this.current_user_id = current_user_id;
		this.current_user_name = current_user_name;
		this.chat_user_id = chat_user_id;
		this.chat_user_name = chat_user_name;
		this.content = content;
		this.time = time;
		this.chat_user_avatar = chat_user_avatar;
		this.msg_key = msgkey;
		this.isStranger = isStranger;
        this.isRead=isRead;
	}

	public int getCurrent_user_id() {
		return current_user_id;
	}

	public void setCurrent_user_id(int current_user_id) {
		this.current_user_id = current_user_id;
	}

	public int getChat_user_id() {
		return chat_user_id;
	}

	public void setChat_user_id(int chat_user_id) {
		this.chat_user_id = chat_user_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getChat_user_avatar() {
		return chat_user_avatar;
	}

	public void setChat_user_avatar(String chat_user_avatar) {
		this.chat_user_avatar = chat_user_avatar;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Always returns 0, so any sort using this ordering sees all sessions as equal; a stable sort
	 * such as Collections.sort keeps their existing order.
	 */
	@Override
	public int compareTo(ChatSessionsItem another) {
		return 0;
	}

}
