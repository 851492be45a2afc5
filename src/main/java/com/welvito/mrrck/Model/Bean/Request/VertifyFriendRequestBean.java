/*
 * Holds a friend id, an add reason and two circle flags, all set by the constructor, with
 * accessors named differently from the fields.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 验证添加好友接口BEAN
 */
public class VertifyFriendRequestBean {
	private int friendId;
	private String addReason;
	private int circleShield;
	private int circleIgnore;
	/**
	 * The arguments run friendId, addReason, circleShield, circleIgnore, the same order as
	 * SubmitBean's constructor.
	 */
	public VertifyFriendRequestBean(int friendId, String addReason, int circleShield, int circleIgnore){
		this.friendId = friendId;
		this.addReason = addReason;
		this.circleShield = circleShield;
		this.circleIgnore = circleIgnore;
	}

	/**
	 * getId and setId read and write friendId; in the same way getReason maps to addReason,
	 * getShield to circleShield and getIgnore to circleIgnore.
	 */
	public int getId()
	{
		return friendId;
	}
	public void setId( int id)
	{
		this.friendId = id ;
	}

	public String getReason()
	{
		return addReason;
	}
	public void setReason( String reason)
	{
		this.addReason = reason ;
	}

	public int getShield()
	{
		return circleShield;
	}
	public void setShield( int isshield)
	{
		this.circleShield = isshield;
	}

	public int getIgnore()
	{
		return circleIgnore ;
	}
	public void setIgnore( int isignore)
	{
		this.circleIgnore = isignore ;
	}
}
