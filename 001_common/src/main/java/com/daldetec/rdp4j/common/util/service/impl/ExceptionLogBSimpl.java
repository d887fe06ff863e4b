/*
 * Saves a PTExceptionLogBO for a throwable through the injected HibernateTemplate. The record
 * combines request context from the thread's current user with the exception's class, message and
 * top-frame location. The context comes from UserThreadLocal, so what gets logged depends on what
 * that thread-local holds when logException runs.
 */
package com.daldetec.rdp4j.common.util.service.impl;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.bo.PTExceptionLogBO;
import com.daldetec.rdp4j.common.model.service.impl.DefaultBSImpl;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.util.service.IExceptionLogBS;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.stereotype.Service;

@Service
public class ExceptionLogBSimpl extends DefaultBSImpl implements IExceptionLogBS {
	@Autowired
	HibernateTemplate hibernateTemplate;

	public void logException(Throwable e) throws BizException {
		PTExceptionLogBO elbo = new PTExceptionLogBO();
		IUser user = UserThreadLocal.get();
		// Without a user, the action, method, module, machine-name and IP fields stay unset, and
		// only the exception details are stored.
		if (user != null) {
			UserAccessInfo uai = user.getUai();
			elbo.setActionName(uai.getActionName());
			elbo.setMethodName(uai.getMethodName());
			elbo.setModuleName(uai.getModule());
			elbo.setMachineName(uai.getServerHost());
			elbo.setMachineIp(uai.getUserIP());

		}
		// Uses the top stack frame, so an exception with an empty stack trace throws
		// ArrayIndexOutOfBoundsException here.
		elbo.setClassName(e.getStackTrace()[0].getClassName());
		elbo.setExceptionClass(e.getClass().getName());
		elbo.setExceptionMsg(e.getMessage());
		// The line number comes from the same top frame as the class name and is negative when
		// that frame has no line information.
		elbo.setLineNum((long) e.getStackTrace()[0].getLineNumber());
		hibernateTemplate.save(elbo);
	}

	public HibernateTemplate getHibernateTemplate() {
		return hibernateTemplate;
	}

	public void setHibernateTemplate(HibernateTemplate hibernateTemplate) {
		this.hibernateTemplate = hibernateTemplate;
	}

}
