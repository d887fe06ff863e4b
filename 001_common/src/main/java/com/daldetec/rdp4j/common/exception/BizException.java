/*
 * Rdp4jException subtype for business-level errors; each of its four constructors passes its
 * message and cause straight to the parent.
 */
package com.daldetec.rdp4j.common.exception;

/**
 * 业务异常
 */
public class BizException extends Rdp4jException {
	private static final long serialVersionUID = 1L;

	public BizException(){
		super();
	}

	public BizException(String message, Throwable cause) {
		super(message, cause);
	}

	public BizException(String message) {
		super(message);
	}

	public BizException(Throwable cause) {
		super(cause);
	}

}
