/*
 * Stores and queries abandon records for workflow process instances through the shared DAO. Most
 * lookups build HQL or native SQL and add positional parameters in the same order as their
 * placeholders. The list variants first get process instance ids, either from the caller or from
 * PTDidBS, then fetch one abandon record per id and drop ids that have none. The paged search runs
 * native SQL and reloads each returned ID as an entity.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTAbandon;
import com.daldetec.rdp4j.workflow.common.model.PTDid;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PTAbandonBS {
	@Autowired
	private PublicDao publicDao;
	@Autowired
	PTDidBS didBS;

	public void SaveOrUpdate(PTAbandon pTAbandon){
		publicDao.saveOrUpdate(pTAbandon);
	}

	/**
	 * 根据客户id查询废件
	 * @param userId
	 * @param subSystem 子系统
	 * @return
	 */
	public List<PTAbandon> findAbandonListByUserId(Long userId, String subSystem){
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTAbandon abandon where abandon.userId=? ");

		// An empty or null subsystem adds no filter, so records from every subsystem come back.
		if(StringUtils.isNotEmpty(subSystem)){
			hql.append(" and abandon.subsystem=?");
			params.add(subSystem);
		}

		hql.append(" order by abandon.abandonDate desc ");
		return publicDao.find(hql.toString(),params);

	}
	/**
	 * 根据流程实例和用户查询废件PTAbandon对象
	 * @param userId
	 * @param piId
	 * @return
	 */
	public PTAbandon findPTAbandonByUserPi(long userId,String piId){
		List<Object> params = new ArrayList<Object>();
		params.add(new Long(userId));
		params.add(piId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTAbandon O where O.userId=? AND O.procInstId=?");

		return (PTAbandon) publicDao
		.findSingleResult(hql.toString(), params);

	}

	public List findPiIdByUserId(long userId){
		List params = new ArrayList();
		params.add(new Long(userId));
		StringBuffer hql = new StringBuffer();


		// Grouping collapses repeated records for one process instance. Ordering by the latest
		// createDate in each group puts the most recently created instance first.
		hql.append("select abandon.procInstId from PTAbandon abandon where abandon.userId=? group by abandon.procInstId order by max(abandon.createDate) desc");

		return publicDao.find(hql.toString(),params);
	}


	/**
	 * 返回废件(根据流程实例),ORDER BY abandonDate
	 * @param piId
	 * @return
	 */
	public PTAbandon findPTAbandonByPiId(String piId){

		List<Object> params = new ArrayList<Object>();
		params.add(piId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTAbandon O where O.procInstId=? ORDER BY O.abandonDate");
		return (PTAbandon) publicDao
		.findSingleResult(hql.toString(), params);

	}

	public PTAbandon findPTAbandonByHeadId(String headId){
		List<Object> params = new ArrayList<Object>();
		params.add(headId);
		StringBuffer hql = new StringBuffer();
		hql.append("from PTAbandon O where O.headId=?");
		return (PTAbandon) publicDao
				.findSingleResult(hql.toString(), params);
	}

	/**
	 * 返回废件列表,ORDER BY abandonDate
	 * @param piIdList
	 * @return
	 */
	public List<PTAbandon> findPTAbandonByPiIdList(List piIdList){
		List abandonList=new ArrayList();
		// Output keeps the input order. For example, ids A, B and C where only B has a record give
		// a one-element list.
		for(int i=0;i<piIdList.size();i++){
			String piId=(String)piIdList.get(i);
			PTAbandon abandon = findPTAbandonByPiId(piId);
			if (abandon!=null){
				abandonList.add(abandon);
			}
		}
		return abandonList;
	}



	public List<PTAbandon> findPTAbandonByPiIdList_page(List piIdList){
		List abandonList=new ArrayList();
		for(int i=0;i<piIdList.size();i++){
			// Unlike findPTAbandonByPiIdList, this expects PTDid elements and reads their process
			// instance ids.
			PTDid ptdid=(PTDid)piIdList.get(i);
			String piId=ptdid.getProcInstId();
			PTAbandon abandon = findPTAbandonByPiId(piId);
			if (abandon!=null){
				abandonList.add(abandon);
			}
		}
		return abandonList;
	}

	/**
	 * 根据用户id返回废件列表,ORDER BY abandonDate
	 * @param userId
	 * @return
	 */
	public List<PTAbandon> findMyPTAbandonList(long userId,String subSystem){
		// The ids arrive as the distinct process instances the user handled, highest procInstId
		// first, so the result lists the abandoned ones among them.
		return findPTAbandonByPiIdList(didBS.findPiIdListByUserId(userId,subSystem));
	}



	public List<PTAbandon> findMyPTAbandonList_page(Long userTid,String subSystem ,Paginator paginator, TaskQueryVO taskqueryvo){
			List param = new ArrayList();
			List<PTAbandon> listResult=new ArrayList<PTAbandon>();
			StringBuffer stringbuffer = new StringBuffer();

			// The opening parenthesis here is closed only by the final append. That puts the user,
			// subsystem and title conditions inside the IN subquery, where they refer to the outer
			// alias O.
			stringbuffer.append(" select * from P_T_Abandon O where PROC_INST_ID in (select distinct   PROC_INST_ID from p_t_did where 1=1  ");
			stringbuffer.append(" and O.user_id=?  ");
			param.add(userTid);
			if(StringUtils.isNotEmpty(subSystem)){
				stringbuffer.append(" and subsystem =?  ");
				param.add(subSystem);
			}
			/** querybean 里面有 一个title字段，搜索是根据输入条件的值来判断 **/
			if (taskqueryvo.getTitle() != null
					&& taskqueryvo.getTitle().trim().length() > 0) {
				// One trimmed search text is used four ways. It is matched as a title or
				// instance-name substring, looked up as a username for the user-id comparison, and
				// compared with the abandon date formatted as YYYY-MM-DD.
				String strtitle = taskqueryvo.getTitle().trim();

				stringbuffer.append(" and  ( O.title like ?");
				param.add("%" + strtitle + "%");
				stringbuffer.append(" or   O.PROC_INST_NAME like ?");
				param.add("%" + strtitle + "%");
				stringbuffer.append(" or   O.PROC_INST_NAME like ?  ");
				param.add("%" + strtitle + "%");
				stringbuffer.append(" or   O.USER_ID  = ?  ");
				param.add(new Long(getUserNameById(strtitle).longValue()));
				stringbuffer.append(" or   to_char(O.ABANDON_DATE,'YYYY-MM-DD')  =  ? ) ");
				param.add(strtitle);

			}
			stringbuffer.append(" ) order by O.ABANDON_DATE desc");

			List listMap = publicDao.queryForList(stringbuffer.toString(),param, paginator).getResults();

		    System.out.println("listMap.size"+listMap.size());
			for(int i=0;i<listMap.size();i++){
				Map map = (Map)listMap.get(i);
				String id= map.get("ID").toString();
				System.out.print("id:\n\n\n\n\n\n\n"+id);
				// The page holds plain column maps, so each ID is reloaded as a PTAbandon entity,
				// keeping the SQL order.
				PTAbandon tempPTAbandon=publicDao.findById(PTAbandon.class, new Long(id));
				listResult.add(tempPTAbandon);
			}
			return listResult;

		}


	/**
	 * Returns the tid of the first user with exactly this username, or 9999 when none matches.
	 * That value then becomes what the user-id clause compares against.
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

     public PTAbandon findPTAbandonById(long id){
    		List<Object> params = new ArrayList<Object>();
    		params.add(new Long(id));
    		StringBuffer hql = new StringBuffer();
    		hql.append("from PTAbandon O where O.id=?");

    		return (PTAbandon) publicDao
    				.findSingleResult(hql.toString(), params);

    	}

}
