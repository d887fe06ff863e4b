/*
 * Stores and queries PTMessage records by user, read flag, subsystem, process instance and id, and
 * deletes messages given a list of ids. The paged reader can add a keyword that is matched against
 * the message text, the creation date and the sender's username. listMessageByheadid uses native
 * SQL to collect the users who hold type '2' messages pointing at a given id in their param
 * string.
 */
package com.daldetec.rdp4j.workflow.task.service;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.workflow.common.model.PTMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息业务对象			
 *
 */

@Service
public class PTMessageBS {
    
    @Autowired
    private PublicDao publicDao;
    
 
    @Autowired
    PTTodoBS pTTodoBS;
    
    public void SaveOrUpdate(PTMessage pTMessage) {               
        publicDao.saveOrUpdate(pTMessage);
    }
    
    /**
     * 根据用户ID获取消息列表，可根据subsystem分系统
     * @param userId
     * @param subSystem
     * @return 
     */
    @SuppressWarnings("unchecked")
    public List<PTMessage> findMessageListByUserId(Long userId, String subSystem, String isRead) {

        List<Object> params = new ArrayList<Object>();
        // Parameters are added in placeholder order, isRead then userId, which is the reverse of
        // the argument order.
        params.add(isRead);
        params.add(userId);
        
        StringBuffer hql = new StringBuffer();
        hql.append("from PTMessage message where message.isRead=? and message.userId=? ");

        if (StringUtils.isNotEmpty(subSystem)){
            hql.append(" and message.subsystem=?");
            params.add(subSystem);
        }
        hql.append(" order by message.createDate desc ");

        return (List<PTMessage>) publicDao.find(hql.toString(), params);
    }

    /**
     * 根据用户和流程实例查找消息
     * @param userId
     * @param piId
     * @return
     */
    public PTMessage findPTMessageByUserPi(long userId, String piId) {

        List<Object> params = new ArrayList<Object>();
        
        params.add(userId);     
        params.add(piId);
        
        StringBuffer hql = new StringBuffer();
        hql.append("from PTMessage O where O.userId=? AND O.procInstId=?");
        
        return (PTMessage) publicDao.findSingleResult(hql.toString(), params);
    }
    
    /**
     * 删除一个消息列表中的所有消息  
     * @param messageIdList
     */
    public void delPTMessageByPTMessageIdList(List<Long> messageIdList) {
        
        // Each id costs one load and one delete. An empty list does nothing.
        for (Long messageId:messageIdList){
            publicDao.delete(publicDao.findById(PTMessage.class, messageId));
        }        
    }
    
    public List<PTMessage> findReadMessagesByUserId_page(Long userTid,
            String subSystem, String isRead, Paginator paginator,String key) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("from PTMessage O where O.userId=? and  O.isRead = ? ");
        params.add(userTid);
        params.add(isRead);
        // The keyword filter runs only for a non-null, non-empty key. The key is neither trimmed
        // nor lowercased. It is matched as part of the message, as createDate formatted
        // yyyy-mm-dd, and as a username resolved to the sender's tid.
        if(!"".equals(key)&&(key!=null)){
        	hql.append(" and ( message like ?");
        	params.add("%"+key+"%");
        	hql.append(" or  to_char(O.createDate,'yyyy-mm-dd') = ?  ");
        	params.add(key);
        	hql.append(" or  O.sendUserId=? ) ");
        	params.add(new Long(getUserNameById(key).longValue()));
        }
        hql.append(" order by O.createDate desc ");
        System.out.println("hql.toString():"+hql.toString());
        return publicDao.queryByHQLWithPaginator("" + hql.toString(),params,paginator).getResults();

    }

    /**
     * Looks up a user by exact username and returns the tid of the first match, or 9999 when none
     * exists.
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
    
    public PTMessage findMessageById(long id) {
        
        List<Object> params = new ArrayList<Object>();
        params.add(id);
        StringBuffer hql = new StringBuffer();
        hql.append("from PTMessage O where O.id=?");
        
        return (PTMessage) publicDao.findSingleResult(hql.toString(), params);
    }
    
    public List<String>  listMessageByheadid(String strPkId){
		List params = new ArrayList();
		List<String>  listreturn =new ArrayList<String>();
		// Finds users who have type '2' messages whose param holds "=" followed by the whole id, such
		// as "headId=42&piId=..." for 42; id 4 does not match "=42".
		String preparedSQL = "select distinct(user_id) from  P_T_Message  O where O.type = '2' and  O.param || '&' like  ? ";
		// The SQL appends '&' to param before matching, so an id at the very end of param still
		// has the trailing & that this pattern needs.
		params.add("%=" + strPkId + "&%");
		System.out.println("\n\n\n\n\n\n"+preparedSQL+"\n\n\n\n\n\n");
		List list=publicDao.queryForList(preparedSQL, params);
		for (int i = 0; i < list.size(); i++) {
			Map map=(Map)list.get(i);
			// Reads the USER_ID value from each row map and converts it to a String. DISTINCT in
			// the SQL lists each user once.
			listreturn.add(String.valueOf(map.get("USER_ID")));
		}
		return listreturn;
	}

	public PTTodoBS getPTTodoBS() {
		return pTTodoBS;
	}

	public void setPTTodoBS(PTTodoBS todoBS) {
		pTTodoBS = todoBS;
	}
    
    

}
