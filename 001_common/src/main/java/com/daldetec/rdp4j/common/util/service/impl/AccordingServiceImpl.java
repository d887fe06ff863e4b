/*
 * Stores, looks up and deletes CommonAccording rows through the injected PublicDao, and runs two
 * HQL searches over PTEnd process records for a given user with an optional free-text term.
 * saveAccording and insertAccording first call the private lookup on bdid, lcid and optional
 * fenlei, and write only when no matching row is found. Every query builds its HQL text and its
 * positional parameters side by side, so each appended '?' must get a value added in the same
 * order.
 */
package com.daldetec.rdp4j.common.util.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.common.util.service.IAccordingService;
import com.daldetec.rdp4j.workflow.common.model.PTEnd;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccordingServiceImpl implements IAccordingService {

	@Autowired
	PublicDao publicDao;	

	/**
	 * Builds one placeholder per id, so three ids give "in (?,?,?)", and the ids are bound as
	 * parameters rather than joined into the SQL text.
	 */
	public void delAccording(String[] bodyId) {
		String sql="delete from COMMON_ACCORDING t where t.id in (";
		for (int i = 0;i<bodyId.length;i++) {
			if(i == bodyId.length-1){
			  sql = sql+"?";
			}else{
			  sql = sql+"?"+",";
			}
		}
		sql = sql+")"; 
		publicDao.updateBySql(sql, bodyId);
	}

	
	public void saveAccording(CommonAccording cad) {
		Object obj =  findByBdIdAndId(cad.getBdid(),cad.getLcid(),cad.getFenlei());
		if(obj==null){
			// saveOrUpdate here, against save in insertAccording, is the only difference between
			// the two methods.
			publicDao.saveOrUpdate(cad);		
		}
	}
	
	public void insertAccording(CommonAccording cad) {
		Object obj =  findByBdIdAndId(cad.getBdid(),cad.getLcid(),cad.getFenlei());
		if(obj==null){
			publicDao.save(cad);		
		}
	}
	
	public void updateAccording(String id,String bdid) {
	}

	/**
	 * The parameter array is sized to match the placeholders: two slots only when fenlei is
	 * non-empty. For example, id "A" with fenlei "" gives ["A"] and no fenlei clause.
	 */
	public List<CommonAccording> findByBdId(String id,String fenlei) {
		String [] str = null;
		if(fenlei!=null&&fenlei.length()>0){
			 str = new String[2];
			 str[1]=fenlei;
		}else{
			 str =new String[1];
		}					
		// Slot 0 is filled after sizing because the bdid placeholder always comes first.
		str[0] = id;
		return (List<CommonAccording>) publicDao.find("from CommonAccording t where t.bdid=? "+((fenlei!=null&&fenlei.length()>0)?" and t.fenlei=? ":"") , str);
	}

	/**
	 * Uses the same sizing rule with one extra slot for lcid, so fenlei lands in slot 2 only when
	 * the fenlei clause is appended.
	 */
	private Object findByBdIdAndId(String id,String lcid,String fenlei) {
		String [] str = null;
		if(fenlei!=null&&fenlei.length()>0){
			 str = new String[3];
			 str[2]=fenlei;
		}else{
			 str =new String[2];
		}			
		
		str[0]=id;
		str[1] = lcid;
		return publicDao.findSingleResult("from CommonAccording t where t.bdid=? and lcid=? "+((fenlei!=null&&fenlei.length()>0)?" and t.fenlei=? ":""), str);
	}
	
	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	public List<PTEnd> findPTMessage(Long userId,String subSystem,int startIndex,int endIndex,String title,String statu){
		StringBuffer stringbuffer=new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		stringbuffer.append("select t from PTEnd t, PTMessage o, PTUserBO u  where t.procInstId=o.procInstId and t.draftUserId = u.tid and o.userId=? ");
		param.add(userId);

		if(title == null ){
			title = "";
		}
		
		// Spaces become wildcards, so "a b" is matched as "%a%b%": both words, in that order, with
		// anything between them. A null title becomes "", giving "%%" in every like clause.
		String strtitle = title.replace(" ", "%");

		stringbuffer.append(" and  ( t.title like ?");
		param.add("%" +strtitle+ "%");

		stringbuffer.append(" or   t.procInstName like ?");
		param.add("%" +strtitle+ "%");
		
		stringbuffer.append(" or   t.headType like ?  ");
		param.add("%" +strtitle+ "%");		
		
		stringbuffer.append(" or  u.username like ?  ");
		param.add("%" +strtitle+ "%");				

		stringbuffer.append(" or  t.sheetId like ?  ");
		param.add("%" +strtitle+ "%");			
	
		// The date clauses compare the term itself, without wildcards, so they match only a term
		// written exactly as YYYY-MM-DD.
		stringbuffer.append(" or   to_char(t.createDate,'YYYY-MM-DD')  =  ?  ");
		param.add(strtitle);		
		
		stringbuffer.append(" or   to_char(t.draftDate,'YYYY-MM-DD')  =  ? ) ");
		param.add(strtitle);		
		

		stringbuffer.append(" order by t.createDate desc ");
		return (List<PTEnd>) publicDao.find(stringbuffer.toString(), param);
	}
	
	/**
	 * isEAM1 selects either procInstIds starting with 'tbtb' or all others. Unlike findPTMessage,
	 * the subsystem and title filters are added only when non-empty.
	 */
	public List<PTEnd> findPagedEndsBy(Long userid,String subSystem,int startIndex,int endIndex,String title,String statu, boolean isEAM1){
		List<Object> param = new ArrayList<Object>();
		StringBuffer stringbuffer=new StringBuffer();
		stringbuffer.append("select o from PTEnd o, PTUserBO u where o.draftUserId = u.tid ");
		stringbuffer.append("and o.procInstId "+(isEAM1?"":"not")+" like 'tbtb%'  and o.procInstId in (select  distinct x.procInstId from PTDid x where x.userId=?) ");

		// Parameter order is userid, then subSystem if present, then the seven title values,
		// matching the order in which the clauses are appended.
		param.add(userid);
		
		if(StringUtils.isNotEmpty(subSystem)){
			stringbuffer.append(" and o.subsystem =?  ");
			param.add(subSystem);
		}
		
		if(StringUtils.isNotEmpty(title)){
			String strtitle = title.replace(" ", "%");	
			stringbuffer.append(" and  ( o.title like ?");
			param.add("%" +strtitle+ "%");
			
			stringbuffer.append(" or   o.procInstName like ?");
			param.add("%" +strtitle+ "%");
			
			stringbuffer.append(" or   o.headType like ?  ");
			param.add("%" +strtitle+ "%");		
			
			stringbuffer.append(" or  u.username like ?  ");
			param.add("%" +strtitle+ "%");				

			stringbuffer.append(" or  o.sheetId like ?  ");
			param.add("%" +strtitle+ "%");			
		
			stringbuffer.append(" or   to_char(o.createDate,'YYYY-MM-DD')  =  ?  ");
			param.add(strtitle);		
			
			stringbuffer.append(" or   to_char(o.draftDate,'YYYY-MM-DD')  =  ? ) ");
			param.add(strtitle);		
		}
		

		
		stringbuffer.append(" order by o.createDate desc ");
		
		return (List<PTEnd>) publicDao.find(stringbuffer.toString(), param);
	}
	
}
