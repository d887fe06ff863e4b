/*
 * Mutable bean with five String fields and paired getters and setters, none validated, so any
 * field may stay null.
 */
package com.daldetec.rdp4j.workflow.task.vo;

public class WorkflowSvgComponentVO {
    
    // 环节名称
    private String hjmc;
    // 提交人
    private String tjr;
    // 提交部门
    private String tjbm;
    // 提交时间
    private String tjsj;
    // 状态
    private String zt;

    public String getHjmc() {
        return hjmc;
    }

    public void setHjmc(String hjmc) {
        this.hjmc = hjmc;
    }

    public String getTjr() {
        return tjr;
    }

    public void setTjr(String tjr) {
        this.tjr = tjr;
    }

    public String getTjbm() {
        return tjbm;
    }

    public void setTjbm(String tjbm) {
        this.tjbm = tjbm;
    }

    /**
     * The submit time is kept as plain text, never parsed, so its format is whatever the caller
     * stored.
     */
    public String getTjsj() {
        return tjsj;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
