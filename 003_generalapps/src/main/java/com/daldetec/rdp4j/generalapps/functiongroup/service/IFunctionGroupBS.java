package com.daldetec.rdp4j.generalapps.functiongroup.service;

import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionGroupBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;

import java.util.List;

/**
 * SQL given to getMenuList must hold exactly one ? placeholder, because FunctionGroupBSimpl binds
 * it to the value 1.
 */
public interface IFunctionGroupBS {

	abstract void create(PTFunctionGroupBO model);

	void delete(PTFunctionGroupBO model);

	void update(PTFunctionGroupBO model);

	/**
	 * In FunctionGroupBSimpl an id with no matching row throws instead of returning null.
	 */
	PTFunctionGroupBO getSingleById(Long tid);

	/**
	 * 查询所有功能组
	 */
	List<PTFunctionGroupBO> find();

	PTFunctionResBO getSingleFunctionResById(Long tid);

	/**
	 * Replaces every function group linked to the role with the given ids.
	 */
	void linkRole(Long roleID, List<Long> strFunctionGroupID);

	void deletefunctionres(Long strfunctionresid);

	/**
	 * 根据SQL语句来获取对应信息表信息
	 * 
	 * @param preparSQL
	 * @param params
	 */
	List queryForList(String preparSQL, List params);

	/**
	 * 根据HQL语句来获取对应的信息表信息
	 * 
	 * @param preparHQL
	 * @param params
	 * @param paginator
	 */
	PageableList getFunctionResList(String preparHQL, List params, Paginator paginator);

	/**
	 * 根据SQL语句分页查询
	 */
	PageableList getFunctionGroupList(String preparSQL, List params, Paginator paginator);

	/**
	 * Replaces every role linked to the function group; null roleIds leaves it with none.
	 */
	void setFunctionGroup2Role(Long functionGroupId, List<Long> roleIds);

	 /**
     *  根据数据类别，获得参考数据CHOICE项,供界面下拉列表使用
     * @param REF_CODE 参考数据类别名称
     * @param HTMLID 生成的HTML名称
     * @param SelectValue 以哪个值为选中值
     */
    String getMenuTypeSelect(String REF_CODE, String HTMLID,
			String SelectValue);

    /**
	 * 获得树的显示菜单的内容
	 * @param preparSQL
	 */
    List getMenuList(String preparSQL);
    
    /** 
     * 功能: 修改角色关联的用户
     * @param userid
     * @param roleid 
     */
    void updateUserRole(String[] userid, String roleid);
    
    

}
