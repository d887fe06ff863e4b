/*
 * Reads and writes PTEnd records, looked up by user, process instance id, head id or record id.
 * findMyPTEndList chains two steps: it takes a user's process instance ids from PTDidBS and maps
 * each one to its earliest PTEnd. The paged listing picks ends whose head id appears in the user's
 * PTDid rows and applies an optional search over several fields. It then builds each row's link,
 * from the user's countersign did row when one exists, or else from the end's own url and param.
 * findPagedEndsBy returns a similar list without paging, keyed by process instance instead of head
 * id.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;
import com.daldetec.rdp4j.workflow.task.vo.TaskQueryVO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 已结业务对象			
 *
 */

@Service
public class PTEndBS {
    
    @Autowired
    private PublicDao publicDao;
    
    @Autowired
    PTDidBS didBS;    
    
    public void SaveOrUpdate(PTEnd pTEnd){               
        publicDao.saveOrUpdate(pTEnd);
    }

    /**
     * Lists all ends of the user, newest createDate first. The subsystem filter is added only when
     * the value is non-empty, so null and "" both mean all subsystems.
     */
    @SuppressWarnings("unchecked")
    public List<PTEnd> findEndListByUserId(Long userId, String subSystem) {

        List<Object> params = new ArrayList<Object>();
        params.add(userId);
        
        StringBuffer hql = new StringBuffer();
        hql.append("from PTEnd O where O.userId=? ");

        if (StringUtils.isNotEmpty(subSystem)) {
            hql.append(" and O.subsystem=?");
            params.add(subSystem);
        }
        hql.append(" order by O.createDate desc ");

        return (List<PTEnd>) publicDao.find(hql.toString(), params);
    }

    /**
     * Finds the single end for one user and process instance through findSingleResult.
     */
    public PTEnd findPTEndByUserPi(long userId, String piId) {

        List<Object> params = new ArrayList<Object>();
        params.add(userId);     
        params.add(piId);
        
        StringBuffer hql = new StringBuffer();
        hql.append("from PTEnd O where O.userId=? AND O.procInstId=?");
        
        return (PTEnd) publicDao.findSingleResult(hql.toString(), params);
    }
    
    /**
     * Returns the oldest end for the process instance, because createDate sorts ascending, or null
     * when there is none. The query runs once for the size check and again to fetch the row.
     */
    public PTEnd findPTEndByPiId(String piId) {
        
        List<Object> params = new ArrayList<Object>();
        params.add(piId);
        StringBuffer hql = new StringBuffer();
        hql.append("from PTEnd O where O.procInstId=? ORDER BY O.createDate");
        if(publicDao.find(hql.toString(), params).size()>0){
            return (PTEnd) publicDao.find(hql.toString(), params).get(0); 
        }else{
            return null;
        }
        
    }
    
    /**
     * Finds the single end for a head id through findSingleResult.
     */
    public PTEnd findPTEndByHeadId(String headId) {
        
        List<Object> params = new ArrayList<Object>();
        params.add(headId);
        StringBuffer hql = new StringBuffer();
        hql.append("from PTEnd O where O.headId=?");
        
        return (PTEnd) publicDao.findSingleResult(hql.toString(), params);
    }
    
    /**
     * Each element is cast to a String process instance id, so any other type throws
     * ClassCastException. Ids with no end are skipped, so the result keeps the input order but can
     * be shorter than the input.
     */
    public List<PTEnd> findPTEndByPiIdList(List piIdList) {
        
        List<PTEnd> endList=new ArrayList<PTEnd>();
        for(int i=0;i<piIdList.size();i++){
            String piId=(String)piIdList.get(i);
            PTEnd end=findPTEndByPiId(piId);
            if(end!=null){
                endList.add(end);
            }
        }
        return endList;
    }
    
    
    
    @SuppressWarnings("unchecked")
    public List<PTEnd> findMyPTEndList(long userId, String subSystem) {
        
        // Runs one query for each process instance id that PTDidBS returns for the user.
        return findPTEndByPiIdList(didBS.findPiIdListByUserId(userId, subSystem));
    }
    
    /***
     * 已结
     * @param userTid
     * @param subSystem
     * @param paginator
     * @param taskqueryvo
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public List<PTEnd> findMyPTEndList_page(Long userTid, String subSystem, Paginator paginator,TaskQueryVO taskqueryvo) throws IllegalAccessException, InvocationTargetException {
        List param =new ArrayList();
        List<PTEnd> listResult =new ArrayList<PTEnd>(); 
        StringBuffer stringbuffer =new StringBuffer();
        // "1=1" lets every later condition start with "and". An end is included once the user has
        // any PTDid row with the same head id.
        stringbuffer.append("from PTEnd O where  1=1 ");
        stringbuffer.append(" and O.headId in (select  distinct x.headId from PTDid x where x.userId= ? )   ");
        param.add(userTid);
        if(StringUtils.isNotEmpty(subSystem)){
            stringbuffer.append(" and O.subsystem =?  ");
            param.add(subSystem);
            
        }
        // Spaces inside the trimmed term become %, so "leave form" binds "%leave%form%" and
        // matches titles with other text between the words. The title comparison lowercases both
        // sides, while headType and procInstName keep their case. The term is also resolved as a
        // username to a tid and compared with draftUserId and userId, and compared as a YYYY-MM-DD
        // string with draftDate and createDate. All of these are ORed together.
        if(StringUtils.isNotEmpty(taskqueryvo.getTitle())){
            String strtitle= taskqueryvo.getTitle().trim();
            stringbuffer.append(" and  (lower(O.title) like ? ");
            param.add("%"+strtitle.toLowerCase().replace(" ","%")+"%");
            stringbuffer.append(" or O.draftUserId  = ?  ");
            param.add(new Long(getUserNameById(strtitle).longValue()));
            stringbuffer.append(" or O.userId  = ? ");
            param.add(new Long(this.getUserNameById(strtitle).longValue()));
            stringbuffer.append(" or O.headType  like ? ");//头结点类型
            param.add("%"+strtitle.replace(" ","%")+"%");
            
            stringbuffer.append(" or O.procInstName  like ? ");// 流程 名称
            param.add("%"+strtitle.replace(" ","%")+"%");
            stringbuffer.append(" or to_char(O.draftDate,'YYYY-MM-DD') = ? ");  //草稿
            param.add(strtitle);
            stringbuffer.append(" or to_char(O.createDate,'YYYY-MM-DD') = ? ) ");
            param.add(strtitle);
            
        }
        stringbuffer.append(" order by O.createDate desc ");
            
        // The count query uses the body without "select O", and the data query adds it. Both take
        // the same param list, so their placeholders must line up.
        String query="select O "+stringbuffer.toString();
        String queryCount=stringbuffer.toString();
        listResult =publicDao.queryByHQLWithPaginator(query, queryCount, param, paginator).getResults();
        List<PTEnd> listResult1 =new ArrayList<PTEnd>(); 
     	for(int i=0;i<listResult.size();i++) 
		{
			// Each row is copied into a new PTEnd (BeanUtils.copyProperties takes the destination
			// first). The URL rewrite below therefore changes only the copy returned to the
			// caller, not the object the DAO returned.
			PTEnd end = new PTEnd();
			BeanUtils.copyProperties(end, listResult.get(i));
			String sql = "select d.url,d.taskid,d.param from p_t_did d where d.head_id = ? "
					+ "and (d.proc_inst_id like '%countersign%' or d.proc_inst_id like '%Countersign%') "
					+ "and d.url is not null and d.user_id = ? ";

			List sqlParams = new ArrayList();
			sqlParams.add(end.getHeadId());
			// In this native SQL the user id is bound as a String, while the HQL above binds the
			// Long.
			sqlParams.add(String.valueOf(userTid));
			List list = publicDao.queryForList(sql, sqlParams);
			// When the user has a countersign did row with a URL for this head, the link points to
			// that task: url?taskId=..&headId=..&param. Otherwise the stored url gets ?id=..&param
			// appended. A null param shows up as the text "null".
			if (list.size() > 0) {
				// When several countersign did rows match, only the first one returned builds the
				// link.
				Map map = (Map) list.get(0);
				String url = String.valueOf(map.get("url"));
				String taskId = String.valueOf(map.get("taskid"));
				String param1 = String.valueOf(map.get("param"));
				url = url + "?" + "taskId" + "=" + taskId + "&" + "headId"
						+ "=" + end.getHeadId() + "&" + param1;
				end.setUrl(url);

			} else {
				String url = end.getUrl();
				url = url + "?" + "id" + "=" + end.getId() + "&"
						+ end.getParam();
				end.setUrl(url);
			}
			listResult1.add(end);
        

		}
        
        return listResult1;
    }
    
	 /**
	  * Looks up a user by exact username and returns the tid of the first match, or 9999 when the
	  * username is unknown.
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
     * OA调用pz修改分页用户方法
     * @param userId
     * @param subSystem
     * @param startIndex
     * @param endIndex
     * @return
     */
    public List<PTEnd> findPagedEndsBy(long userId, String subSystem,int startIndex,int endIndex,String title,String statu) {
        
         StringBuffer hql = new StringBuffer();
         List<PTEnd> ptlist=new ArrayList<PTEnd>();
         List<Object> params = new ArrayList<Object>();
        // The inner join to PTUserBO on draftUserId keeps only ends whose draft user has a
        // PTUserBO row. Membership here is by process instance id in the user's PTDid rows.
        hql.append("select O from PTEnd O, PTUserBO u where O.draftUserId = u.tid ");
        hql.append("and  O.procInstId in (select  distinct x.procInstId from PTDid x where x.userId=?) ");
        params.add(userId);
        if(subSystem!=null && !"".equals(subSystem)){
            hql.append(" and O.subsystem=? ");
            params.add(subSystem);
        }
        // A null title becomes "%%", which matches every non-null title. Spaces then become %, so
        // "a b" binds "%a%b%". The whole list comes back ordered by draftDate, newest first.
        if(title==null){
        	title="";
        }
        title="%"+title+"%";
        hql.append(" and O.title like ? order by O.draftDate desc ");
        params.add(title.replace(" ","%"));

        System.out.println("OA掉办理依据SQL"+hql.toString());
        System.out.println("OA掉办理依据SQL条件"+params);

         ptlist=publicDao.find(hql.toString(), params);
         return ptlist;
    }
    
    /**
     * Finds one end by its id through findSingleResult.
     */
    public PTEnd findPTEndById(long id) {
        List<Object> params = new ArrayList<Object>();
        params.add(id);
        StringBuffer hql = new StringBuffer();
        hql.append("from PTEnd O where O.id=?");
        return (PTEnd) publicDao.findSingleResult(hql.toString(), params);
    }
}
