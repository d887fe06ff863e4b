package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PTDidBS {

	@Autowired
	private PublicDao publicDao;

	public void saveOrUpdate(PTDid pTDid){
		publicDao.saveOrUpdate(pTDid);
	}

	/**
	 * 根据客户id查询已办
	 * @param userId
	 * @return
	 */
	public List<PTDid> findDidListByUserId(Long userId,String subSystem){
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		StringBuffer hql = new StringBuffer();
		// Only visible records are listed, newest first, and an empty subsystem adds no filter.
		hql.append("from PTDid did where did.userId=? and did.statu='1' ");

		if(StringUtils.isNotEmpty(subSystem)){
			hql.append(" and did.subsystem=?");
			params.add(subSystem);
		}

		hql.append(" order by did.createDate desc ");
		return publicDao.find(hql.toString(),params);
	}

	/**
	 * 显示对应流程实例id的已办
	 *
	 * @param piId
	 * @return
	 */
	public List<PTDid> findDidListByPiId(String piId){
		// Defaults to visible records, statu '1'.
		return findDidListByPiId(piId,"1");
	}

	/**
	 * 显示对应流程色id的已办
	 *
	 * @param headId
	 * @return
	 */
	public List<PTDid> findDidListByHeadId(String headId){
		return findDidListByHeadId(headId,"1");
	}

	/**
	 * 显示对应流程实例id的已办
	 *
	 * @param piId
	 * @param statu
	 * @return
	 */
	public List<PTDid> findDidListByPiId(String piId,String statu){
		List<Object> params = new ArrayList<Object>();
		params.add(piId);
		params.add(statu);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTDid did where did.procInstId=? and did.statu=?" +
				" ORDER BY did.createDate");

		return publicDao.find(hql.toString(),params);
	}

	/**
	 * 显示对应流程色id的已办
	 *
	 * @param headId
	 * @param statu
	 * @return
	 */
	public List<PTDid> findDidListByHeadId(String headId,String statu){
		List<Object> params = new ArrayList<Object>();
		params.add(headId);
		params.add(statu);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTDid did where did.headId=? and did.statu=?");

		return publicDao.find(hql.toString(),params);
	}


	/**
	 * 显示对应流程实例id的所有已办(包括本客户对此流程实例的已办)
	 *
	 * @param piId
	 * @return
	 */
	public List<PTDid> findAllHisDidListByPiId(String piId){
		List<Object> params = new ArrayList<Object>();
		params.add(piId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTDid did where did.procInstId=? ORDER BY did.createDate");

		return publicDao.find(hql.toString(),params);
	}

	/**
	 * 找到办理过流程实例id的所有用户
	 * @param piId
	 * @return
	 */
	public List findUserIdListByPiId(String piId){
		List<Object> params = new ArrayList<Object>();
		params.add(piId);
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct did.userId from PTDid did where did.procInstId=?");
		return publicDao.find(hql.toString(),params);
	}
	/**
	 * 找到办理过流程色id的所有用户
	 * @param headId
	 * @return
	 */
	public List findUserIdListByHeadId(String headId){
		List<Object> params = new ArrayList<Object>();
		params.add(headId);
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct did.userId from PTDid did where did.headId=?");
		return publicDao.find(hql.toString(),params);
	}


	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	/**
	 * 跟据taskId返回已办
	 * @param taskId
	 * @return
	 */
	public PTDid findPTDidByTaskId(String taskId){
		List<Object> params = new ArrayList<Object>();
		params.add(taskId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTDid did where taskId=?");
		return (PTDid) publicDao
		.findSingleResult(hql.toString(), params);

	}


	/**
	 * 根据taskId删除已办
	 * @param taskId
	 */
	public void delPTDidByTaskId(String taskId){
		PTDid did = findPTDidByTaskId(taskId);
		//删除客户相关的已办（只是用statu将记录隐藏故不可用statu作为删除条件）
		did.setStatu("0");
		// Saving with statu '0' hides the record from every statu='1' query. The row stays visible
		// to the history and distinct-user lookups.
		saveOrUpdate(did);
	}

	/**
	 * 根据流程实例id删除对应的已办
	 * @param piId
	 */
	public void delPTDidByPiId(String piId){
		// Only visible records are collected, and each is hidden through its task id, so a second
		// call finds nothing left to change.
		List didList = findDidListByPiId(piId);
		for(int i=0;i<didList.size();i++){
			PTDid did = (PTDid) didList.get(i);
			delPTDidByTaskId(did.getTaskId());
		}
	}

	/**
	 * 根据headId删除对应的已办
	 * @param headId
	 */
	public void delPTDidByHeadId(String headId){
		List didList = findDidListByHeadId(headId);
		for(int i=0;i<didList.size();i++){
			PTDid did = (PTDid) didList.get(i);
			delPTDidByTaskId(did.getTaskId());
		}
	}

	/**
	 * 根据userId找到办理过的流程实例,order by desc
	 * @param userId
	 * @return
	 */
	public List findPiIdListByUserId(long userId,String subSystem){
		List params = new ArrayList();
		params.add(new Long(userId));
		StringBuffer hql = new StringBuffer();
		// Distinct plus ordering on procInstId itself gives each handled instance once, sorted by
		// the id value rather than by date.
		hql.append("select distinct did.procInstId from PTDid did where did.userId=?");

		if(StringUtils.isNotEmpty(subSystem)){
			hql.append(" and did.subsystem=?");
			params.add(subSystem);
		}

		hql.append(" order by did.procInstId desc");

		return publicDao.find(hql.toString(),params);
	}



	/**
	 * 登陆用户的已办列表，带分页和搜索
	 * @param userId
	 * @param paginator
	 * @param taskqueryvo
	 * @return
	 */

	public List<PTDid> findDidsByUserId_page(Long userId,String subSystem ,Paginator paginator, TaskQueryVO taskqueryvo){
		List param = new ArrayList();
		List listmap=new ArrayList();
		List<PTDid> listResult=new ArrayList<PTDid>();
		StringBuffer hql = new StringBuffer();
		// For each head id, the subquery keeps the record with the largest id among the user's
		// visible ones. A head handled three times therefore shows once, as its newest row.
		hql.append("select a.* from p_t_did a, (select max(id) id from p_t_did where  user_Id="
				+ userId + " and statu = '1' group by head_id) b where a.id = b.id ");
		/** 已办里不显示是一个流程的代办，因为发现办件里会有这个办件 **/
		hql.append(" and a.head_id not in (select d.head_id from    p_t_todo d  where d.user_id= "
				+ userId + "  and d.statu='1' )");
		/** querybean 里面有 一个title字段，搜索是根据输入条件的值来判断 **/
		if (taskqueryvo.getTitle() != null
				&& taskqueryvo.getTitle().trim().length() > 0) {
			// The same trimmed text is tried several ways: as a case-insensitive title substring;
			// as a substring of instance name, task name or sheet id; as a username whose tid is
			// compared with the drafter and the sender; and as a YYYY-MM-DD draft date. Parameters
			// are added in placeholder order.
			String strtitle = taskqueryvo.getTitle().trim();

			hql.append(" and  ( lower(a.title) like ?");
			param.add("%" + strtitle.toLowerCase() + "%");
			hql.append(" or   a.proc_inst_name like ? ");
			param.add("%" + strtitle + "%");
			hql.append(" or   a.taskName like ?  ");
			param.add("%" + strtitle + "%");
			hql.append(" or   a.draft_userid  = ?  ");
			param.add(new Long(getUserNameById(strtitle).longValue()));
			hql.append(" or   a.sheet_Id  like  ?  ");
			param.add("%" + strtitle + "%");
			hql.append(" or   to_char(a.draft_Date,'YYYY-MM-DD')  =  ?  ");
			param.add(strtitle);
			hql.append(" or   a.send_UserId  = ? ) ");
			// The username lookup runs a second time with the same text for the sender clause, so
			// a search issues two user queries.
			param.add(new Long(getUserNameById(strtitle).longValue()));


		}

		if(StringUtils.isNotEmpty(subSystem)){
			hql.append(" and a.subsystem= ? ");
			param.add(subSystem);
		}

		hql.append(" order by create_date desc ");

		listmap = publicDao.queryForList(hql.toString(),	param, paginator).getResults();

		for(int i=0;i<listmap.size();i++){
			Map map = (Map)listmap.get(i);
			// Rows come back as column maps, so each ID is reloaded as a PTDid entity in the
			// page's order.
			Long idi= new Long(map.get("ID").toString());
			PTDid did=publicDao.findById(PTDid.class,idi);
			listResult.add(did);
		}
		return listResult;
	}

	/**
	 * 根据已办ID，判断待办是否存在
	 * @param didId
	 * @return
	 */
	public Boolean   haveTodo(Long didId){
		List param = new ArrayList();
		param.add(didId);
		StringBuffer hql = new StringBuffer();
		hql.append("select b from PTDid a, PTTodo b where a.headId =b.headId and a.userId =b.userId  and b.statu='1' and a.id= ? ");
        List list=publicDao.find(hql.toString(),param);
        if(list!=null&&list.size()>0){
        	return true;
        }
		return false;
	}


	/**
	 * 登陆用户的已办列表，带分页和搜索（hql写法）
	 * @param userId
	 * @param paginator
	 * @param taskqueryvo
	 * @return
	 */
	public List<PTDid> findDidsByUserId_page_old(Long userId,String subSystem ,Paginator paginator, TaskQueryVO taskqueryvo){
		List param = new ArrayList();
		param.add(userId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTDid O where O.userId=? and O.statu='1' ");
		/** querybean 里面有 一个title字段，搜索是根据输入条件的值来判断 **/
		if (taskqueryvo.getTitle() != null
				&& taskqueryvo.getTitle().trim().length() > 0) {
			String strtitle = taskqueryvo.getTitle().trim();
			hql.append(" and  ( O.title like ?");
			param.add("%" + strtitle + "%");
			hql.append(" or   O.procInstName like ?");
			param.add("%" + strtitle + "%");
			hql.append(" or   O.taskName like ?  ");
			param.add("%" + strtitle + "%");
			hql.append(" or   O.draftUserId  = ?  ");
			param.add(new Long(getUserNameById(strtitle).longValue()));
			hql.append(" or   O.sheetId  like  ?  ");
			param.add("%" + strtitle + "%");
			hql.append(" or   to_char(O.draftDate,'YYYY-MM-DD')  =  ?  ");
			param.add(strtitle);
			hql.append(" or   O.sendUserId  = ? ) ");
			param.add(new Long(getUserNameById(strtitle).longValue()));


		}

		if(StringUtils.isNotEmpty(subSystem)){
			hql.append(" and O.subsystem=?");
			param.add(subSystem);
		}

        hql.append(" order by O.createDate  desc");

		 return publicDao.queryByHQLWithPaginator(hql.toString(), param, paginator).getResults();


	}


	/**
	 * Same lookup as in PTAbandonBS: the tid of the first user with exactly this username, or 9999
	 * when none matches.
	 */
	public Long getUserNameById(String username)
	{
		List params = new ArrayList();
		params.add(username);
		List<PTUserBO> ptuser = publicDao.find("from PTUserBO o where o.username = ? " ,params);
		if(ptuser.size()==0){
		return new Long("9999");
		}
		return new Long(ptuser.get(0).getTid().longValue());
	}



    /**
     * 根据procInstId的更新标题
     * @param title
     * @param procInstId
     */
     public void  updateTitleByPiId(String title ,String procInstId){
    	 StringBuffer sql = new StringBuffer();
    	 // 单引号转义，避免拼接的SQL被篡改
    	 sql.append("update P_T_DID set TITLE='"+StringUtils.replace(title, "'", "''")+"' where PROC_INST_ID='"+StringUtils.replace(procInstId, "'", "''")+"'");
    	 publicDao.updateBySql(sql.toString());
     }

     /**
      * 根据pTDid的id获取待办任务名称
      * @param strDidId
      * @return
      */
	public String getTodoByDid(String strDidId) {
		String preparSQL ="select taskname from p_t_todo where id=(select max(id)  from p_t_todo where proc_inst_id =(select proc_inst_id  from p_t_did where id=?))";
		 List params = new ArrayList();
		 params.add(strDidId);
		 List  list=publicDao.queryForList(preparSQL, params);
		 if(list!=null&&list.size()>0){
		 Map map=(Map)list.get(0);
		 return (String) map.get("taskname");
		 }
		return "";
	}

}
