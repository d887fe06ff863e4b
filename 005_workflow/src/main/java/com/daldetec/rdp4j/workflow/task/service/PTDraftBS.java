package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.workflow.common.model.PTDraft;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PTDraftBS {
    
    @Autowired
    private PublicDao publicDao;
    
    public void setPublicDao(PublicDao publicDao) {
        this.publicDao = publicDao;
    }

    /**
     * Used only by draftCommit, to start the process and complete its first task.
     */
    @Autowired
    WorkflowBS workflowBS;
    
    /**
     * Returns the first live draft for the head id, or null. The loop body returns on its first
     * pass, so any later matches are ignored, and which row comes first depends on the order the
     * DAO returns.
     */
    public PTDraft findOneDraftByHeadId(String headId) {
        StringBuffer hql = new StringBuffer();
        
        hql.append("from PTDraft draft where draft.state='1' and draft.headId=?");
        
        List params = new ArrayList();
        params.add(headId);
        
        List<PTDraft> result = publicDao.find(hql.toString(), params);
        
        for (Iterator iterator = result.iterator(); iterator.hasNext();) {
            PTDraft draft = (PTDraft)iterator.next();            
            return draft;
        }
        return null;
    }
    
    /**
     * 根据用户ID查询草稿列表 
     * @param userId
     * @param subSystem
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<PTDraft> findDraftsByUserId(Long userId, String subSystem) {
        StringBuffer hql = new StringBuffer();
        
        // Only live drafts of the user are listed, newest createDate first. The subsystem filter
        // is added only when the value is non-empty, so null and "" both mean all subsystems.
        hql.append("from PTDraft draft where draft.state='1'and draft.userId=? ");
        List params = new ArrayList();
        params.add(userId);
        
        if (StringUtils.isNotEmpty(subSystem)){
            hql.append(" and draft.subsystem=?");
            params.add(subSystem);
        }
        
        hql.append(" order by draft.createDate desc ");
        
        return publicDao.find(hql.toString(), params);
    }
    
    /**
     * If a live draft already exists for the same head id, the incoming values are copied onto it
     * and that row is saved, so a second save for one head updates instead of adding a row.
     * Otherwise the given draft is saved as it is. The id is read only after saveOrUpdate has run.
     */
    public Long saveAsDraft(PTDraft draft) {
        PTDraft qDraft = findOneDraftByHeadId(draft.getHeadId());
        if (qDraft!=null) {
            qDraft.copy(draft);
            return saveOrUpdate(qDraft);
        }
        
        return saveOrUpdate(draft);
    }
    
    public Long saveOrUpdate(PTDraft draft) {
        publicDao.saveOrUpdate(draft);
        
        return draft.getId();
    }
    
    public void delPTDraft(PTDraft draft) {
        // The draft is retired by setting state '0' instead of being deleted. The save goes
        // through saveAsDraft, so it lands on the live draft with this head id when one exists.
        draft.setState("0");   
        saveAsDraft(draft);
    }
    
    /**
     * 提交草稿
     * @param processDefinitionKey 流程定义Key  
     * @param outCome 根据此参数判断提交到下一步的方向
     * @param deptId 用户所在部门ID
     * @param assignId 提交用户的ID
     * @param draftId 要提交的草稿ID
     * @param todoUrl 要生成待办的url。不能为null
     * @param nextTodoUrl 要生成的下一个待办的url
     * @param didUrl 
     * @return
     */
    public PTTodo draftCommit(String processDefinitionKey , String outCome, long deptId, long assignId, Long draftId, String todoUrl, String nextTodoUrl, String didUrl, String sheetId) {
        
        //根据草稿ID找到草稿对象
        PTDraft draft = publicDao.findById(PTDraft.class, draftId);
        //根据草稿生成待办
        PTTodo todo = draft.toTodo();
        //设置待办提交者为当前用户
        todo.setUserId(UserThreadLocal.get().getUserTid());
        //设置待办的URL
        todo.setUrl(todoUrl);
        
        todo.setSheetId(sheetId);
        //检索流程，提交流程
        workflowBS.startLastVersionPIByPDName(processDefinitionKey , todo);
            
        //提交待办，并分条件分发待办
        workflowBS.completeTask(todo.getTaskId(), outCome , deptId , assignId, nextTodoUrl, didUrl);
        //删除草稿
        delPTDraft(draft);
        
        return todo;
    }
    
    public List<PTDraft> findDraftsByUserId_page(Long userTid, String subSystem,
            Paginator paginator,TaskQueryVO taskqueryvo) {
		StringBuffer hql = new StringBuffer();
		hql.append("from PTDraft O where O.state='1'and O.userId=? ");
		List params = new ArrayList();
		params.add(userTid);

		if (StringUtils.isNotEmpty(subSystem)) {
			hql.append(" and O.subsystem=?");
			params.add(subSystem);
		}
		  // taskqueryvo must be non-null. The trimmed term is ORed three ways: as a
		  // case-insensitive part of the title ("Leave" binds "%leave%"), as draftDate formatted
		  // YYYY-MM-DD, and as a username resolved to a tid and compared with userId. The whole
		  // group is ANDed with the outer userId condition.
		  if (taskqueryvo.getTitle()!=null&&taskqueryvo.getTitle().trim().length() > 0) {
	            String strtitle = taskqueryvo.getTitle().trim();
	            hql.append(" and  (lower(O.title) like ?" );
	            params.add("%"+strtitle.toLowerCase()+"%");
	            hql.append(" or   to_char(O.draftDate,'YYYY-MM-DD')  =  "+"?"+"  ");
	            params.add(strtitle);
	            hql.append(" or   O.userId  = ? ) ");
	            params.add(new Long(getUserNameById(strtitle).longValue()));
	        }
		hql.append(" order by O.createDate desc ");
		
		System.out.println("============hql.string======"+params+"======="+hql.toString());
		// Only the page of results selected by the paginator is returned.
		return publicDao.queryByHQLWithPaginator("" + hql.toString(), params,
				paginator).getResults();
	}
	 /**
	  * Looks up a user by exact username and returns the tid of the first match, or 9999 when no
	  * user has that name.
	  */
	 public Long getUserNameById(String username) {

	        List params = new ArrayList();

	        params.add(username);

	        List<PTUserBO> ptuser = publicDao.find("from PTUserBO o where o.username = ? ", params);
	        if (ptuser.size() == 0) {
	            return new Long("9999");
	        }
	        return new Long(ptuser.get(0).getTid().longValue());

	    }
	 /**
	  * Deletes the row by plain SQL on p_t_draft, binding the id as the given string. This skips
	  * both the ORM and the state flag that delPTDraft uses.
	  */
	 public void delPTDraftById(String draftid){
		 
		 String strSQL="delete from p_t_draft where id=?";
		 publicDao.getJdbcTemplate().update(strSQL, draftid);
		 
		 
	 }
}
