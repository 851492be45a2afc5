// Stand-in for the pomelo chat client's PomeloException: a request the client can't send.
package com.belrozo.pomelo.exception;

public class PomeloException extends Exception {

	public PomeloException(String message) {
		super(message);
	}
}
