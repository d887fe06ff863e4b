/*
 * Rdp4jException subtype for a failed token check, such as a repeated submission; each of its four
 * constructors forwards message and cause unchanged.
 */
package com.daldetec.rdp4j.common.exception;

/**
 * 重复提交（token校验失败）异常
 */
public class TokenException extends Rdp4jException {
	private static final long serialVersionUID = 1L;

	public TokenException(){
		super();
	}

	public TokenException(String message, Throwable cause) {
		super(message, cause);
	}

	public TokenException(String message) {
		super(message);
	}

	public TokenException(Throwable cause) {
		super(cause);
	}

}
