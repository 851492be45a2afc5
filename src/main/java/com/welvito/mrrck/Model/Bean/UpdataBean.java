/*
 * Five public String fields, with isPrivate kept as a String, not a boolean.
 */
package com.welvito.mrrck.Model.Bean;

public class UpdataBean {

public String size;
public String name;
public String barId;
public String isPrivate;
public String notice;
}
