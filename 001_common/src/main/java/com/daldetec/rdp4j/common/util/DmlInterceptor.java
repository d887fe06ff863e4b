/*
 * AOP method interceptor that stamps the user held by UserThreadLocal onto a CommonBO as its
 * update user before a save or update call goes ahead.
 */
package com.daldetec.rdp4j.common.util;

import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据库拦截器，用于将当前登录用户写入实体对象
 */
public class DmlInterceptor implements MethodInterceptor {

    Log log = LogFactory.getLog(getClass());

    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object[] args = invocation.getArguments();
        Method m = invocation.getMethod();

        // Only the first argument is checked for being a CommonBO, and only when there is at least
        // one argument.
        boolean haveArgs = args != null && args.length > 0 ? true : false;
        //获得拦截对象
        boolean isBo = false;
        if (haveArgs) {
            isBo = args[0] instanceof CommonBO;
        }

        //获得当前用户
        IUser user = UserThreadLocal.get();

        //在保存或更新时，设置当前用户到实体对象中
        if ((m.getName().toLowerCase().startsWith("save") ||
                m.getName().toLowerCase().startsWith("update")) &&
                isBo && user != null) {
            CommonBO bo = (CommonBO) args[0];
            bo.setSysUpdateUser(user.getUserTid());
        }

        // The user is set before proceeding so the target method persists the stamped value.
        Object o = invocation.proceed();

        if (m.getName().toLowerCase().startsWith("delete")) {
        }

        return o;
    }

}
