/*
 * Serializable row type for the chat_groups messages table, one message posted to a group. The
 * local auto-increment id is the @Id key, gid links the row to a group, and message_id and uuid
 * identify the message to the server; the sender, content, time, and read and sent flags follow.
 * The class holds no logic: getters and setters copy values straight through, and toString dumps
 * every field.
 */
package com.welvito.mrrck.Model.Bean.SocketBean;

import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 群聊消息实体类
 * 
 */
@TABLE(name = "chat_group_messages")
public class Chat_group_messages implements Serializable {

	/**
	 * id在本地表中自增
	 */
	@Id
	@COLUMN(name = "id")
	private int id;

	/**
	 * 对应的群id
	 */
	@COLUMN(name = "gid")
	private int gid;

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
	 * 内容类型 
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
     * 消息是否已发送(0=未发送,1=已发送)
     */
    @COLUMN(name = "is_send")
    private int is_send;
    /**
     * 临时文件地址
     */
    @COLUMN(name = "tmp_local_path")
    private String tmp_local_path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	/**
	 * uuid is set by the caller; the class neither generates nor checks it, so an unset value
	 * stays null.
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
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

	/**
	 * send_status and is_send are separate columns, and setting one does not update the other, so
	 * callers must keep them consistent.
	 */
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
	 * time is an int holding a whole-number time value, and this class fixes no unit for it.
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

	public int getIs_send() {
		return is_send;
	}

	public void setIs_send(int is_send) {
		this.is_send = is_send;
	}

	/**
	 * tmp_local_path may stay null; nothing here checks it, and toString prints "null" for an
	 * unset path.
	 */
	public String getTmp_local_path() {
		return tmp_local_path;
	}

	public void setTmp_local_path(String tmp_local_path) {
		this.tmp_local_path = tmp_local_path;
	}

	/**
	 * Reads the fields directly rather than through the getters, so an unset String shows as null
	 * and an unset int as 0.
	 */
	@Override
	public String toString() {
		return "Chat_group_messages [id=" + id + ", gid=" + gid
				+ ", message_id=" + message_id + ", uuid=" + uuid
				+ ", send_uid=" + send_uid + ", send_uname=" + send_uname
				+ ", send_status=" + send_status + ", content=" + content
				+ ", content_type=" + content_type + ", time=" + time
				+ ", is_read=" + is_read + ", is_send=" + is_send
				+ ", tmp_local_path=" + tmp_local_path + "]";
	}


	
}
