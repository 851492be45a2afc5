/*
 * Keyword search scoped by barId, with String page and perpage values.
 */
package com.welvito.mrrck.Model.Bean;

public class SearchMemberBean {
public String keywords;
public String barId;
public String page;
public String perpage;
}
