/*
 * A status String with a jobIds list of Integer, null until assigned.
 */
package com.welvito.mrrck.Model.Bean;

import java.util.ArrayList;

public class UpdownBean {
public String status;

public ArrayList<Integer>jobIds;
}
