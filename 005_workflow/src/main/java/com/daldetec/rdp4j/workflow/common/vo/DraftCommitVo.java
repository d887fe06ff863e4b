/*
 * Carries the data of one draft commit in a workflow: the business form and document ids, the
 * title, the drafter and draft date, the process instance key, the subsystem, the next step, three
 * URLs, the next-node and current user ids, and a type. It holds no logic of its own. It is filled
 * either by the no-argument constructor plus the setters, or by the full constructor, and the
 * getters hand back exactly what was stored. Because it implements Serializable, every field it
 * holds (String, Long, Date) is serialized with it.
 */
package com.daldetec.rdp4j.workflow.common.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 未决提交过程信息
 */
public class DraftCommitVo implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes instances serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1711648129468274441L;

    /**
     * 业务表单id
     */
    private String headId;
    /**
     * 实际业务单据id
     */
    private String sheetId;

    /**
     * 未决标题
     */
    private String title;

    /**
     * 拟稿人id
     */
    private Long draftUserId;
    /**
     * 拟稿日期
     */
    private Date draftDate;
    /**
     * 流程实例key
     */
    private String procInstKey;
    /**
     * 所属子系统
     */
    private String subSystem;
    /**
     * 下一步骤
     */
    private String nextStep;
    /**
     * 待办url
     */
    private String toDoUrl;
    /**
     * 已办url
     */
    private String didUrl;

    /**
     * 在办件拟稿url
     */
    private String draftUrl;
    /**
     * 下一节点用户id
     */
    private Long nextNodeUserId;
    
    /**
     * 当前用户id
     */
    private Long currentUserId;

    /**
     * 业务类型
     */
    private String headType;

    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public DraftCommitVo() {
    }

    /**
     * Assigns all fourteen fields in the order given. Many neighbouring parameters share a type
     * (String, or Long for draftUserId, nextNodeUserId and currentUserId), so swapped arguments
     * still compile and must be checked by position. No argument is validated, so nulls are stored
     * as given.
     */
    public DraftCommitVo(String headId, String sheetId, String title,
            Long draftUserId, Date draftDate, String procInstKey,
            String subSystem, String nextStep, String toDoUrl, String didUrl,
            String draftUrl, Long nextNodeUserId,Long currentUserId, String headType) {
        super();
        this.headId = headId;
        this.sheetId = sheetId;
        this.title = title;
        this.draftUserId = draftUserId;
        this.draftDate = draftDate;
        this.procInstKey = procInstKey;
        this.subSystem = subSystem;
        this.nextStep = nextStep;
        this.toDoUrl = toDoUrl;
        this.didUrl = didUrl;
        this.draftUrl = draftUrl;
        this.nextNodeUserId = nextNodeUserId;
        this.currentUserId = currentUserId;
        this.headType = headType;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDraftUserId() {
        return draftUserId;
    }

    public void setDraftUserId(Long draftUserId) {
        this.draftUserId = draftUserId;
    }

    public Date getDraftDate() {
        return draftDate;
    }

    /**
     * Stores the caller's Date object itself, and getDraftDate returns that same object, so a
     * later change made through either reference also changes this field.
     */
    public void setDraftDate(Date draftDate) {
        this.draftDate = draftDate;
    }

    public String getProcInstKey() {
        return procInstKey;
    }

    public void setProcInstKey(String procInstKey) {
        this.procInstKey = procInstKey;
    }

    public String getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(String subSystem) {
        this.subSystem = subSystem;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public String getToDoUrl() {
        return toDoUrl;
    }

    public void setToDoUrl(String toDoUrl) {
        this.toDoUrl = toDoUrl;
    }

    public String getDidUrl() {
        return didUrl;
    }

    public void setDidUrl(String didUrl) {
        this.didUrl = didUrl;
    }

    public String getDraftUrl() {
        return draftUrl;
    }

    public void setDraftUrl(String draftUrl) {
        this.draftUrl = draftUrl;
    }

    public Long getNextNodeUserId() {
        return nextNodeUserId;
    }

    public void setNextNodeUserId(Long nextNodeUserId) {
        this.nextNodeUserId = nextNodeUserId;
    }

    
    public Long getCurrentUserId() {
        return currentUserId;
    }

    
    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    
    public String getHeadType() {
        return headType;
    }

    
    public void setHeadType(String headType) {
        this.headType = headType;
    }

}
