/*
 * Checked exception whose getMessage returns exactly the constructor's string, overriding the
 * unset superclass message.
 */
package com.welvito.mrrck.Model.exception;

public class SDNotEnouchSpaceException extends Exception {

	private String msg = null;

	public SDNotEnouchSpaceException(String msg) {
		this.msg = msg;
	}

	@Override
	public String getMessage() {
		return msg;
	}
}
