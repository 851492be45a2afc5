/*
 * List query by status with page and perpage, all kept as Strings.
 */
package com.welvito.mrrck.Model.Bean;

public class ReceiveresumelistBean {
public String status;
public String page;
public String perpage;
}
