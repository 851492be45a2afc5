/*
 * Pairs an int id with a String type, both public fields.
 */
package com.welvito.mrrck.Model.Bean;

public class ShareBarBean {
public int id;
public String type;
}
