/*
 * Example form actions that fill a draft or to-do record with the demo form's own fields, place it
 * in the request, and let the WorkflowAction base class do the workflow step. The to-do view
 * instead asks the workflow service for the task's to-do and returns its own result.
 */
package com.daldetec.rdp4j.workflow.demo.action;

import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.task.action.WorkflowAction;

/**
 * 业务表单示例：表单（编号headId、标题title、单据编号sheetId）以WorkflowAction为基类，
 * 把自己的草稿、待办放入request（ptDraft、ptTodo）交给WorkflowAction办理
 */
public class DemoFormAction extends WorkflowAction
{
    public String saveDraft()
    {
        PTDraft draft = new PTDraft();
        draft.setHeadId(headId);
        // "demo" tags the draft with this form's type.
        draft.setHeadType("demo");
        draft.setTitle(title);
        // The attribute is set before the base call, which picks the draft up from the request.
        request.setAttribute(PT_DRAFT, draft);
        return super.saveDraft();
    }

    public String saveTodo()
    {
        PTTodo todo = new PTTodo();
        todo.setTitle(title);
        todo.setSheetId(sheetId);
        request.setAttribute(PT_TODO, todo);
        return super.saveTodo();
    }

    public String todo()
    {
        // Unlike the save methods, this does not call the base class; it loads the to-do for
        // taskId and forwards to its own result.
        request.setAttribute(PT_TODO, workflowBS.todo(taskId, request));
        return "todoResult";
    }
}
