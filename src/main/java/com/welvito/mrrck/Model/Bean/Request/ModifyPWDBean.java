/*
 * Holds an old and a new password string, which the constructor sets together.
 */
package com.welvito.mrrck.Model.Bean.Request;

public class ModifyPWDBean {
    
	/**
	 * 修改密码
	 */
	private String oldpwd = null;
	private String newpwd = null;
	
	public ModifyPWDBean(String oldpwd, String newpwd){
		this.oldpwd = oldpwd;
		this.newpwd = newpwd;
	}
	
	/**
	 * The accessor names (getOldPWD, setNewPWD and so on) differ from the field names oldpwd and
	 * newpwd, so a search by one name will not find the other.
	 */
	public String getOldPWD() {
		return oldpwd;
	}
	public void setOldPWD(String oldpwd) {
		this.oldpwd = oldpwd;
	}
	public String getNewPWD() {
		return newpwd;
	}
	public void setNewPWD(String newpwd) {
		this.newpwd = newpwd;
	}
    
}
