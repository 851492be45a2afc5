/*
 * Keyword query with paging, where page and perpage are int values.
 */
package com.welvito.mrrck.Model.Bean;

public class KeyWordsbean {
public String keywords;
public int page;
public int perpage;
}
