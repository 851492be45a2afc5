/*
 * Carries no data at all.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 公司列表，请求bean
 **/
public class CompanyListRequestBean {
    /**
     * This explicit empty constructor is the only way to create an instance, and it does nothing.
     */
    public CompanyListRequestBean() {

    }
}
