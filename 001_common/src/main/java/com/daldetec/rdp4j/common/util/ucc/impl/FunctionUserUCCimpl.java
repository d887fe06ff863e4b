/*
 * Checks access to a resource by asking the injected IFunctionUserBS for the function record that
 * matches the UserAccessInfo: a found record lets the call return, and a missing one ends it with
 * WithoutAuthorityException. It drops BizException from the interface's throws clause, so the
 * check throws none.
 */
package com.daldetec.rdp4j.common.util.ucc.impl;

import com.daldetec.rdp4j.common.exception.TokenException;
import com.daldetec.rdp4j.common.exception.UnLoginException;
import com.daldetec.rdp4j.common.exception.WithoutAuthorityException;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.ucc.impl.DefaultUCCImpl;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.common.util.service.IFunctionUserBS;
import com.daldetec.rdp4j.common.util.ucc.IFunctionUserUCC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionUserUCCimpl extends DefaultUCCImpl implements
		IFunctionUserUCC {
	private static final Log logger = LogFactory.getLog(FunctionUserUCCimpl.class);
    @Autowired
    IFunctionUserBS functionUserBSimpl;

	
    /**
     * The user argument is never read here; uai alone is passed to the lookup.
     */
    public void checkFunctionUser(UserAccessInfo uai,IUser user) throws WithoutAuthorityException, TokenException, UnLoginException {
    		if (logger.isDebugEnabled()) {
    			logger.debug("checkFunctionUser(UserAccessInfo, IUser) - start");
    		}
    		
    		PTFunctionResBO tfr=null;
    		
			tfr=functionUserBSimpl.getFunction(uai);
    		// A null lookup result is the only failure this method raises itself; a found record
    		// is not inspected further.
    		if(tfr==null){
    			throw new WithoutAuthorityException("用户访问资源不存在！");
    		}
    		if (logger.isDebugEnabled()) {
    			logger.debug("checkFunctionUser(UserAccessInfo, IUser) - end"); //$NON-NLS-1$
    		}
    	}

    /**
     * @return the functionUserBSimpl
     */
    public IFunctionUserBS getFunctionUserBSimpl() {
        return functionUserBSimpl;
    }

    /**
     * @param functionUserBSimpl the functionUserBSimpl to set
     */
    public void setFunctionUserBSimpl(IFunctionUserBS functionUserBSimpl) {
        this.functionUserBSimpl = functionUserBSimpl;
    }
}
