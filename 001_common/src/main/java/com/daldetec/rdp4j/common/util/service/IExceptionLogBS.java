package com.daldetec.rdp4j.common.util.service;

import com.daldetec.rdp4j.common.exception.BizException;

/**
 * <p>
 * 错误日志接口。
 * </p>
 * <p>
 * 根据错误信息持久化错误信息。
 * </p>
 *
 */
public interface IExceptionLogBS {

	/**
	 * <p>
	 * 持久化错误信息
	 * </p>
	 * 
	 * @param e
	 * @throws BizException
	 */
	public void logException(Throwable e) throws BizException;

}
