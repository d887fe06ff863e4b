/*
 * Rdp4jException subtype for a request made without a login; each of its four constructors passes
 * its message and cause straight to the parent.
 */
package com.daldetec.rdp4j.common.exception;

/**
 * 未登录异常
 */
public class UnLoginException extends Rdp4jException {
	private static final long serialVersionUID = 1L;

	public UnLoginException(){
		super();
	}

	public UnLoginException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnLoginException(String message) {
		super(message);
	}

	public UnLoginException(Throwable cause) {
		super(cause);
	}

}
