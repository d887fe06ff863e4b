/*
 * Manages roles through a shared PublicDao. Role rows live in P_T_ROLE, and each row of the link
 * table P_T_ROLE_L_ROLEFUN joins a role to a function (is_role '0') or to another role (is_role
 * '1'). Reads either run HQL on the mapped entities or run native Oracle SQL and copy each row map
 * field by field into BO or VO objects. Writes save or update the role first and then insert its
 * link rows. Because of this, createRoleLinkFun and createRoleLinkRole need the role's tid, and
 * updateRole deletes the old links before adding the new ones.
 */
package com.daldetec.rdp4j.generalapps.privileges.service.impl;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTFunctionResBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTRoleQueryBO;
import com.daldetec.rdp4j.common.model.service.impl.DefaultBSImpl;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.privileges.service.IFunctionRoleBS;
import com.daldetec.rdp4j.generalapps.user.vo.RoleVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionRoleBSimpl extends DefaultBSImpl implements IFunctionRoleBS {

	/**
	 * Injected by Spring, and also replaceable through setPublicDao; every query and write in this
	 * class goes through it.
	 */
	@Autowired
	public PublicDao publicDao;

	Log log = LogFactory.getLog(getClass());

	public void editFunctionToRole(Long roleTid, Long[] functionIds) {

	};

	public void editRoleToRole(Long roleTid, Long[] addRoleIds) {

	};

	/**
	 * 查询所有功能资源。
	 * 
	 * @return List<PTFunctionResBO>
	 */
	@Override
	public List<PTFunctionResBO> findFunctionRes() {
		// Results are ordered by module and then action, so functions of one module come out
		// together.
		String hql = "from PTFunctionResBO b order by b.moduleName,b.actionName ";

		List<PTFunctionResBO> result = publicDao.find(hql);

		return result;

	}

	/**
	 * 根据角色id，查询该角色对应的所有功能。
	 * 
	 * @param roleTid
	 *            Long 角色id。
	 * @return List<PTFunctionResBO>。
	 */
	public List<PTFunctionResBO> getFunctionListByRoleId(Long roleTid) {

		// Uses Oracle (+) outer joins, so every function row is returned even when it has no
		// function link (is_role '0') to this role; for such rows LINK_ID is null.
		String sql = "  SELECT f.*, R.LINK_ID  FROM P_T_FUNCTION_RES f, P_T_ROLE_L_ROLEFUN r "
				+ " WHERE F.TID = R.LINK_ID(+) AND R.IS_ROLE(+) = '0' AND R.ROLE_ID(+) = ? "
				+ " ORDER BY F.MODULE_Name, F.action_Name ";// 函数
		List<Object> params = new ArrayList<Object>();
		params.add(roleTid);
		List<Map<String, Object>> voList = publicDao
				.queryForList(sql, params);

		List<PTFunctionResBO> result = new ArrayList<PTFunctionResBO>();
		for (int i = 0; i < voList.size(); i++) {
			PTFunctionResBO funBo = new PTFunctionResBO();
			Map<String, Object> map = voList.get(i);
	         
			// Only these four columns are copied; LINK_ID from the query is not carried into the
			// result.
			funBo.setTid(Long.parseLong(map.get("tid").toString()));// 函数id
			funBo.setModuleName((String) map.get("module_name"));// 函数Name
			funBo.setActionName((String) map.get("action_name"));// 函数Action
			funBo.setFunctionName((String) map.get("function_name"));
			result.add(funBo);

		}

		return result;
	}

	/**
	 * 分页查询角色信息
	 * 
	 * @param paginator
	 *            包含了分页数据信息，这些信息由前台提供。
	 * @return PageableList 封装了List数据集和总页数，PageableList可以被json格式化。
	 */
	public PageableList getRoleList(Paginator paginator) {
		String strSortType = paginator.getSorttye();
		String strSortName = paginator.getSortname();
		// Missing sort settings default to descending by tid.
		if (null == strSortType)
			strSortType = "desc";
		if (null == strSortName)
			strSortName = "tid";
		// 排序字段和方向拼入HQL，只允许简单属性名和asc/desc
		if (!"asc".equalsIgnoreCase(strSortType))
			strSortType = "desc";
		if (!strSortName.matches("[A-Za-z_][A-Za-z0-9_]*"))
			strSortName = "tid";
		String hql = "from PTRoleBO b order by b." + strSortName + " "
				+ strSortType;

		PageableList resultList = publicDao.queryByHQLWithPaginator(hql, null,
				paginator);
		return resultList;
	}

	@Override
	/**
	 * 根据角色id，取得所有所有角色信息，以及该角色对应的关联角色
	 */
	public List<RoleVO> getRoleListByRoleId(Long roleTid) {

		// rl walks the role-to-role links upward. It starts from rows whose link_id is the given
		// role, then follows each parent's role_id to the rows that link to that parent, and so
		// on, collecting every role that contains the given role directly or transitively. r2
		// holds the roles the given role links to directly. All other roles are outer-joined to
		// both sets, and the given role itself is excluded.
		String sql = " select * from P_T_ROLE r, "
				+ "(select distinct role_id  from (select * from P_T_ROLE_L_ROLEFUN where is_role='1') rl  "
				+ "start with rl.link_id = ?  "
				+ "connect by prior  rl.role_id =  rl.link_id ) rl, "
				+ "(select link_id from P_T_ROLE_L_ROLEFUN  where is_role='1'  "
				+ "and role_id=?) r2 "
				+ "where R.TID=rl.role_id(+) and "
				+ "r.tid=r2.link_id(+) and r.tid!=? ";
		// The same id fills all three placeholders: the start of the walk, the direct-link filter
		// and the self-exclusion.
		List<Object> params = new ArrayList<Object>();
		params.add(roleTid);
		params.add(roleTid);
		params.add(roleTid);
		List<Map<String, Object>> voList = publicDao
				.queryForList(sql, params);

		List<RoleVO> result = new ArrayList<RoleVO>();
		for (int i = 0; i < voList.size(); i++) {
			RoleVO roleVo = new RoleVO();
			Map<String, Object> map = voList.get(i);
			roleVo.setTid(Long.parseLong(map.get("tid").toString()));
			roleVo.setRoleName((String) map.get("role_name"));
			// A role is enabled only when it is not an ancestor. Example: if A links B and B links
			// C, then for C the walk yields B and then A, so both are disabled, because linking C
			// to them would close a loop.
			roleVo.setEnable(map.get("role_id") == null);
			// Selected means the given role already links to this one directly.
			roleVo.setSelected(map.get("LINK_ID") == null ? false : true);

			result.add(roleVo);

		}

		return result;

	}

	/**
	 * 查找所有角色。
	 * 
	 * @return List<PTRoleBO>。
	 */
	@SuppressWarnings("unchecked")
	public List<PTRoleBO> find() {
		String hql = "from PTRoleBO b order by b.tid";
		List<PTRoleBO> result = publicDao.find(hql);
		return result;
	}

	public void createRole(PTRoleBO newRole) {
		publicDao.save(newRole);

	}

	/**
	 * 给角色设置对应功能
	 * 
	 * @param tid
	 *            角色id。
	 * @param functionTid
	 *            功能数组。
	 */
	public void createRoleLinkFun(Long tid, Long[] functionTid) {
		// A null array inserts nothing. Otherwise there is one insert per element, duplicates
		// included, and each row gets its tid from the sequence.
		if (null == functionTid)
			return;
		for (int i = 0; i < functionTid.length; i++) {
			String sql = "insert into P_T_ROLE_L_ROLEFUN (tid, role_id, link_id, is_role) values (SEQ_P_T_ROLE_L_ROLEFUN.nextval, ?, ?, '0')";
			publicDao.updateBySql(sql, new Object[] { tid, functionTid[i] });
		}

	}

	/**
	 * 设定拥有功能
	 * 
	 * @param tid
	 *            角色id。
	 * @param roleTid
	 *            角色id数组
	 */
	public void createRoleLinkRole(Long tid, Long[] roleTid) {
		if (null == roleTid)
			return;
		for (int i = 0; i < roleTid.length; i++) {
			// Same as createRoleLinkFun, except the rows are flagged '1' so they count as
			// role-to-role links.
			String sql = "insert into P_T_ROLE_L_ROLEFUN (tid, role_id, link_id, is_role) values (SEQ_P_T_ROLE_L_ROLEFUN.nextval, ?, ?, '1')";
			publicDao.updateBySql(sql, new Object[] { tid, roleTid[i] });
		}

	}

	@Override
	public PageableList getFunctionList(Paginator paginator) {
		return null;
	}

	@Override
	public RoleVO getRoleByTid(Long tid) {

		// Fails with BizException from getRoleBoByTid when no role has this tid.
		PTRoleBO roleBo = this.getRoleBoByTid(tid);
		RoleVO roleVo = new RoleVO();
		roleVo.setTid(roleBo.getTid());
		roleVo.setRoleName(roleBo.getRoleName());
		roleVo.setDescription(roleBo.getRoleDesc());

		return roleVo;

	}

	public PTRoleBO getRoleBoByTid(Long tid) {
		String hql = "from PTRoleBO r where r.tid=?";
		List<Object> params = new ArrayList<Object>();
		params.add(tid);

		PTRoleBO roleBo = null;
		roleBo = (PTRoleBO) publicDao.findSingleResult(hql,
				params);
		// Turns a missing row into a BizException, so callers never receive null.
		if (null == roleBo) {
			throw (new BizException("无法确定角色信息"));

		}
		return roleBo;
	}

	@Override
	public void updateRole(RoleVO oldRole, Long[] roleTid, Long[] functionTid) {

		PTRoleBO roleBo = this.getRoleBoByTid(oldRole.getTid());
		roleBo.setRoleDesc(oldRole.getDescription());
		roleBo.setRoleName(oldRole.getRoleName());
		publicDao.update(roleBo);

		// Removes every link row owned by this role, of both kinds, before re-inserting. A null
		// array therefore leaves the role with no links of that kind.
		String sql = "delete P_T_ROLE_L_ROLEFUN lrf where role_id=?";
		List<Object> params = new ArrayList<Object>();
		params.add(oldRole.getTid());
		publicDao.updateBySql(sql, params);

		this.createRoleLinkFun(oldRole.getTid(), functionTid);
		this.createRoleLinkRole(oldRole.getTid(), roleTid);

	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	@Override
	public void deleteRole(Long tid) {
		// Removes the role row together with rows keyed by role_id in the user-role,
		// function-group and role link tables.
		String sql = "delete P_T_ROLE  where tid=?";
		List<Object> params = new ArrayList<Object>();
		params.add(tid);

		publicDao.updateBySql(sql, params);
		publicDao.updateBySql("delete P_T_USER_L_ROLE where role_id=?", params);
		publicDao.updateBySql("delete P_T_ROLE_L_FUNC_GROUP where role_id=?", params);
		publicDao.updateBySql("delete P_T_ROLE_L_ROLEFUN where role_id=?", params);
	}

	/**
	 * 分页查询数据
	 * 
	 * @param strRoleName
	 *            角色名模糊查询起作用。
	 * @param paginator
	 *            分页及排序信息。
	 * @return PageableList PageableList可以被json格式化。
	 */
	@Override
	public PageableList queryRole(String strRoleName, Paginator paginator) {
		List<Object> params = new ArrayList<>();
		params.add("%" + strRoleName + "%");

		String preparSQL = null;

		String strSortType = paginator.getSorttye();
		String strSortName = paginator.getSortname();

		// The literal text "null" and the empty string are treated like a missing value.
		if (strSortType == null || strSortType.equals("null")
				|| strSortType.equals(""))
			strSortType = "desc";
		if (strSortName == null || strSortName.equals("null")
				|| strSortName.equals(""))
			strSortName = "tid";
		// 排序字段和方向拼入HQL，只允许简单属性名和asc/desc
		if (!"asc".equalsIgnoreCase(strSortType))
			strSortType = "desc";
		if (!strSortName.matches("[A-Za-z_][A-Za-z0-9_]*"))
			strSortName = "tid";

		// The name is matched anywhere in roleName, because the parameter is wrapped in % on both
		// sides; for example "adm" matches "sysadmin".
		preparSQL = "from  PTRoleBO o  where o.roleName like ? "
				+ " order by o." + strSortName + " " + strSortType;

		System.out.println(preparSQL);

		PageableList resultList = publicDao.queryByHQLWithPaginator(preparSQL,
				params, paginator);
		return resultList;
	}

	@Override
	public List<PTRoleBO> getByUserId(Long userId) {

		// Despite the variable name, this is native SQL: it joins the user-role link table to
		// P_T_ROLE and returns only tid, name and description.
		String hql = "select r.tid,r.role_Name,r.role_Desc from p_t_role r,p_t_user_l_role ur where r.tid=ur.role_id and ur.user_Id=?";
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		List<Map<String, Object>> voList = publicDao
				.queryForList(hql, params);

		List<PTRoleBO> result = new ArrayList<PTRoleBO>();
		for (int i = 0; i < voList.size(); i++) {
			PTRoleBO roleVo = new PTRoleBO();
			Map<String, Object> map = voList.get(i);

			roleVo.setTid(Long.parseLong(map.get("tid").toString()));
			roleVo.setRoleName((String) map.get("role_name"));
			roleVo.setRoleDesc((String) map.get("role_desc"));
			result.add(roleVo);

		}
		return result;
	}

	@Override
	public void createRoleLinkFun1(Long tid, Long[] functionTids) {

	}

	@Override
	public void createRoleLinkRole1(Long tid, Long[] roleTids) {

	}

	@Override
	public PageableList getRoleList1() {
		return null;
	}

	@Override
	public PageableList queryRolesByName(String roleName, Paginator paginator) {
		return null;
	}

	@Override
	public PageableList queryRolesLikeName(String roleName) {
		return null;
	}

	@Override
	public List<PTRoleBO> findRolesByCondition(PTRoleQueryBO queryModel) {
		return null;
	}

	@Override
	public PageableList getByRolesCondition(PTRoleQueryBO queryModel) {
		return null;
	}


    
}
