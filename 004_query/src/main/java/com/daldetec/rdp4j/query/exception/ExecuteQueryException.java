/*
 * A QueryException subtype whose three constructors only forward a cause, a message, or both to
 * the superclass.
 */
package com.daldetec.rdp4j.query.exception;

public class ExecuteQueryException extends QueryException {
	private static final long serialVersionUID = 4005584635207826725L;

	public ExecuteQueryException(Throwable cause) {
		super(cause);
	}

	public ExecuteQueryException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public ExecuteQueryException(String msg) {
		super(msg);
	}
}
