/*
 * Describes a friend link stored in the local myfriendinfo table through the project's COLUMN, ID
 * and TABLE annotations, with id as the key column. Instances come from the constructors or from
 * builderJSONObject, which reads a server object and takes the friend's id from send_user_id. The
 * three-argument constructor also stamps self_id with the logged-in user's id from
 * MrrckApplication, which ties the row to the current account.
 */
package com.welvito.mrrck.Model.info;

import android.util.Log;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

import org.json.JSONObject;

@TABLE(name = "myfriendinfo")
public class MyFriendInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @COLUMN(name = "id")
    @ID
    private int id;
    @COLUMN(name = "friendid")
    private int friendid;
    @COLUMN(name = "type")
    private int type;
    @COLUMN(name = "remark")
    private String remark;
    @COLUMN(name = "user_name")
    private String user_name;
    @COLUMN(name = "sub_avatar")
    private String sub_avatar;

    /**
     * Owner of the row. Only the three-argument constructor fills it; the other constructors leave
     * it 0 unless setSelf_id is called.
     */
    @COLUMN(name = "self_id")
    private int self_id;

    @Override
    public String toString() {
        return "MyFriendInfo [id=" + id + ", friendid=" + friendid + ", type="
                + type + ", remark=" + remark + ", user_name=" + user_name
                + ", sub_avatar=" + sub_avatar + ", self_id=" + self_id + "]";
    }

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

    public MyFriendInfo(int id, int friendid, int type, String remark) {
        super();
        this.id = id;
        this.friendid = friendid;
        this.type = type;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public MyFriendInfo(int id, int friendid) {
        super();
        this.id = id;
        this.friendid = friendid;
    }

    public MyFriendInfo() {
        super();
    }

    public MyFriendInfo(int id, int friendid, int type) {
        super();
        this.id = id;
        this.friendid = friendid;
        this.type = type;
        this.remark = "";
        // Requires loginBean to be set; the id it returns is converted with Integer.valueOf.
        this.self_id = Integer.valueOf(MrrckApplication.getInstance().loginBean.getId());
    }

    /**
     * send_user_id is read first with getInt, so if it is missing the exception is caught before
     * any other field changes. Each call forces type and id to 0. user_name and sub_avatar are
     * checked with has(), so only an absent key yields "". remark is checked with isNull, so a
     * JSON null there also maps to "". The whole input is logged at info level.
     */
    public void builderJSONObject(JSONObject json) {
        Log.i("json-=------", json.toString());
        try {
            this.friendid = json.getInt("send_user_id");
            this.type = 0;
            this.remark = json.isNull("remark") ? "" : json.getString("remark");
            this.id = 0;
            this.setUser_name(json.has("user_name") ? json.getString("user_name") : "");
            this.setSub_avatar(json.has("sub_avatar") ? json.getString("sub_avatar") : "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getSelf_id() {
        return self_id;
    }

    public void setSelf_id(int self_id) {
        this.self_id = self_id;
    }
}
