/*
 * Rdp4jException subtype with the same four constructors. ExceptionInterceptor skips its error log
 * line but, because it is a RuntimeException, still passes it to IExceptionLogBS.
 */
package com.daldetec.rdp4j.common.exception;

public class WithoutAuthorityException extends Rdp4jException {
	private static final long serialVersionUID = 212671893818340807L;
	
	public WithoutAuthorityException(){
		super();
	}

	public WithoutAuthorityException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public WithoutAuthorityException(String message) {
		super(message);
	}
	
	public WithoutAuthorityException(Throwable cause) {
		super(cause);
	}
	
}
