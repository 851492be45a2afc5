/*
 * Paging pair page and perpage, both held as Strings, not ints.
 */
package com.welvito.mrrck.Model.Bean;

public class Pagebean {
public String page;
public String perpage;

}
