/*
 * A QueryException subtype with three constructors that forward a cause, a message, or both
 * unchanged to the superclass.
 */
package com.daldetec.rdp4j.query.exception;

public class QueryDefinitionException extends QueryException {
	private static final long serialVersionUID = 4005584635207826725L;

	public QueryDefinitionException(Throwable cause) {
		super(cause);
	}

	public QueryDefinitionException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public QueryDefinitionException(String msg) {
		super(msg);
	}
}
