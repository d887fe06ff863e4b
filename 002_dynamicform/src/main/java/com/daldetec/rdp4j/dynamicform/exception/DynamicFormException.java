package com.daldetec.rdp4j.dynamicform.exception;

/**
 * 动态表单异常
 * 
 */
public class DynamicFormException extends Exception {

	/**
	 * no param constructor
	 */
	public DynamicFormException() {
	}

	/**
	 * @param message message
	 * @param cause cause
	 */
	public DynamicFormException(String message, Throwable cause) {
		// Wraps parser and I/O failures from control file loading.
		super(message, cause);
	}

	/**
	 * @param message message
	 */
	public DynamicFormException(String message) {
		super(message);
	}

	/**
	 * @param cause cause
	 */
	public DynamicFormException(Throwable cause) {
		super(cause);
	}
}
