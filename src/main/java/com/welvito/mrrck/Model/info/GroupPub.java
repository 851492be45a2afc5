/*
 * Holds one group's display data and its member list as AddressListItem objects.
 * builderByJsonObject fills the name, first character and members from a JSON object and keeps the
 * raw member array text in users_list_str. groupid and user_id come only from the constructor or
 * the setters.
 */
package com.welvito.mrrck.Model.info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupPub {
    private String users_list_str;
	private int groupid;
	private String firstchar;
	private String cluster_name;
	private int user_id;

    public String getUsers_list_str() {
        return users_list_str;
    }

    public void setUsers_list_str(String users_list_str) {
        this.users_list_str = users_list_str;
    }

    public int getGroupid() {
		return groupid;
	}
	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}
	public String getFirstchar() {
		return firstchar;
	}
	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}
	public String getCluster_name() {
		return cluster_name;
	}
	public void setCluster_name(String cluster_name) {
		this.cluster_name = cluster_name;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	

	public List<AddressListItem> getItems() {
		return items;
	}
	public void setItems(List<AddressListItem> items) {
		this.items = items;
	}
	private List<AddressListItem> items;
	
	public GroupPub(int groupid, String firstchar, String cluster_name,
			int user_id,List<AddressListItem> items) {
		this.groupid = groupid;
		this.firstchar = firstchar;
		this.cluster_name = cluster_name;
		this.user_id = user_id;
		this.items = items;
	}
	public GroupPub() {
		super();
		// Starts with an empty list so builderByJsonObject can append to it; the five-argument
		// constructor instead uses whatever list it is given.
		items = new ArrayList<AddressListItem>();
	}
	/**
	 * Requires firstchar, cluster_name and the limitPerson array. A missing key throws into the
	 * catch, which prints it and leaves later fields as they were. Members are appended, so
	 * calling this twice on one object lists each member twice.
	 */
	public void builderByJsonObject(JSONObject json){
		try {
			this.firstchar = json.getString("firstchar");
			cluster_name = json.getString("cluster_name");
			JSONArray array=json.getJSONArray("limitPerson");
            users_list_str=array.toString();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AddressListItem ad = new AddressListItem();
				ad.simpleBuilder(obj);
				items.add(ad);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
