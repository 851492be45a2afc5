/*
 * Holds one public int jobId, which defaults to zero until set.
 */
package com.welvito.mrrck.Model.Bean;

public class ShareJobBean {
public int jobId;
}
