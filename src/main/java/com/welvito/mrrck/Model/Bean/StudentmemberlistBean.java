/*
 * List filter by city and position, with paging and an endId String.
 */
package com.welvito.mrrck.Model.Bean;

public class StudentmemberlistBean {
    public String city;
    public String position;
    public String page;
    public String perpage;
    public String endId;
}
