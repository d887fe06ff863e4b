/*
 * Drives workflowUtilUCC by hand with draft-save, draft-commit, process-commit and lookup calls.
 * Most methods use fixed literals, including one fixed process key. draftCommit instead takes
 * outCome, nextUserId, currentUserId and processDefinitionKey from bound request values. Apart
 * from showDraft, every method returns null rather than a view name.
 */
package com.daldetec.rdp4j.workflow.task.action;

import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.action.CommonAction;
import com.daldetec.rdp4j.workflow.common.vo.DraftCommitVo;
import com.daldetec.rdp4j.workflow.common.vo.DraftSaveVo;
import com.daldetec.rdp4j.workflow.task.ucc.WorkflowUtilUCC;

import java.text.ParseException;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 工作流测试入口
 * 1.首次保存为草稿（saveAsDraft）
 * 2.草稿提交（draftCommit）
 * 3.提交流程（commitProc）
 * 4.获取下一节点信息
 * 5.获取下一执行人信息
 */
public class TestAction extends CommonAction {

    WorkflowUtilUCC workflowUtilUCC;
    private String outCome;
    private Long nextUserId;
    private Long currentUserId;
    private String processDefinitionKey;

    /**
     * 展示测试草稿页面，加载当前用户及下一节点信息
     */
    public String showDraft() {
        //获取当前用户信息
        IUser user = UserThreadLocal.get();

        //向页面加载当前用户信息
        request.setAttribute("currentUserId", user.getUserTid());
        // The same process key literal goes to the page and to getNextStep, so the outcomes listed
        // belong to that process.
        request.setAttribute("processDefinitionKey", "确权主流程");
        request.setAttribute("outComes", workflowUtilUCC.getNextStep("确权主流程"));
        //跳转到测试草稿页面
        return "showDraft";
    }

    /**
     * 草稿提交
     */
    public String draftCommit() {
        try {
            // currentUserId fills both the fourth and the thirteenth constructor arguments, and
            // nextUserId fills the twelfth; fields left unbound reach the VO as null. Any
            // exception, including one from the UCC, is only printed.
            DraftCommitVo vo = new DraftCommitVo("1235","表单编号20",
                    "title",currentUserId,
                    DateUtils.parseDate("20010101",new String[]{"yyyyMMdd"}),processDefinitionKey,
                    "system01",outCome,"toDoUrl","didUrl",
                    "draftUrl",nextUserId,currentUserId,"headType");
            workflowUtilUCC.draftCommit(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 首次保存为草稿
     */
    public String testSaveAsDraft() {
        try {
            // The fixed date string matches the yyyyMMdd pattern, so the ParseException handler is
            // reached only if that literal or the pattern changes.
            DraftSaveVo vo = new DraftSaveVo(1L,"01","1234",
                    "title","url",
                    DateUtils.parseDate("20010101",new String[]{"yyyyMMdd"}),"01");
            workflowUtilUCC.saveAsDraft(vo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.err.println("==========================================");
        return null;
    }

    /**
     * 草稿保存为提交
     */
    public String testSaveDraftCommit(){
        try {
            // Makes the same call as draftCommit with every value fixed: user 1 is both creator
            // and current user, user 2 is the next user, and the outcome is a literal.
            DraftCommitVo vo = new DraftCommitVo("1235", "表单编号20",
                    "title", 1L,
                    DateUtils.parseDate("20010101", new String[]{"yyyyMMdd"}), "确权主流程",
                    "system01", "组审核", "toDoUrl", "didUrl",
                    "draftUrl", 2L, 1L, "headType");
            workflowUtilUCC.draftCommit(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
     * 提交流程
     */
    public String testCommitProc(){
    	// 待办1000：新库中testSaveDraftCommit生成的第一条待办（SEQ_P_T_TODO从1000开始）
    	workflowUtilUCC.commitProc(1L, "公司领导批示", "todoUrl","didUrl", 1000L,"endUrl");
    	return null;
    }

    /**
     * 获取下一节点信息
     */
    public String testGetStep() {
        workflowUtilUCC.getNextStep("确权主流程");
        return null;
    }

    /**
     * 获取下一执行人信息
     */
    public String testGetPerson() {
        // Prints each returned variable as key=value; the outcome literal passed here is the same
        // one testSaveDraftCommit commits with.
        Map<String, Object> varMap = workflowUtilUCC.getNextPerson("确权主流程", "组审核");
        for (Map.Entry<String, Object> entry : varMap.entrySet()) {
            System.out.println(entry.getKey() + "=" + entry.getValue());
        }
        return null;
    }

    @Autowired
    public void setWorkflowUtilUCC(WorkflowUtilUCC workflowUtilUCC) {
        this.workflowUtilUCC = workflowUtilUCC;
    }

    public void setOutCome(String outCome) {
        this.outCome = outCome;
    }

    public void setNextUserId(Long nextUserId) {
        this.nextUserId = nextUserId;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public WorkflowUtilUCC getWorkflowUtilUCC() {
        return workflowUtilUCC;
    }

    public String getOutCome() {
        return outCome;
    }

    public Long getNextUserId() {
        return nextUserId;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }
}
