/*
 * Implements reference-code data access on top of the injected PublicDao. HQL strings drive the
 * paged and full lists and the lookup by tid, and save, delete and update pass straight to the
 * DAO. The two prefix queries run inside a HibernateCallback so a named parameter can be bound on
 * the session's Query.
 */
package com.daldetec.rdp4j.generalapps.reference.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.reference.service.IReferenceBS;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class ReferenceBSimpl implements IReferenceBS {

	@Autowired
	public PublicDao publicDao;
	

	/**
	 * 取得列表
	 * 
	 * @return PageableList
	 */
	public PageableList getPTReferenceBOList(Paginator paginator) {
		
		String hql = "from PTReferenceBO b order by b.tid";
		// Passes no query parameters; the paginator decides which page of the tid-ordered rows
		// comes back.
		PageableList resultList = publicDao.queryByHQLWithPaginator(hql,null, paginator);
		
		return resultList;
	}

	@SuppressWarnings("rawtypes")
	public List<PTReferenceBO> getPTReferenceBOTree(final Long refCode) {
		
		List<PTReferenceBO> ret = new ArrayList();
		// The callback runs with a session supplied by the HibernateTemplate, and the list it
		// returns is cast to the typed result.
		ret = (List<PTReferenceBO>) publicDao.getHibernateTemplate().execute(
				new HibernateCallback() {
					final String hql = "from PTReferenceBO o " + "where o.refCode like :refCode";

					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						Query query = session.createQuery(hql);
						// The code is turned into text and matched as a prefix: refCode 101 binds
						// 101%, which matches 101 itself and any code starting with it, such as
						// 101004.
						query.setString("refCode", refCode + "%");
						return query.list();
					}
				});
		return ret;
	}
	
	public List<PTReferenceBO> getAll(){
		
		// Ordered by sortOrder, which sets the order in which toTree adds the nodes.
		String hql ="from PTReferenceBO o order by o.sortOrder ";
		List<PTReferenceBO> ret = publicDao.find(hql);	
		
		return ret;
	}
	
	@SuppressWarnings("rawtypes")
	public List<PTReferenceBO> getChildrenAndSelf(final Long refCode) {
		List<PTReferenceBO> ret = new ArrayList();
		ret = (List<PTReferenceBO>) publicDao.getHibernateTemplate().execute(
				new HibernateCallback() {
					final String hql = "from PTReferenceBO o " + "where o.refCode like :refCode";

					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						Query query = session.createQuery(hql);
						// Same prefix match as getPTReferenceBOTree, so both methods return the
						// same rows for the same code.
						query.setString("refCode", refCode + "%");
						return query.list();
					}
				});
		return ret;
	}

	/**
	 * 显示单个BO
	 * 
	 * @param tid
	 * @return PTReferenceBO
	 */
	public PTReferenceBO find(Long tid) {

		// Returns the first match; a tid with no row makes get(0) throw IndexOutOfBoundsException
		// rather than return null.
		return (PTReferenceBO) publicDao.find("from PTReferenceBO o where o.tid=?", new Long[] { tid }).get(0);
	}

	/**
	 * 创建
	 * 
	 * @param model
	 */
	public void create(PTReferenceBO model) {
		this.publicDao.save(model);
	}

	/**
	 * 删除
	 * 
	 * @param model
	 */
	public void delete(PTReferenceBO model) {

		this.publicDao.delete(model);
	}

	/**
	 * 更新
	 * 
	 * @param model
	 */
	public void update(PTReferenceBO model) {

		this.publicDao.update(model);

	}

}
