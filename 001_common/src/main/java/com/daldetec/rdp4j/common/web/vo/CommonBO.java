/*
 * Abstract base business object that adds, on top of BaseVO, the time and user id of the last
 * change as plain get/set fields.
 */
package com.daldetec.rdp4j.common.web.vo;

import java.util.Date;

/**
 * 所有BO都要继承的唯一的公共业务对象
 * 
 */
public abstract class CommonBO extends BaseVO {

    private static final long serialVersionUID = 1845127776033408210L;

    /**
     * 最后变更时间
     */
    private Date              sysUpdateTime;

    /**
     * 最后修改人
     */
    private Long              sysUpdateUser;

    /**
     * No check is made, so null is stored and later returned as is by the getter.
     */
    public void setSysUpdateTime(Date sysUpdateTime) {

        this.sysUpdateTime = sysUpdateTime;
    }

    public Date getSysUpdateTime() {

        return sysUpdateTime;
    }

    public void setSysUpdateUser(Long sysUpdateUser) {

        this.sysUpdateUser = sysUpdateUser;
    }

    public Long getSysUpdateUser() {

        return sysUpdateUser;
    }

}
