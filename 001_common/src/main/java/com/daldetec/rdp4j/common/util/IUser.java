package com.daldetec.rdp4j.common.util;

import com.daldetec.rdp4j.common.web.vo.DeptVO;
import com.daldetec.rdp4j.common.web.vo.FunctionVO;
import com.daldetec.rdp4j.common.web.vo.RoleVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用户接口
 */
public interface IUser extends Serializable {

    /**
     * 获得用户ID
     *
     * @return
     */
    public Long getUserTid();

    /**
     * <pre>
     * 描述：登录用户主键mid
     * </pre>
     *
     * @return
     */
    public String getUserTidChar();

    /**
     * <pre>
     * 描述：获得用户登录ID
     * </pre>
     *
     * @return
     */
    public String getUserLoginId();

    /**
     * <pre>
     * 描述：获得用户名字
     * </pre>
     *
     * @return
     */
    public String getUsername();

    /**
     * 获得登录日期
     *
     * @return
     */
    public String getLoginDate();

    /**
     * 获得SessionId
     *
     * @return
     */
    public String getSessionId();

    /**
     * 获得Token
     *
     * @return
     */
    public Map<String, String> getTokenMap();

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isLogined();

    /**
     * 获得用户访问信息
     *
     * @return
     */
    public UserAccessInfo getUai();

    
    /**
     * 获得用户功能列表
     *
     * @return
     */
    public List<FunctionVO> getFunctionList();

    /**
     * 获得用户机构列表
     *
     * @return
     */
    public List<DeptVO> getDeptList();

    /**
     * 获得用户角色列表
     * 
     * @return
     */
    public List<RoleVO> getRoleList();

}
