/*
 * Search filters plus keywords and paging, every value held as a String.
 */
package com.welvito.mrrck.Model.Bean;

public class RecruitSearchBean {
public String liveCity;
public String gender;
public String age;
public String position;
public String keywords;
public String page;
public String perpage;
}
