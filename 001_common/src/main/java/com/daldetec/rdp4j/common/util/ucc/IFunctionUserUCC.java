/*
 * Declares the access check made before a user reaches a resource: a normal return means access is
 * allowed, and any failure is reported through one of the declared exceptions rather than a return
 * value.
 */
package com.daldetec.rdp4j.common.util.ucc;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.exception.TokenException;
import com.daldetec.rdp4j.common.exception.UnLoginException;
import com.daldetec.rdp4j.common.exception.WithoutAuthorityException;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;

public interface IFunctionUserUCC {
	
	/**
	 * 检查资源访问权限
	 * @param uai 封装需要检查的资源信息
	 */
	public void checkFunctionUser(UserAccessInfo uai, IUser user) throws WithoutAuthorityException, TokenException, UnLoginException, BizException;
}
