package com.daldetec.rdp4j.generalapps.reference.service;

import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

/**
 * Reference business service. find expects the tid to exist. The tree lookups take the code as a
 * Long and match by prefix.
 */
public interface IReferenceBS {
	
	/**
	 * 参照列表
	 * @param paginator
	 * @return
	 */
	public PageableList getPTReferenceBOList(Paginator paginator);
	
	/**
	 * 参照查找
	 * @param tid
	 * @return
	 */
	public PTReferenceBO find(Long tid);
	
	/**
	 * 列出所有
	 * @return
	 */
	public List<PTReferenceBO> getAll() ;
	
	/**
	 * 列出子节点和自己
	 * @param refCode
	 * @return
	 */
	public List<PTReferenceBO> getChildrenAndSelf(Long refCode);

	/**
	 * 取得父节点树
	 * @param refCode
	 * @return
	 */
	public List<PTReferenceBO> getPTReferenceBOTree(Long refCode);

	/**
	 * 新建
	 * @param model
	 */
	public void create(PTReferenceBO model);

	/**
	 * 删除
	 * @param model
	 */
	public void delete(PTReferenceBO model);

	/**
	 * 修改
	 * @param model
	 */
	public void update(PTReferenceBO model);

}
