/*
 * Wraps a single company id in a Serializable object; the constructor sets it, and the getter and
 * setter read or replace it.
 */
package com.welvito.mrrck.Model.Bean.Request;

import java.io.Serializable;

/**
 *获取公司详情，请求bean
 **/
public class CompanyInfoRequestBean implements Serializable{
    private int companyId;

    public int getCompanyId() {
        return companyId;
    }

    /**
     * This is the only constructor and it requires the id, so an instance cannot be created
     * without arguments.
     */
    public CompanyInfoRequestBean(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

}
