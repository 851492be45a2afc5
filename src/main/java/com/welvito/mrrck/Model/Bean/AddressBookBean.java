package com.welvito.mrrck.Model.Bean;

/**
 * 手机通讯录联系人 (uploaded by User/uploadphonebook)
 */
public class AddressBookBean {
	private String name;
	private String phone;

	public AddressBookBean(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return phone;
	}
}
