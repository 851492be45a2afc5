/*
 * Carries only a public resumeId String, which stays null until assigned.
 */
package com.welvito.mrrck.Model.Bean;

public class SendCollectBean {
public String resumeId;

}
