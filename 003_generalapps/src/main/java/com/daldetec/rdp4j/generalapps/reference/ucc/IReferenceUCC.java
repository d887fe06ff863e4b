package com.daldetec.rdp4j.generalapps.reference.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.PTReferenceBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

/**
 * Use-case layer called by the actions. In ReferenceUCCimpl every method but updateTheAssign
 * passes straight through to IReferenceBS.
 */
public interface IReferenceUCC {
	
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
	 * 返回所有
	 * @return
	 */
	public List<PTReferenceBO> getAll();
	
	/**
	 * 返回所有子成员
	 * @param refCode
	 * @return
	 */
	public List<PTReferenceBO> getChildrenAndSelf(Long refCode);
	
	/**
	 * 参照树
	 * @param refCode
	 * @return
	 */
	public List<PTReferenceBO> getPTReferenceBOTree(Long refCode);

	/**
	 * 创建新参照
	 * @param model
	 */
	public void create(PTReferenceBO model);

	/**
	 * 删除参照
	 * @param model
	 */
	public void delete(PTReferenceBO model);

	/**
	 * 修改参照
	 * @param model
	 */
	public void update(PTReferenceBO model);
	
	/**
	 * 测试方法，验证PO是否有效
	 * @param tid
	 */
	public void updateTheAssign(Long tid);
}
