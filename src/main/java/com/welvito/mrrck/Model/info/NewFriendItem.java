/*
 * Holds one friend request between a sender and a receiver, with status, names and avatar URLs for
 * both sides. builderByJSONObject fills only the two user ids, status, id, and the sender's name
 * and sub avatar. add_time, remark, deltype and every to_ field are left for the setters.
 */
package com.welvito.mrrck.Model.info;

import org.json.JSONObject;

public class NewFriendItem {
	private int send_user_id;
	private int to_user_id;
	private int status;
	private String remark;
	private int add_time;
	private int id;
	public int getDeltype() {
		return deltype;
	}
	public void setDeltype(int deltype) {
		this.deltype = deltype;
	}

	private int deltype;
	public int getAdd_time() {
		return add_time;
	}
	

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}

	public String getSend_name() {
		return send_name;
	}
	public void setSend_name(String send_name) {
		this.send_name = send_name;
	}
	public String getTo_name() {
		return to_name;
	}
	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}
	private String send_name;
	private String send_sub_url;
	private String send_url;
	
	private String to_name;
	private String to_sub_url;
	private String to_url;
	
	public int getStatus() {
		return status;
	}
	public int getSend_user_id() {
		return send_user_id;
	}
	public void setSend_user_id(int send_user_id) {
		this.send_user_id = send_user_id;
	}
	public int getTo_user_id() {
		return to_user_id;
	}
	public void setTo_user_id(int to_user_id) {
		this.to_user_id = to_user_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSend_url() {
		return send_url;
	}
	public void setSend_url(String send_url) {
		this.send_url = send_url;
	}
	public String getSend_sub_url() {
		return send_sub_url;
	}
	public void setSend_sub_url(String send_sub_url) {
		this.send_sub_url = send_sub_url;
	}
	public String getTo_url() {
		return to_url;
	}
	public void setTo_url(String to_url) {
		this.to_url = to_url;
	}
	public String getTo_sub_url() {
		return to_sub_url;
	}
	public void setTo_sub_url(String to_sub_url) {
		this.to_sub_url = to_sub_url;
	}
	
	public void builderByJSONObject(JSONObject obj)
	{
		try {
			// Numeric keys that are missing or JSON null default to 0.
			this.send_user_id = obj.isNull("send_user_id")?0:obj.getInt("send_user_id");
			this.status = obj.isNull("status")?0:obj.getInt("status");
			this.to_user_id = obj.isNull("to_user_id")?0:obj.getInt("to_user_id");

			// The server's sub_avatar and user_name keys are stored as the sender's.
			this.send_sub_url = obj.isNull("sub_avatar") ? null : obj.getString("sub_avatar");
			// Unlike the other keys, this one has no isNull guard. If user_name is absent,
			// getString throws, the exception is printed, and id below is not assigned, so it
			// keeps its earlier value.
			this.send_name = obj.getString("user_name");
			this.id = obj.isNull("id") ? 0 : obj.getInt("id");
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	

}
