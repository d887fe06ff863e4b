/*
 * Spring service that implements IUserTaskUCC by passing every call straight to the injected
 * IUserTaskBS and returning its list unchanged. It adds no filtering, checks or caching of its
 * own, so arguments, nulls and failures all surface from the business service.
 */
package com.daldetec.rdp4j.workflow.task.ucc.impl;

import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.vo.ProcessInstanceVO;
import com.daldetec.rdp4j.workflow.common.vo.TaskVO;
import com.daldetec.rdp4j.workflow.task.service.IUserTaskBS;
import com.daldetec.rdp4j.workflow.task.ucc.IUserTaskUCC;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserTaskUCCimpl implements IUserTaskUCC {

    /**
     * Spring fills this field by type after construction; every method below depends on it.
     */
    @Autowired
    private IUserTaskBS userTaskBS;

    @Override
    public List<PTDraft> findDrafts(Long userId) {
        return userTaskBS.findDrafts(userId);
    }

    @Override
    public List<TaskVO> findTodoTasks() {
        return userTaskBS.findTodoTasks();
    }

    @Override
    public List<TaskVO> findHistoryActiveTasks() {
        return userTaskBS.findHistoryActiveTasks();
    }

    @Override
    public List<ProcessInstanceVO> findEndedProcessInstances() {
        return userTaskBS.findEndedProcessInstances();
    }
    
    /**
     * 通过UserId查询待办和起草信息
     * @param userId 系统用户Id
     * @return 待办和起草信息
     */
    @Override
    public List<PTDid> findDidListByUserId(Long userId) {
    	return userTaskBS.findDidListByUserId(userId);
    }
}
