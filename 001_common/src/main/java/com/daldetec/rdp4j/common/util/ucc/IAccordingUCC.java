/*
 * Declares the operations on reference bases (依据): saving them, pointing records at a body id,
 * deleting, listing by body id and category, and searching workflows a user may cite. The searches
 * take a free-text condition plus either an IUser or a raw user id; three of the four take a
 * Paginator, while queryOAWorkflow takes beginnum and endnum instead.
 */
package com.daldetec.rdp4j.common.util.ucc;

import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

/**
 *  引用依据接口
*/
public interface IAccordingUCC {
	/*
	 * 保存依据
	 */
	public void saveAccording(List<CommonAccording> ca);

	/**
	 * Every id in the array is paired with the same single bdid.
	 */
	public void updateAccording(String[] id, String bdid);

	/*
	 * 删除依据
	 */
	public void delAccording(String[] bodyId); 
	
	/*
	 * 根据bdid查询依据列表
	 */
	public List<CommonAccording> query4View(String bdid, String fenlei);
	
	/*
	 * 请求可以作为依据的流程（已由EAM接管）
	 */
	public List<CommonAccording> queryWorkflow(String condition, IUser user, boolean includeDirectTask, String ywlx, Paginator paginator);
	/*
	 * 请求可以作为依据的流程（未迁移至EAM）
	 */
	public List<CommonAccording> queryOAWorkflow(String condition, IUser user, String ywlx, String beginnum, String endnum);
	
	
	/*
	 * 请求可以作为依据的流程
	 */
	public List<CommonAccording> eam1queryWorkflow(String condition, IUser user, boolean includeDirectTask, Paginator paginator);
	/*
	 * 根据查询和用户,请求可以作为依据的流程(EAM 环节)
	 */
	public List<CommonAccording> queryEAMWorkflow(String condition, Long userid,boolean includeDirectTask, Paginator paginator) ;
}
