/*
 * Holds a company id and an int delete flag with the same fields, constructor and accessors as
 * AttentCompanyRequestBean, but this class does not implement Serializable.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 关注和取消关注公司
 */
public class FocusCompanyRequestBean {
    private int companyId;
    private int delete;

    public FocusCompanyRequestBean(int companyId, int delete) {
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
