/*
 * Unchecked base exception whose four constructors pass the message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.daldetec.rdp4j.common.exception;

public class Rdp4jException extends RuntimeException {
	
	private static final long serialVersionUID = 1193645356269609037L;

	public Rdp4jException(){
		super();
	}
	
	public Rdp4jException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public Rdp4jException(String message) {
		super(message);
	}
	
	public Rdp4jException(Throwable cause) {
		super(cause);
	}
	
}
