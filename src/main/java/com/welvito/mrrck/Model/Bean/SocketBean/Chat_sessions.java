/*
 * Serializable row type for the chat_sessions table, one row per conversation in the chat list. It
 * pairs the partner or group (chat_id, chat_name, chat_type, chat_iconurl) with a copy of that
 * conversation's latest message (id, sender, time, read and send flags, content and content type),
 * plus an unread counter and pinning data. The class only stores values: nothing here refreshes
 * the copied message fields or unread_count, so callers must keep them in step with the message
 * tables. The local auto-increment id is the @Id key.
 */
package com.welvito.mrrck.Model.Bean.SocketBean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 聊过天的用户或群的和它最后一条消息 （聊天列表数据）
 */
@TABLE(name = "chat_sessions")
public class Chat_sessions implements Serializable {

    /**
     * 自增id
     */
    @Id
    @COLUMN(name = "id")
   private int id;

    /**
     * 最后一条消息id
     */
    @COLUMN(name = "last_messgae_id")
   private int last_messgae_id;

    /**
     * 最后一条消息发送者uid
     */
    @COLUMN(name = "last_message_send_uid")
   private int last_message_send_uid;
   
    /**
     * 最后一条消息发送者名称
     */
    @COLUMN(name = "last_message_send__uname")
   private String last_message_send__uname;

    /**
     * 最后一条消息时间
     */
    @COLUMN(name = "last_message_time")
   private int last_message_time;

    /**
     * 最后一条消息是否已读
     */
    @COLUMN(name = "last_message_is_read")
   private int last_message_is_read;

    /**
     * 最后一条消息发送者是会话者(0=未发送,1=已发送)
     */
    @COLUMN(name = "last_message_is_send")
   private int last_message_is_send;

    /**
     * 最后一条消息发送状态(0=未发送，1=已发送，2=发送失败)
     */
    @COLUMN(name = "last_message_send_status")
   private int last_message_send_status;
   
    /**
     * 聊天的用户id
     */
    @COLUMN(name = "chat_id")
   private int chat_id;

    /**
     * 聊天的用户名称
     */
    @COLUMN(name = "chat_name")
   private String chat_name;

    /**
     * 聊天类型 (1=单聊,2=群聊)
     */
    @COLUMN(name = "chat_type")
   private int chat_type;

    /**
     * 聊天的用户图标url
     */

    @COLUMN(name = "chat_iconurl")
   private String chat_iconurl;

    /**
     * 对应消息的内容
     */
    @COLUMN(name = "chat_content")
   private String chat_content;

    /**
     * 对应消息的类型
     */
    @COLUMN(name = "chat_content_type")
   private int chat_content_type;

    /**
     * 未读消息总数
     */
    @COLUMN(name = "unread_count")
   private int unread_count;

    /**
     *此会话是否置顶
     */
    @COLUMN(name = "is_sticky")
   private int is_sticky;

    /**
     * 此会话置顶时间
     */
    @COLUMN(name = "sticky_time")
   private int sticky_time;

	/**
	 * Prints the fields directly, without getters, in declaration order.
	 */
	@Override
	public String toString() {
		return "Chat_sessions [id=" + id + ", last_messgae_id="
				+ last_messgae_id + ", last_message_send_uid="
				+ last_message_send_uid + ", last_message_send__uname="
				+ last_message_send__uname + ", last_message_time="
				+ last_message_time + ", last_message_is_read="
				+ last_message_is_read + ", last_message_is_send="
				+ last_message_is_send + ", last_message_send_status="
				+ last_message_send_status + ", chat_id=" + chat_id
				+ ", chat_name=" + chat_name + ", chat_type=" + chat_type
				+ ", chat_iconurl=" + chat_iconurl + ", chat_content="
				+ chat_content + ", chat_content_type=" + chat_content_type
				+ ", unread_count=" + unread_count + ", is_sticky=" + is_sticky
				+ ", sticky_time=" + sticky_time + "]";
	}

	/**
	 * id is the session's own local key and is separate from last_messgae_id.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The column and the accessors spell it last_messgae_id, and any query or mapping must use
	 * that exact spelling.
	 */
	public int getLast_messgae_id() {
		return last_messgae_id;
	}

	public void setLast_messgae_id(int last_messgae_id) {
		this.last_messgae_id = last_messgae_id;
	}

	public int getLast_message_send_uid() {
		return last_message_send_uid;
	}

	public void setLast_message_send_uid(int last_message_send_uid) {
		this.last_message_send_uid = last_message_send_uid;
	}

	/**
	 * The double underscore in last_message_send__uname belongs to both the field name and the
	 * column name.
	 */
	public String getLast_message_send__uname() {
		return last_message_send__uname;
	}

	public void setLast_message_send__uname(String last_message_send__uname) {
		this.last_message_send__uname = last_message_send__uname;
	}

	/**
	 * An int time value; this class does no ordering by it or by sticky_time.
	 */
	public int getLast_message_time() {
		return last_message_time;
	}

	public void setLast_message_time(int last_message_time) {
		this.last_message_time = last_message_time;
	}

	public int getLast_message_is_read() {
		return last_message_is_read;
	}

	public void setLast_message_is_read(int last_message_is_read) {
		this.last_message_is_read = last_message_is_read;
	}

	/**
	 * last_message_is_send and last_message_send_status are separate columns, and the status also
	 * has the value 2 for a failed send; neither setter updates the other.
	 */
	public int getLast_message_is_send() {
		return last_message_is_send;
	}

	public void setLast_message_is_send(int last_message_is_send) {
		this.last_message_is_send = last_message_is_send;
	}

	public int getLast_message_send_status() {
		return last_message_send_status;
	}

	public void setLast_message_send_status(int last_message_send_status) {
		this.last_message_send_status = last_message_send_status;
	}

	/**
	 * Read chat_id together with chat_type, whose documented values are 1 for one-to-one and 2 for
	 * a group.
	 */
	public int getChat_id() {
		return chat_id;
	}

	public void setChat_id(int chat_id) {
		this.chat_id = chat_id;
	}

	public String getChat_name() {
		return chat_name;
	}

	public void setChat_name(String chat_name) {
		this.chat_name = chat_name;
	}

	public int getChat_type() {
		return chat_type;
	}

	public void setChat_type(int chat_type) {
		this.chat_type = chat_type;
	}

	public String getChat_iconurl() {
		return chat_iconurl;
	}

	public void setChat_iconurl(String chat_iconurl) {
		this.chat_iconurl = chat_iconurl;
	}

	/**
	 * chat_content is a copy of the matching message's text, held apart from the message tables,
	 * so it does not change when those rows change.
	 */
	public String getChat_content() {
		return chat_content;
	}

	public void setChat_content(String chat_content) {
		this.chat_content = chat_content;
	}

	public int getChat_content_type() {
		return chat_content_type;
	}

	public void setChat_content_type(int chat_content_type) {
		this.chat_content_type = chat_content_type;
	}

	/**
	 * Only a stored count: the setter accepts any int, and nothing here increments it or resets it
	 * when messages are read.
	 */
	public int getUnread_count() {
		return unread_count;
	}

	public void setUnread_count(int unread_count) {
		this.unread_count = unread_count;
	}

	/**
	 * is_sticky and sticky_time are set separately, so clearing one leaves the other as stored.
	 */
	public int getIs_sticky() {
		return is_sticky;
	}

	public void setIs_sticky(int is_sticky) {
		this.is_sticky = is_sticky;
	}

	public int getSticky_time() {
		return sticky_time;
	}

	public void setSticky_time(int sticky_time) {
		this.sticky_time = sticky_time;
	}

  
}
