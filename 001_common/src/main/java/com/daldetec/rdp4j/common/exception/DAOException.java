/*
 * Rdp4jException subtype for data-access errors; each of its four constructors passes its message
 * and cause straight to the parent unchanged.
 */
package com.daldetec.rdp4j.common.exception;

/**
 * 数据访问异常
 */
public class DAOException extends Rdp4jException {
	private static final long serialVersionUID = 1L;

	public DAOException(){
		super();
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}

	public DAOException(String message) {
		super(message);
	}

	public DAOException(Throwable cause) {
		super(cause);
	}

}
