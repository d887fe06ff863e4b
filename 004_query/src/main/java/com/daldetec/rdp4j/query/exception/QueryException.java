/*
 * A checked exception whose three constructors take a cause, a message and a cause, or a message
 * alone, each passed on to Exception.
 */
package com.daldetec.rdp4j.query.exception;

/**
 * 查询异常：查询定义、执行和公式异常的基类
 */
public class QueryException extends Exception {
	private static final long serialVersionUID = 1L;

	public QueryException(Throwable cause) {
		super(cause);
	}

	public QueryException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public QueryException(String msg) {
		super(msg);
	}
}
