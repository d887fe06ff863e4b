/*
 * Groups a user, a common-opinion record and a department into one object. All three are public
 * fields that start as new empty instances and are also exposed through getters and setters, so
 * code may read or write them either way with the same effect.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.workflow.common.model.PTCommonOpinionBO;

public class ETCommonOpinionVO {

    /**
     * 用户实体
     */
    public PTUserBO userBO = new PTUserBO();

    /**
     * 封装常用意见的变量
     */
    public PTCommonOpinionBO commonOpinion = new PTCommonOpinionBO();

    /**
     * 部门实体
     */
    public PTDeptBO pTDeptBO = new PTDeptBO();

    public PTUserBO getUserBO() {
        return userBO;
    }

    public void setUserBO(PTUserBO userBO) {
        this.userBO = userBO;
    }

    public PTCommonOpinionBO getCommonOpinion() {
        return commonOpinion;
    }

    public void setCommonOpinion(PTCommonOpinionBO commonOpinion) {
        this.commonOpinion = commonOpinion;
    }

    public PTDeptBO getPTDeptBO() {
        return pTDeptBO;
    }

    public void setPTDeptBO(PTDeptBO pTDeptBO) {
        this.pTDeptBO = pTDeptBO;
    }

    
}
