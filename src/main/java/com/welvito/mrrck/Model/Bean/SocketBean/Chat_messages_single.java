/*
 * Serializable row type for the chat_messages_single table, one message in a one-to-one
 * conversation. The local auto-increment id is the @Id key, and message_id and uuid identify the
 * message to the server. chat_uid names the conversation partner and send_uid the sender, followed
 * by the content, time, read and sent flags, chat type and a temporary file path. Getters and
 * setters copy values straight through.
 */
package com.welvito.mrrck.Model.Bean.SocketBean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 单聊消息实体类
 * 
 */
@TABLE(name = "chat_messages_single")
public class Chat_messages_single implements Serializable {

	/**
	 * Fixes the version of the serialized form, so Java serialization does not derive one from the
	 * shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id在本地表中自增
	 */
	@Id
	@COLUMN(name = "id")
	private int id;

	/**
	 * 服务器的消息id
	 */
	@COLUMN(name = "message_id")
	private int message_id;

	/**
	 * 消息的唯一标识
	 */
	@COLUMN(name = "uuid")
	private String uuid;

	/**
	 * 会话的用户id
	 */
	@COLUMN(name = "chat_uid")
	private int chat_uid;

	/**
	 * 发送消息的用户id
	 */
	@COLUMN(name = "send_uid")
	private int send_uid;

	/**
	 * 发送消息的用户名
	 */
	@COLUMN(name = "send_uname")
	private String send_uname;

	/**
	 * 发送状态
	 */
	@COLUMN(name = "send_status")
	private int send_status;

	/**
	 * 发送的内容
	 */
	@COLUMN(name = "content")
	private String content;

	/**
	 * 内容类型(1=文本)
	 */
	@COLUMN(name = "content_type")
	private int content_type;

	/**
	 * 消息的时间
	 */
	@COLUMN(name = "time")
	private int time;

	/**
	 * 消息是否已读(0=未读,1=已读)
	 */
	@COLUMN(name = "is_read")
	private int is_read;

	/**
	 * 聊天类型 (1=单聊,2=群聊)
	 */
	@COLUMN(name = "chat_type")
	private int chat_type;
	
	/**
     * 临时文件地址
     */
    @COLUMN(name = "tmp_local_path")
    private String tmp_local_path;
    /**
     * 消息是否发送(0=未发送,1=已发送)
     */
    @COLUMN(name = "is_send")
    private int is_send;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * chat_uid groups messages by conversation, while send_uid records who wrote the message; they
	 * are separate columns, and the setters do not tie them together.
	 */
	public int getChat_uid() {
		return chat_uid;
	}

	public void setChat_uid(int chat_uid) {
		this.chat_uid = chat_uid;
	}

	public int getSend_uid() {
		return send_uid;
	}

	public void setSend_uid(int send_uid) {
		this.send_uid = send_uid;
	}

	public String getSend_uname() {
		return send_uname;
	}

	public void setSend_uname(String send_uname) {
		this.send_uname = send_uname;
	}

	public int getSend_status() {
		return send_status;
	}

	public void setSend_status(int send_status) {
		this.send_status = send_status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	/**
	 * time is an int, and this class fixes no unit for it.
	 */
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	/**
	 * Returns the stored code; setChat_type accepts any int and does not check it against the
	 * documented 1 and 2.
	 */
	public int getChat_type() {
		return chat_type;
	}

	public void setChat_type(int chat_type) {
		this.chat_type = chat_type;
	}

	public String getTmp_local_path() {
		return tmp_local_path;
	}

	public void setTmp_local_path(String tmp_local_path) {
		this.tmp_local_path = tmp_local_path;
	}

	/**
	 * is_send and send_status are stored apart, so changing one through its setter leaves the
	 * other as it was.
	 */
	public int getIs_send() {
		return is_send;
	}

	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}

	/**
	 * Returns the literal 1L, the same value as serialVersionUID, rather than reading the field.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	@Override
	public String toString() {
		// Prints every field directly, in declaration order, without calling the getters.
		return "Chat_messages_single [id=" + id + ", message_id=" + message_id
				+ ", uuid=" + uuid + ", chat_uid=" + chat_uid + ", send_uid="
				+ send_uid + ", send_uname=" + send_uname + ", send_status="
				+ send_status + ", content=" + content + ", content_type="
				+ content_type + ", time=" + time + ", is_read=" + is_read
				+ ", chat_type=" + chat_type + ", tmp_local_path="
				+ tmp_local_path + ", is_send=" + is_send + "]";
	}

	
	
}
