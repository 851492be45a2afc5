/*
 * Holds a company id and an integer delete flag, is Serializable, and has a constructor that sets
 * both plus a getter and setter for each.
 */
package com.welvito.mrrck.Model.Bean.Request;

import java.io.Serializable;

/**
 * desc:全部公司界面和公司详情界面的关注和取消关注公司
 */

public class AttentCompanyRequestBean implements Serializable{
    private int companyId;
    private int delete;
    /**
     * Nothing here checks the values, so any int is stored as given for either field.
     */
    public AttentCompanyRequestBean(int companyId, int delete){
        this.companyId = companyId;
        this.delete = delete;
    }
    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }
}
