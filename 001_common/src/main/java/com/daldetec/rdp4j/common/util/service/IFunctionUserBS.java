package com.daldetec.rdp4j.common.util.service;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserAccessInfo;
import com.daldetec.rdp4j.generalapps.user.vo.FunctionVO;

import java.util.List;

/**
 * Looks up function resources and checks a user's rights to them.
 */
public interface IFunctionUserBS {

    /**
     * <p>
     * 根据用户访问信息查询对应功能资源。
     * </p>
     * 
     * @param uai
     * @return
     */
    public PTFunctionResBO getFunction(UserAccessInfo uai);

    /**
     * <p>
     * 获取当前功能，并判断用户是否有此功能的权限，如果没有，返回false
     * </p>
     * 
     * @param user
     * @return 有权返回true,否则返回false
     * @throws BizException
     */
    public boolean checkFun(IUser user) throws BizException;

    /**
     * <p>
     * 获取用户的所有功能按tree型的list结果数据集。
     * </p>
     * 
     * @param userTid
     * @throws BizException
     */
    public List<FunctionVO> getUserFunction(Long userTid) throws BizException;

}
