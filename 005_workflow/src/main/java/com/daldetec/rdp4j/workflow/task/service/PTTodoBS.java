/*
 * Manages workflow to-do records (PTTodo) through the shared PublicDao: saving, looking them up by
 * user, process instance, head id or task id, and closing them or marking them read. A to-do
 * counts as open while its statu is "1" and as finished once set to "0"; every open-item query
 * filters on that value. The bulk finish methods load a list first and then close each entry by
 * its taskId through finishTodo. Other methods read the current user from UserThreadLocal, page a
 * filtered search, convert between user ids and usernames, and count or check countersign entries.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.workflow.common.model.PTTodo;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <p>Description: 待办信息处理</p>
 */

@Service
public class PTTodoBS {
	/**
	 * Injected by Spring; every query and write in this service goes through this DAO.
	 */
	@Autowired
	private PublicDao     publicDao;
	
	public void saveOrUpdate(PTTodo pTTodo){
		this.publicDao.saveOrUpdate(pTTodo);
	}
	
	public List findTodoListByUserId(long userId) {
		List param = new ArrayList();
		param.add(Long.valueOf(userId));
		StringBuffer hql = new StringBuffer();
		// Only open items (statu '1') are returned, newest first.
		hql.append("FROM PTTodo O WHERE O.statu='1' AND O.userId=?");
		hql.append(" ORDER BY O.createDate DESC");
		return this.publicDao.find(hql.toString(), param);
	}
	
	/**
	 * 根据流程实例ID取得待办信息列表
	 * */
	public List findTodoListByPiId(String piId){
		List param = new ArrayList();
		param.add(piId);
		StringBuffer hql = new StringBuffer();
		// Returns items of any status, so callers such as finishTodoByPiId also see entries that
		// are already finished.
		hql.append("FROM PTTodo O WHERE O.procInstId=?");
		return this.publicDao.find(hql.toString(), param);
	}
	
	/**
	 * 根据HeadId取得待办信息列表
	 * */
	public List findTodoListByHeadId(String headId){
		List param = new ArrayList();
		param.add(headId);
		StringBuffer hql = new StringBuffer();
		hql.append("FROM PTTodo O WHERE O.headId=?");
		return this.publicDao.find(hql.toString(), param);
	}
	
	/**
	 * 根据流程实例ID取得未结束的待办信息列表
	 * */
	public List findUnfinishedTodoListByPiId(String piId){
		List param = new ArrayList();
		param.add(piId);
		StringBuffer hql = new StringBuffer();
		// Unlike findTodoListByUserId, this sorts oldest first.
		hql.append("FROM PTTodo O WHERE O.procInstId=? and O.statu='1' ORDER BY O.createDate");
		return this.publicDao.find(hql.toString(), param);
	}

	/**
	 * 查询当前用户的待办信息
	 * @return 待办信息查询列表
	 */
	
	public List findMyTodoList() {
		// Relies on a user having been bound to the current thread before this call.
		IUser user = UserThreadLocal.get();
		return findTodoListByUserId(user.getUserTid());
	}
	
	public List findMyTodoList_page(Paginator paginator,TaskQueryVO taskqueryvo) {
		IUser user = UserThreadLocal.get();
		return findTodoListByUserId_page(user.getUserTid(),paginator,taskqueryvo);
	}
	/**
	 * 结束待办信息
	 * @param taskId taskId
	 */
	
	public void finishTodo(String taskId){
		PTTodo pTTodo = findPTTodoByTaskId(taskId);
		if(pTTodo==null){
			return;
		}
		// Marking "0" drops the item from every statu='1' query in this class; the record itself
		// is kept.
		pTTodo.setStatu("0");
		saveOrUpdate(pTTodo);
	}
	
	/**
     * 根据taskId取得待办信息
     * @param taskId
     * @return 待办信息
     */
    public PTTodo findPTTodoByTaskId(String taskId) {
        // A null taskId returns null without a query, so finishTodo and setTodoRead then do
        // nothing.
        if (taskId == null){
            return null;
        }

        List param = new ArrayList();
        param.add(taskId);
        
        StringBuffer hql = new StringBuffer();
        hql.append("FROM PTTodo O WHERE O.taskId=?");
        // findSingleResult yields one matching record, so taskId is expected to identify a single
        // to-do.
        return (PTTodo)this.publicDao.findSingleResult(hql.toString(), param);
    }
    
    /**
     * 将待办信息标志为已读
     * @param taskId
     */
    public void setTodoRead(String taskId) {
        PTTodo pTTodo = findPTTodoByTaskId(taskId);
        if (pTTodo == null) {
            return;
        }
        // Writes only when the flag is not already "1", so repeated reads cause no extra save.
        if (pTTodo.getIsRead()==null || !pTTodo.getIsRead().equals("1")) {
            pTTodo.setIsRead("1");
            saveOrUpdate(pTTodo);
        }
    }

    /**
     * 根据实例id结束所有待办
     * @param piId
     */
    public void finishTodoByPiId(String piId){
        List todoList = findTodoListByPiId(piId);
        // Each entry is looked up again by taskId inside finishTodo, so an entry whose taskId is
        // null is skipped.
        for (int i = 0; i < todoList.size(); i++) {
            PTTodo pTTodo = (PTTodo)todoList.get(i);
            finishTodo(pTTodo.getTaskId());
        }
    }

    /**
     * 根据head_id结束所有待办
     * @param headId
     */
    public void finishTodoByHeadId(String headId){
        List todoList = findTodoListByHeadId(headId);
        for (int i = 0; i < todoList.size(); i++) {
            PTTodo pTTodo = (PTTodo)todoList.get(i);
            finishTodo(pTTodo.getTaskId());
        }
    }
	
    public List<PTTodo> findTodoListByUserId_page(long userId, Paginator paginator, TaskQueryVO taskqueryvo)
    {
      List param = new ArrayList();
      StringBuffer hql = new StringBuffer();

      hql.append("FROM PTTodo O WHERE O.statu='1'  ");
      // The search text is matched against several columns joined by OR, and the whole group is
      // ANDed with the open-status and user filters.
      if ((taskqueryvo.getTitle() != null) && (taskqueryvo.getTitle().trim().length() > 0))
      {
        String strtitle = taskqueryvo.getTitle().trim();
        hql.append(" and  (lower(O.title) like ?");
        // Only the title match is case-insensitive; both sides are lowercased, while the other
        // LIKE matches keep the original case.
        param.add("%" + strtitle.toLowerCase() + "%");
        hql.append(" or   O.procInstName like ?");
        param.add("%" + strtitle + "%");
        hql.append(" or   O.taskName like ?  ");
        param.add("%" + strtitle + "%");
        hql.append(" or   O.draftUserId  = ?  ");
        // The text is treated as a username and turned into a user id, so the drafter and sender
        // checks compare ids rather than names.
        param.add(new Long(getUserNameById(strtitle).longValue()));
        hql.append(" or   O.sheetId  like  ?  ");
        param.add("%"+ strtitle+"%");
        // Compares the text with the draft date formatted as year-month-day, so only a full date
        // string in that form matches.
        hql.append(" or   to_char(O.draftDate,'YYYY-MM-DD')  =  ?  ");
        param.add(strtitle);
        hql.append(" or   O.sendUserId  = ? ) ");
        param.add(new Long(getUserNameById(strtitle).longValue()));
      }
      
      // userId goes in last because its placeholder is appended after all the search placeholders,
      // and positional parameters must follow the order in the HQL.
      param.add(Long.valueOf(userId));
      hql.append("  AND O.userId=?  ORDER BY O.createDate DESC");

      return this.publicDao.queryByHQLWithPaginator(hql.toString(), param, paginator).getResults();
    }
    
    /**
     * Looks up a username by user id; any runtime failure, including a missing user, gives an
     * empty string.
     */
    public String getUserNameById(Long draftUserId){
    	try {
			PTUserBO bo = publicDao.findById(PTUserBO.class, draftUserId);
			return bo.getUsername();
		} catch (RuntimeException re) {
			return "";
		}
    }
    
    /**
     * Despite the name, this maps a username to its user id; when no user matches it returns a
     * fixed fallback id instead of null.
     */
    public Long getUserNameById(String username){
    	List params = new ArrayList();
		params.add(username);
    	List<PTUserBO> ptuser = publicDao.find("from PTUserBO o where o.username = ? ", params);
    	if(ptuser.size() == 0){
    		return new Long("9999");
    	}
    	return new Long(ptuser.get(0).getTid());
    }
    
    /**
     * 未完成的加签数量
     * @param piId
     * @return int
     */
    public int getUnfinishCounterSign(String piId){
        List param = new ArrayList();
        param.add(piId);
        StringBuffer hql = new StringBuffer();
        hql.append("select count(*) as count from ETCounterSignBO O where O.bizPiId=? AND O.isFinished='0'");
        // A count query yields a single row, whose first element is read as a Number.
        return ((Number) publicDao.find(hql.toString(), param).iterator().next()).intValue();
    }
    
    /**
     * 已完成的加签数量
     * @param piId
     * @return int
     */
    public int getfinishedCounterSign(String piId){
        List param = new ArrayList();
        param.add(piId);
        StringBuffer hql = new StringBuffer();
        hql.append("select count(*) as count from ETCounterSignBO O where O.bizPiId=? AND O.isFinished='1'");
        return ((Number) publicDao.find(hql.toString(), param).iterator().next()).intValue();
    }
    
    /**
     * 根据headId 和 处理人userId 获取待办信息
     * @return 待办信息
     */
    public PTTodo findTodoByHeadIdAndUserId(String headId, Long userId){
    	List params = new ArrayList();
    	String hql = "from PTTodo o where o.statu = ? and o.headId = ? and o.userId = ?";
    	params.add("1");
    	params.add(headId);
    	params.add(userId);
    	return (PTTodo) publicDao.findSingleResult(hql, params);
    }
    
    /**
     * True when an open countersign to-do under the same head and department belongs to a user
     * other than userId.
     */
    public Boolean exitsCountersignPerson(String headId, Long userId, Long deptId){
    	List param = new ArrayList();
    	param.add("1");
    	param.add(headId);
    	param.add(userId);
    	param.add(deptId);
    	StringBuffer hql = new StringBuffer();
    	hql.append("from PTTodo o where o.statu = ? and o.headId = ? and o.userId != ? and o.deptId = ? ");
    	hql.append("and (o.procInstName = 'pgscCountersign' or o.procInstName = 'countersign')");
    	List list = publicDao.find(hql.toString(), param);
    	if(list != null && list.size() > 0){
    		return true;
    	}
    	return false;
    }
    
    public Boolean exitsOtherCountersignPerson(String headId, Long userId, Long zhUserId, Long deptId){
    	List param = new ArrayList();
    	param.add("1");
    	param.add(headId);
    	param.add(userId);
    	param.add(zhUserId);
    	param.add(deptId);
    	StringBuffer hql = new StringBuffer();
    	// Same as exitsCountersignPerson, but leaves out the to-dos of both userId and zhUserId.
    	hql.append("from PTTodo o where o.statu = ? and o.headId = ? and o.userId not in (?,?) and o.deptId = ? ");
    	hql.append("and (o.procInstName = 'pgscCountersign' or o.procInstName = 'countersign')");
    	List list = publicDao.find(hql.toString(), param);
    	if(list != null && list.size() > 0){
    		return true;
    	}
    	return false;
    }
}
