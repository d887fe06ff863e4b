/*
 * A business exception built from a message alone, which it hands straight to BizException.
 */
package com.daldetec.easycare.common.exception;

import com.daldetec.rdp4j.common.exception.BizException;

/**
 * 可忽略的业务异常：调用方记录后即可放过，不作为错误处理
 */
public class BizIgnoreException extends BizException {

	private static final long serialVersionUID = 1L;

	public BizIgnoreException(String message) {
		super(message);
	}
}
