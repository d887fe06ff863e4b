/*
 * Wraps an intercepted method call: the call proceeds normally, and any Exception it throws is
 * logged at error level unless it is a WithoutAuthorityException. If the exception or any cause in
 * its chain is a RuntimeException, it is then passed to IExceptionLogBS. The original exception is
 * always rethrown unchanged, and Errors are not caught at all.
 */
package com.daldetec.rdp4j.common.exception;

import com.daldetec.rdp4j.common.util.service.IExceptionLogBS;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 异常切面，所有执行过程中抛出的异常都可被截获，（异常类型为Exception 或者RunTimeException）
 * 
 * 截获的异常（无权限异常除外）会打印错误日志，
 * 异常本身或其原因链中含有RuntimeException时，交由IExceptionLogBS记录，之后原异常继续抛出
 *
 */
public class ExceptionInterceptor implements MethodInterceptor{
    private static final Log log = LogFactory.getLog(ExceptionInterceptor.class);

    @Autowired
	IExceptionLogBS  exceptionLogBSimpl;

	public Object invoke(MethodInvocation invocation) throws Throwable{

        Object result = null;

        try {
        	/**
             * execute method
             */
            result= invocation.proceed();
        }
        catch (Exception e) {
            
        	if(!(e instanceof WithoutAuthorityException)) {
        		log.error("UCC Exception", e);
        	}
        	try{
        		 // The original exception e is what gets recorded, not the runtime cause that was
        		 // found. For example, a checked exception wrapping a Rdp4jException is recorded,
        		 // while a checked exception with no runtime cause is only logged.
        		 if(getLogException(e) != null){
        			 exceptionLogBSimpl.logException(e);
                 }
        	}
        	catch(Exception e2){
        		// A failure while recording is only logged here, so it never replaces the
        		// exception the caller receives.
        		log.error("在记录异常日志时出现异常_所记录异常信息为:" + e.getMessage(), e2);
        	}
           
           throw e ;
        }

        return result;

    }

	/**
	 * 沿原因链查找第一个RuntimeException，找不到时返回null
	 */
	private Throwable getLogException(Throwable e){
		
		// Walks down the cause chain one getCause at a time and stops at the first
		// RuntimeException or at the end of the chain.
		if(e instanceof java.lang.RuntimeException){
			return e;
		}else if(e.getCause() != null){
			return getLogException(e.getCause());
		}
				
		return null;
		
	}	
}
