/*
 * Holds one answer or reply entry, filled from a server JSON object by one of two builders.
 * builderJsonObject reads reply_id, invit_msg, add_time, count and InvitList. builderJsonObject2
 * reads invit_id, reply_msg, reply_time and send_user_id, then takes avatar URLs from the
 * AddressManager singleton's entry for that sender. Both builders Base64-decode the message text
 * and leave name untouched. Nested entries can be kept in the items list through AddMyAnswerItem.
 */
package com.welvito.mrrck.Model.info;

import com.welvito.mrrck.Model.Utils.Base64;
import com.welvito.mrrck.Model.logic.AddressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAnswerItem {
	private int id;
	private String name;
	private String image_url;
	private String image_sub_url;
	private String content;
	private int send_user_id;
	private String addtime;
	private int count;
public String getInvitList() {
		return invitList;
	}

	public void setInvitList(String invitList) {
		this.invitList = invitList;
	}

/**
 * Raw JSON text of the InvitList array, kept as a string rather than parsed; it is empty when the
 * key is missing or null.
 */
private String invitList;
	public int getCount() {
		return count;
	}
		public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The no-arg constructor creates this list empty; the full constructor stores whatever list is
	 * passed, and AddMyAnswerItem appends to that list.
	 */
	List<MyAnswerItem> items;
	
	public void AddMyAnswerItem(MyAnswerItem item)
	{
		items.add(item);
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_sub_url() {
		return image_sub_url;
	}

	public void setImage_sub_url(String image_sub_url) {
		this.image_sub_url = image_sub_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSend_user_id() {
		return send_user_id;
	}

	public void setSend_user_id(int send_user_id) {
		this.send_user_id = send_user_id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public List<MyAnswerItem> getItems() {
		return items;
	}

	public void setItems(List<MyAnswerItem> items) {
		this.items = items;
	}

	public MyAnswerItem(int id, String image_url, String image_sub_url,
			String content, int send_user_id, String addtime,
			List<MyAnswerItem> items) {
		super();
		this.id = id;
		this.image_url = image_url;
		this.image_sub_url = image_sub_url;
		this.content = content;
		this.send_user_id = send_user_id;
		this.addtime = addtime;
		this.items = items;
	}

	public MyAnswerItem() {
		super();
		this.items = new ArrayList<MyAnswerItem>();
	}
	
	/**
	 * Each key falls back to a default when org.json's isNull reports it missing or JSON null: 0
	 * for id and count, "" for text, and the string "0" for add_time. Fields are assigned in
	 * order, and any exception is printed and swallowed, so a failure midway keeps the values
	 * already set. For example, {"reply_id":7,"count":2} gives id 7, count 2, content "", addtime
	 * "0" and invitList "".
	 */
	public void builderJsonObject(JSONObject json)
	{
		try {
			this.id = json.isNull("reply_id")?0:json.getInt("reply_id");
			// The decoded bytes become a String using the platform default charset.
			this.content = json.isNull("invit_msg")?"":new String(Base64.decode(json.getString("invit_msg")));
			this.addtime = json.isNull("add_time")?"0":json.getString("add_time");
			this.count = json.isNull("count")?0:json.getInt("count");
			this.invitList= json.isNull("InvitList")?"":json.getJSONArray("InvitList").toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void builderJsonObject2(JSONObject json)
	{
		try {
			this.id = json.isNull("invit_id")?0:json.getInt("invit_id");
			this.content = json.isNull("reply_msg")?"":new String(Base64.decode(json.getString("reply_msg")));
			this.addtime = json.isNull("reply_time")?"0":json.getString("reply_time");
			// This path always resets count to 0, whatever the instance held before.
			this.count = 0;
			this.send_user_id = json.isNull("send_user_id") ? 0 : json.getInt("send_user_id");
			// Only a found address-book entry changes the image fields; otherwise they keep their
			// previous values, which are null on a fresh instance.
			AddressListItem item = AddressManager.getInstance().getItemByUserId(this.send_user_id);
        	if(item != null){
        		this.image_url = item.getAvatar();
        		this.image_sub_url = item.getSub_avatar();
        	}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "MyAnswerItem [id=" + id + ", name=" + name + ", image_url="
				+ image_url + ", image_sub_url=" + image_sub_url + ", content="
				+ content + ", send_user_id=" + send_user_id + ", addtime="
				+ addtime + ", count=" + count + ", invitList=" + invitList
				+ ", items=" + items + "]";
	}


	

}
