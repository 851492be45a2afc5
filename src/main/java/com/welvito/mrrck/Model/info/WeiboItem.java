/*
 * Holds one feed post with its author, text, location, counters, pictures and comments, and moves
 * it between JSON forms. builderByJSONObject fills it from a server object and parses each pics
 * entry into a WeiboPic. builderCommentByArray appends Commit objects built from a separate array.
 * toJSONString writes the whole object back out with Gson. Because it is Serializable, it can be
 * passed whole between components.
 */
package com.welvito.mrrck.Model.info;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboItem implements Serializable{

	private static final long serialVersionUID = 1L;
	//用户Id
	private int user_id;
	private String avatar;
	private String sub_avatar;
	//微博Id
	private int id;
	private String user_name;
	private String nickname;
	private String create_date;
	/**
	 * builderByJSONObject appends to this list and never replaces it. The no-arg constructor
	 * creates it empty, while the full constructor keeps whatever list is passed.
	 */
	private List<WeiboPic> pics;
	//赞
	private int approval;
	//评论
	private int comment;
	/**
	 * Read as an int from is_approval; the code gives it no further meaning.
	 */
	private int is_approval;
	private String content;
	
	private String position;
	private String address;
	
	
	public List<Commit> getCommits() {
		return commits;
	}

	public void setCommits(List<Commit> commits) {
		this.commits = commits;
	}

	/**
	 * Filled by builderCommentByArray, not by builderByJSONObject.
	 */
	private List<Commit> commits;
	
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSub_avatar() {
		return sub_avatar;
	}

	public void setSub_avatar(String sub_avatar) {
		this.sub_avatar = sub_avatar;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public List<WeiboPic> getPics() {
		return pics;
	}

	public void setPics(List<WeiboPic> pics) {
		this.pics = pics;
	}

	public int getApproval() {
		return approval;
	}

	public void setApproval(int approval) {
		this.approval = approval;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getIs_approval() {
		return is_approval;
	}

	public void setIs_approval(int is_approval) {
		this.is_approval = is_approval;
	}

	/**
	 * Leaves position, address, content and commits null.
	 */
	public WeiboItem(int user_id, String avatar, String sub_avatar, int id,
			String user_name, String nickname, String create_date,
			List<WeiboPic> pics, int approval, int comment, int is_approval) {
		super();
		this.user_id = user_id;
		this.avatar = avatar;
		this.sub_avatar = sub_avatar;
		this.id = id;
		this.user_name = user_name;
		this.nickname = nickname;
		this.create_date = create_date;
		this.pics = pics;
		this.approval = approval;
		this.comment = comment;
		this.is_approval = is_approval;
	}

	public WeiboItem() {
		super();
		this.pics = new ArrayList<WeiboPic>();
		this.commits = new ArrayList<Commit>();
	}
	
	/**
	 * Every key is required, because getString and getInt throw on a missing key. The catch then
	 * ends the parse, keeping the fields set before the failure and skipping the rest. position is
	 * read first, so a post without it changes nothing. Pictures are appended, so calling this
	 * twice on one instance duplicates them. pics must be non-null, which the no-arg constructor
	 * ensures.
	 */
	public void builderByJSONObject(JSONObject json)
	{
		try {
			this.position = json.getString("position");
			this.approval = json.getInt("approval");
			this.avatar = json.getString("avatar");
			this.sub_avatar = json.getString("sub_avatar");
			this.comment = json.getInt("comment");
			this.create_date = json.getString("create_date");
			this.id = json.getInt("id");
			this.is_approval = json.getInt("is_approval");
			
			this.nickname = json.getString("nickname");
			// sub_avatar is read a second time here, with the same value as above.
			this.sub_avatar = json.getString("sub_avatar");
			this.user_id = json.getInt("user_id");
			this.user_name = json.getString("user_name");
			this.content = json.getString("content");
			this.address = json.getString("address");
			JSONArray array = json.getJSONArray("pics");
			for(int i=0;i<array.length();i++)
			{
				JSONObject obj = array.getJSONObject(i);
				WeiboPic wp = new WeiboPic();
				wp.builderByJSONObject(obj);
				pics.add(wp);
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns "" if Gson throws; otherwise every field, including the nested pics and commits, is
	 * serialized.
	 */
	public String toJSONString(){
		String s="";
		try{
			Gson g = new Gson();
			 s = g.toJson(this);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return s;
		
	}
	
	/**
	 * Creates the list when it is null, as it is after the full constructor, then appends one
	 * Commit per array element. A failure on one element ends the loop but keeps the comments
	 * added before it. An empty array adds nothing.
	 */
	public void builderCommentByArray(JSONArray array)
	{
		if(commits==null){
			this.commits = new ArrayList<Commit>();
		}
		try {
			for(int i=0;i<array.length();i++)
			{
				JSONObject json = array.getJSONObject(i);
				Commit cm = new Commit();
				cm.BuilderByJSONObject(json);
				commits.add(cm);
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "WeiboItem [position=" + position + ", user_id=" + user_id
				+ ", avatar=" + avatar + ", sub_avatar=" + sub_avatar + ", id="
				+ id + ", user_name=" + user_name + ", nickname=" + nickname
				+ ", create_date=" + create_date + ", pics=" + pics
				+ ", approval=" + approval + ", comment=" + comment
				+ ", is_approval=" + is_approval + ", content=" + content
				+ ", commits=" + commits + ", address=" + address + "]";
	}
	
	

}
