/*
 * Holds one int refresh count with a getter, setter and toString; there is no explicit
 * constructor, so a new instance starts at 0.
 */
package com.welvito.mrrck.Model.Bean.Request;

/**
 * 刷新简历.这个接口用来产生,xml字典用格式.
 **/
public class RefreshResumeBean {
    //1 表示刷新1次,2表示刷新2次.刷新简历后,简历排第一
    private int refreshDate;

    public int getRefreshDate() {
        return refreshDate;
    }

    public void setRefreshDate(int refreshDate) {
        this.refreshDate = refreshDate;
    }

    /**
     * With refreshDate 2 this returns RefreshResumeBean [refreshDate=2].
     */
    @Override
    public String toString() {
        return "RefreshResumeBean [refreshDate=" + refreshDate + "]";
    }


}
