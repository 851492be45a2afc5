/*
 * Checked exception whose getMessage returns exactly the constructor's string, overriding the
 * unset superclass message.
 */
package com.welvito.mrrck.Model.exception;

public class SDUnavailableException extends Exception {
	private String msg = null;

	public SDUnavailableException(String msg) {
		this.msg = msg;
	}

	@Override
	public String getMessage() {
		return msg;
	}
}
