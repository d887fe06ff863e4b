/*
 * Another QueryException subtype; its constructors only pass a cause, a message, or both to the
 * superclass.
 */
package com.daldetec.rdp4j.query.exception;

public class FormualException extends QueryException {
	private static final long serialVersionUID = 4005584635207826725L;

	public FormualException(Throwable cause) {
		super(cause);
	}

	public FormualException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public FormualException(String msg) {
		super(msg);
	}
}
