/*
 * Wraps a list of AddressBookBean entries in the package-private field phones, which getList and
 * setList read and replace.
 */
package com.welvito.mrrck.Model.Bean.Request;

import com.welvito.mrrck.Model.Bean.AddressBookBean;

import java.util.List;

/**
 * 上传手机通讯录联系人，请求bean
 **/
public class UploadContactRequestBean {
    List<AddressBookBean> phones = null;

    /**
     * Stores the list reference as given, so later changes to the caller's list appear here, and a
     * null argument leaves phones null.
     */
    public UploadContactRequestBean(List<AddressBookBean> list){
        this.phones = list;
    }

    public List<AddressBookBean> getList(){
        return phones;
    }

    public void setList(List<AddressBookBean> list){
        this.phones = list;
    }
}
