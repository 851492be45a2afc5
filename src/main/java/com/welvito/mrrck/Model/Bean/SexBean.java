/*
 * Two public String fields, nan and nvString, both null until assigned.
 */
package com.welvito.mrrck.Model.Bean;

public class SexBean {
public String nan;
public String nvString;
}
