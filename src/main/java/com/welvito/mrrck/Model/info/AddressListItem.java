/*
 * Models one contact-list entry that is mapped to the "addresslistitem" table through
 * @TABLE/@COLUMN annotations and filled from server JSON by a constructor or a builder method. An
 * entry is either a person, keyed by user_id, or a group chat, keyed by cluster_id and
 * cluster_name; the builders that touch isGroup set 0 for persons and 1 for groups. The builders
 * set allsection to the full pinyin of the user or cluster name and set section to its first
 * letter, or to a fixed "#" or "群". They wrap their JSON reads in a catch-all, so a missing
 * required key stops filling at that point and leaves later fields as they were.
 */
package com.welvito.mrrck.Model.info;

import android.text.TextUtils;

import com.welvito.mrrck.Model.MrrckApplication;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;
import com.welvito.mrrck.Model.Utils.PinYin4j;
import com.welvito.mrrck.Model.Utils.StringTools;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * 通讯录元素类
 * 
 */
@TABLE(name = "addresslistitem")
public class AddressListItem implements Serializable {
    private static final long serialVersionUID = 5074208936002921179L;
    private static final String KEY="YOUR_KEY_HERE";
    private static final String TAG=AddressListItem.class.getSimpleName();

    /**
     * Id of the logged-in account that owns this row; the JSON constructor and the friend and
     * group builders copy it from MrrckApplication.loginBean.
     */
    @COLUMN(name = "whoid")
    private int whoid;
    /**
     * Starts at -1 until a builder marks the entry; builderFriendChangeJSONNew and
     * builderGroupChangeJSONNew set it to 1.
     */
    @COLUMN(name = "isFriend")
    private int isFriend=-1;
    @COLUMN(name = "isgroup")
    private int isGroup;
    
    @COLUMN(name = "user_id")
	private int user_id;
    
    //是否群成员的标识
    @COLUMN(name = "in_group")
    private int in_group;
	
	@COLUMN(name = "sex")
	private int sex;
	
	@COLUMN(name = "rid")
	private int rid;
	
	// 权限信息
	@COLUMN(name = "authority")
	private int authority;
    @COLUMN(name = "type")
	private int type;
	
    @COLUMN(name = "cluster_id")
	private int cluster_id;	
    //批次
    @COLUMN(name = "cluster_batch")
    private int cluster_batch;
    
    @COLUMN(name = "create_userid")
    private int create_userid;
    
    private Date create_cluster_time;
    //群类型
    private int cluster_type;
    @COLUMN(name = "cluster_name")
    private String cluster_name;
	
    @COLUMN(name = "status")
	private int status;
    
    @COLUMN(name = "user_name")
	private String user_name;

    @COLUMN(name = "nickname")
	private String nickname;
	
    @COLUMN(name = "tel")
	private String tel;
	
    @COLUMN(name = "other_tel")
	private String other_tel;
	
    @COLUMN(name = "office")
	private String office;
	
    @COLUMN(name = "address")
	private String address;
    
    @COLUMN(name = "signature")
    
    private String signature;
    @COLUMN(name = "weixin")
    
    private String weixin;
    @COLUMN(name = "two_code")
    
    private String two_code;
    @COLUMN(name = "avatar")
	
    private String avatar;
    @COLUMN(name = "sub_avatar")
   
    private String sub_avatar;
    @COLUMN(name = "mail")
   
    private String mail;
    @COLUMN(name = "company_url")
   
    private String company_url;
    @COLUMN(name = "loginkey")
   
    private String loginkey;
    private String token;
    @COLUMN(name = "bussiness")
    
    private String bussiness;
    
    //显示的名称的标识,首字母
    @COLUMN(name = "section")
    
    private String section;
    
    //所有名称的标识
    @COLUMN(name = "allsection")
   
    private String allsection;
    //公司名称
    @COLUMN(name = "company_name")
    
    private String company_name;
    //备注名称
    private String remarkname;
    public AddressListItem() {
    	
    }
	/**
	 * 自定义通讯组元素构造器
	 * 
	 * @param userId
	 */
	    public AddressListItem(int userId) {
	        // Sets only the name and the "群" section; allsection stays null and isGroup stays 0.
	        setUser_id(userId);
	        setUser_name("系统群");
	        setSection("群");
	    }
	
	/**
	 * @param userId
	 * @param userName
	 * @param section
	 */
	public AddressListItem(int userId, String userName, String section) {
		setUser_id(userId);
		setUser_name(userName);
		setAllsection(section);
		// The section argument must be non-empty, or substring throws. Its first character becomes
		// the index letter, e.g. "zhang" gives "z".
		setSection(allsection.substring(0, 1));
	}
	
	/**
	 * flag 1 fills a person entry from njson; any other value fills a group entry. whoid is read
	 * before the try, so a failure there escapes the constructor.
	 */
	public AddressListItem(org.json.JSONObject njson,int flag){
	    MrrckApplication.getInstance();
		whoid=Integer.valueOf(MrrckApplication.loginBean.getId());
		try {
		    if (flag==1) {
		        isGroup=0;
                setUser_name(njson.isNull("user_name")?"":njson.getString("user_name"));
                String str=getUser_name();
                // Only the part of the name before "(" is used for sorting; e.g. "Li (Sales)"
                // becomes "Li ".
                if(str.contains("(")){
                    str=str.substring(0, str.indexOf("("));
                }
                // An empty name is replaced by a single space so the pinyin converter never
                // receives an empty string.
                if(str.equals("")){
                    str=" ";
                }
                setAllsection(PinYin4j.getQuanPinyin(str));
                if(allsection!=null&&!allsection.equals("")){
                    setSection(allsection.substring(0, 1));
                    if(getSection()!=null&&getSection().length()>0){
                        char c=getSection().charAt(0);
                        // A first letter outside A-Z and a-z sends the entry to the "#" bucket.
                        // For example, pinyin starting with "1" sets both section and allsection
                        // to "#".
                        if (c<'A'||c>'Z') {
                            if (c<'a'||c>'z') {
                                setSection("#");
                                setAllsection("#");
                            }
                        }
                    }
                }else{
                    setSection("#");
                    setAllsection("#");
                }
                // From here on each getX call throws if its key is missing, and the catch below
                // skips every later field.
                setSex(njson.getInt("sex"));
                setSub_avatar(njson.getString("sub_avatar"));
                setRid(njson.getInt("rid"));
                setStatus(njson.getInt("status"));
                
                setNickname(njson.getString("nickname"));
                setTel(njson.getString("tel"));
                setUser_id(njson.getInt("user_id"));
                setRemarkname(njson.getString("remark_name"));
                setAvatar(njson.getString("avatar"));
                setCompany_url(njson.getString("company_url"));
            }else{
                setGroup(1);
                // The JSON "id" goes into cluster_batch, while the group's own id comes from
                // "cluster_id".
                setCluster_batch(njson.getInt("id"));
                setCluster_id(njson.getInt("cluster_id"));
                setCluster_name(njson.getString("cluster_name"));
                // Unlike the person branch, the group name is not cut at "("; only an empty name
                // is replaced by a space.
                setAllsection(PinYin4j.getQuanPinyin(getCluster_name().equals("")?" ":getCluster_name()));
                setSection("群");
                setStatus(njson.getInt("status"));
                setCreate_userid(njson.getInt("user_id"));
                // add_time is passed to new Date(long), so it is read as milliseconds since the
                // epoch.
                setCreate_cluster_time(new Date(njson.getLong("add_time")));
                setCluster_type(njson.getInt("type"));
            }
		}catch (Exception e) {
		    // The exception is swallowed, so the object is returned partly filled rather than
		    // failing.
		    e.printStackTrace();
		}
	}

	public int getIsFriend() {
        return isFriend;
    }
    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
    public int getIn_group() {
        return in_group;
    }
    public void setIn_group(int in_group) {
        this.in_group = in_group;
    }
    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
    public String getRemarkname() {
        return remarkname;
    }
    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }
    /**
     * Returns the raw int flag, identical to getIsGroup, not a boolean.
     */
    public int isGroup() {
        return isGroup;
    }
    public void setGroup(int group) {
        isGroup = group;
    }
    
    public int getIsGroup() {
        return isGroup;
    }
    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }
    /***
	 * 根据id 返回对象本身
	 * @param id
	 * @return
	 */
    public AddressListItem getItem(int id){
		// Lets a caller test a list entry against a user id: it returns this entry on a match and
		// null otherwise.
		if(user_id!=id)
			return null;
		return this;
	}
	
    /**
     * Same match test as getItem, but against cluster_id for group entries.
     */
    public AddressListItem getItemG(int id){
		if(cluster_id!=id)
			return null;
		return this;
	}
	
	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

    public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

    public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

    public int getCluster_id() {
		return cluster_id;
	}

	public void setCluster_id(int cluster_id) {
		this.cluster_id = cluster_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getOther_tel() {
		return other_tel;
	}

	public void setOther_tel(String other_tel) {
		this.other_tel = other_tel;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getTwo_code() {
		return two_code;
	}

	public void setTwo_code(String two_code) {
		this.two_code = two_code;
	}

	public String getAvatar() {
		return avatar;
	}
	
    public int getWhoid() {
        return whoid;
    }

    public void setWhoid(int whoid) {
        this.whoid = whoid;
    }

    public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getLoginkey() {
		return loginkey;
	}

	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}

    public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getBussiness() {
		return bussiness;
	}

	public void setBussiness(String bussiness) {
		this.bussiness = bussiness;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
	    // Null and empty become "", so after any setSection call getSection never returns null.
	    if (TextUtils.isEmpty(section)) {
            this.section ="";
        }else{
            this.section=section;
        }
	}

	public String getAllsection() {
		return allsection;
	}

	public void setAllsection(String allsection) {
		this.allsection = allsection;
	}

    public String getCluster_name() {
		return cluster_name;
	}

	public void setCluster_name(String cluster_name) {
		this.cluster_name = cluster_name;
	}

	public int getCluster_batch() {
		return cluster_batch;
	}

	public void setCluster_batch(int cluster_batch) {
		this.cluster_batch = cluster_batch;
	}
	
    public int getCreate_userid() {
		return create_userid;
	}

	public void setCreate_userid(int create_userid) {
		this.create_userid = create_userid;
	}

    public Date getCreate_cluster_time() {
		return create_cluster_time;
	}

	public void setCreate_cluster_time(Date create_cluster_time) {
		this.create_cluster_time = create_cluster_time;
	}

	public int getCluster_type() {
		return cluster_type;
	}

	public void setCluster_type(int cluster_type) {
		this.cluster_type = cluster_type;
	}

	public String getSub_avatar() {
		return sub_avatar;
	}

	public void setSub_avatar(String sub_avatar) {
		this.sub_avatar = sub_avatar;
	}
	public String getCompany_url() {
		return company_url;
	}
	public void setCompany_url(String company_url) {
		this.company_url = company_url;
	}
	 /**
	  * Fills a person entry. Keys tested with isNull fall back when absent or JSON null; keys
	  * tested with has fall back only when absent.
	  */
	 public void bilderByJsonObject(JSONObject njson){
	        try {
	            isGroup=0;
	            setSub_avatar(  njson.isNull("sub_avatar")?"":njson.getString("sub_avatar"));
	            setUser_name(njson.isNull("user_name")?"":njson.getString("user_name"));
	            String str=getUser_name();
	            if(str.contains("(")){
	                str=str.substring(0, str.indexOf("("));
	            }
	            if(str.equals("")){
	                str=" ";
	            }
	            setAllsection( PinYin4j.getQuanPinyin(str));
	            // Here there is no "#" fallback: section takes the first pinyin character as it
	            // is, and stays unchanged when the pinyin is empty.
	            if (!TextUtils.isEmpty(allsection)) {
	                setSection(allsection.substring(0, 1));
				}
	            // A null or absent sex defaults to 1. user_id on the next line is required, so a
	            // missing one stops filling before the address fields.
	            setSex(njson.isNull("sex")?1:njson.getInt("sex"));
	            setUser_id(njson.getInt("user_id"));
				//代码 地址 公司名称  bussiness 经营性质
                setAddress(njson.has("address")?njson.getString("address"):"");
				setCompany_name(njson.has("company_name")?njson.getString("company_name"):"");
                setBussiness(njson.has("business")?njson.getString("business"):"");
				setCompany_url(njson.has("company_url")?njson.getString("company_url"):"");
	            setTel(njson.isNull("tel")?"":njson.getString("tel"));
	            setSignature(njson.has("signature")?njson.getString("signature"):"");
	            setAvatar(njson.isNull("avatar")?"":njson.getString("avatar"));
	            setRid(njson.isNull("rid")?0:njson.getInt("rid"));
	            setOffice(njson.isNull("office")?"":njson.getString("office"));
	            setMail(njson.isNull("mail")?"":njson.getString("mail"));
	            setNickname(njson.has("nickname")?njson.getString("nickname"):"");
	            setRemarkname(njson.has("remark_name")?njson.getString("remark_name"):"");
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	 
	 /**
	  * Writes the fields directly instead of going through the setters. user_name, user_id and
	  * sub_avatar are required, and a missing one leaves avatar and sex unset.
	  */
	 public void simpleBuilder(org.json.JSONObject njson){
	        try {
	            isGroup=0;
	            user_id=njson.getInt("user_id");
	            user_name=njson.getString("user_name");
	            sub_avatar=njson.getString("sub_avatar");
	            String str=getUser_name();
	            if(str.contains("(")){
	                str=str.substring(0, str.indexOf("("));
	            }
	            if(str.equals("")){
	                str=" ";
	            }
	            setAllsection( PinYin4j.getQuanPinyin(str));
	            if(allsection!=null&&!allsection.equals("")){
	                setSection(allsection.substring(0, 1));
	                if(getSection()!=null&&getSection().length()>0){
	                    char c=getSection().charAt(0);
	                    if (c<'A'||c>'Z') {
	                        if (c<'a'||c>'z') {
	                            setSection("#");
	                            setAllsection("#");
	                        }
	                    }
	                }
	            }else{
	                setSection("#");
	                setAllsection("#");
	            }
	            // avatar and sex are read only after the section step, so they depend on the
	            // earlier reads succeeding.
	            avatar=njson.getString("avatar");
	            sex=njson.getInt("sex");
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		
		/***
		 * 特殊接口调用
		 * @param njson
		 */
	    public void builderUserChangeJSONNew(org.json.JSONObject njson){
	    	
	    	try {
	    		// A missing user_id aborts the whole update before any field changes.
	    		setUser_id(njson.getInt("user_id"));
	    		setUser_name(njson.has("user_name")?njson.getString("user_name"):"");
	    		String str=getUser_name();
	    		if(str.contains("(")){
	    			str=str.substring(0, str.indexOf("("));
	    		}
	    		if(str.equals("")){
	    			str=" ";
	    		}
	    		setAllsection( PinYin4j.getQuanPinyin(str));
				// Relies on getQuanPinyin returning a non-empty string; otherwise substring throws
				// and the catch skips every later field.
				setSection(allsection.substring(0, 1));
		        if(getSection()!=null&&getSection().length()>0){
		            char c=getSection().charAt(0);
		            if (c<'A'||c>'Z') {
		                if (c<'a'||c>'z') {
		                    setSection("#");
		                    setAllsection("#");
		                }
		            }
		        }
		        setOffice(njson.getString("office"));
		        setMail(njson.getString("mail"));
		        setSex(njson.getInt("sex"));
		        setSub_avatar(njson.isNull("sub_avatar") ? "" : njson.getString("sub_avatar"));
		        setOther_tel(njson.getString("other_tel"));
				setNickname(njson.getString("nickname"));
				setAvatar(njson.getString("avatar"));
		        // 没有小头像时用头像代替
		        if(StringTools.isEmp(sub_avatar)){
		            sub_avatar=avatar;
		        }
				setBussiness(njson.getString("business"));
				setTwo_code(njson.getString("two_code"));
				setSignature(njson.getString("signature"));
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }
	    /**
	     * Marks the entry as a friend of the logged-in account and clears cluster_id to 0 so it is
	     * not taken for a group.
	     */
	    public void builderFriendChangeJSONNew(org.json.JSONObject njson){
	    	
	    	try {
	    		MrrckApplication.getInstance();
	    		setWhoid(Integer.valueOf(MrrckApplication.loginBean.getId()));
	    		setIsFriend(1);
	    		setCluster_id(0);
	    		setSub_avatar(njson.has("sub_avatar")?njson.getString("sub_avatar"):"");
	    		// First fallback: an empty sub_avatar takes the JSON avatar, or "" when that key
	    		// is absent.
	    		if(StringTools.isEmp(sub_avatar)){
	    			setSub_avatar(njson.has("avatar")?njson.getString("avatar"):"");
	    		}
	    		setUser_id(njson.getInt("user_id"));
	    		setUser_name(njson.getString("user_name"));
	    		String str=getUser_name();
	    		if(str.contains("(")){
	    			str=str.substring(0, str.indexOf("("));
	    		}
	    		if(str.equals("")){
	    			str=" ";
	    		}
	    		setAllsection( PinYin4j.getQuanPinyin(str));
				setSection(allsection.substring(0, 1));
		        if(getSection()!=null&&getSection().length()>0){
		            char c=getSection().charAt(0);
		            if (c<'A'||c>'Z') {
		                if (c<'a'||c>'z') {
		                    setSection("#");
		                    setAllsection("#");
		                }
		            }
		        }
				setAvatar(njson.has("avatar")?njson.getString("avatar"):"");
		        setOffice(njson.has("office")?njson.getString("office"):"");
		        setMail(njson.has("mail")?njson.getString("mail"):"");
		        setSex(njson.getInt("sex"));
		        setOther_tel(njson.has("other_tel")?njson.getString("other_tel"):"");
				setBussiness(njson.getString("business"));
				setNickname(njson.has("nickname")?njson.getString("nickname"):"");
				setTwo_code(njson.getString("two_code"));
				setSignature(njson.getString("signature"));
		        // Second fallback after avatar is set: sub_avatar still empty takes the stored
		        // avatar.
		        if(StringTools.isEmp(sub_avatar)){
		            sub_avatar=avatar;
		        }
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

    /**
     * Fills a group-member entry; flag is stored as in_group. Missing keys fall back to 0 or "".
     */
    public void builderGroupPersonChangeJSON(org.json.JSONObject njson,int flag){
        
        try {
            MrrckApplication.getInstance();
            setWhoid(Integer.valueOf(MrrckApplication.loginBean.getId()));
            setIn_group(flag);
            setSub_avatar(njson.has("sub_avatar")?njson.getString("sub_avatar"):"");
            // user_id is read as a string and then parsed, so it can arrive as a number or as
            // numeric text; non-numeric text throws into the catch.
            setUser_id(njson.has("user_id")?Integer.valueOf(njson.getString("user_id")):0);
            setUser_name(njson.has("user_name")?njson.getString("user_name"):"");
            String str=getUser_name();
            if(str.contains("(")){
                str=str.substring(0, str.indexOf("("));
            }
            if(str.equals("")){
                str=" ";
            }
            setAllsection( PinYin4j.getQuanPinyin(str));
            setSection(allsection.substring(0, 1));
            if(getSection()!=null&&getSection().length()>0){
                char c=getSection().charAt(0);
                if (c<'A'||c>'Z') {
                    if (c<'a'||c>'z') {
                        setSection("#");
                        setAllsection("#");
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 接口调用
     * @param njson
     */
	public void builderGroupChangeJSONNew(org.json.JSONObject njson){
		
		// Fills a group entry for the logged-in account: isFriend and isGroup are both set to 1,
		// and the JSON user_id is stored alongside cluster_id.
		try {
    		MrrckApplication.getInstance();
    		setWhoid(Integer.valueOf(MrrckApplication.loginBean.getId()));
    		setIsFriend(1);
    		setIsGroup(1);
    		setUser_id(njson.getInt("user_id"));
    		setCluster_name(njson.getString("cluster_name"));
    		setCluster_id(njson.getInt("cluster_id"));
    		String str=getCluster_name();
    		if(str.contains("(")){
    			str=str.substring(0, str.indexOf("("));
    		}
    		if(str.equals("")){
    			str=" ";
    		}
    		setAllsection( PinYin4j.getQuanPinyin(str));
			// Group entries always sort under "群", whatever the pinyin of the cluster name is.
			setSection("群");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
	    // Lists every field, including the ones without @COLUMN, for logging.
	    return "AddressListItem [whoid=" + whoid + ", isFriend=" + isFriend + ", isGroup=" + isGroup + ", user_id=" + user_id
                + ", in_group=" + in_group + ", sex=" + sex + ", rid=" + rid + ", authority=" + authority + ", type="
                + type + ", cluster_id=" + cluster_id + ", cluster_batch=" + cluster_batch + ", create_userid="
                + create_userid + ", create_cluster_time=" + create_cluster_time + ", cluster_type=" + cluster_type
                + ", cluster_name=" + cluster_name + ", status=" + status + ", user_name=" + user_name + ", nickname="
                + nickname + ", tel=" + tel + ", other_tel=" + other_tel + ", office=" + office + ", address="
                + address + ", signature=" + signature + ", weixin=" + weixin + ", two_code=" + two_code + ", avatar="
                + avatar + ", sub_avatar=" + sub_avatar + ", mail=" + mail + ", company_url=" + company_url
                + ", loginkey=" + loginkey + ", token=" + token + ", bussiness=" + bussiness + ", section=" + section
                + ", allsection=" + allsection + ", company_name=" + company_name + ", remarkname=" + remarkname + "]";
	}
}
