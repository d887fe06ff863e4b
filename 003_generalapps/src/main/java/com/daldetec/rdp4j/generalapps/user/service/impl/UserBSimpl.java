/*
 * Reads and writes user records and their links to departments and roles, all through the injected
 * PublicDao, using HQL on mapped entities in some places and raw SQL through its JdbcTemplate in
 * others. The login-style lookups load one user row, then run two more queries that fill a
 * UserImpl with department and role lists. The multi-filter search picks a query shape from which
 * of three id lists are empty, runs it once per combination of ids, and merges the rows in a
 * HashSet. The in-department variant of that search then keeps only the users linked to one
 * department. The paged listings build the ORDER BY clause from the Paginator, after forcing the
 * sort field and direction into narrow patterns.
 */
package com.daldetec.rdp4j.generalapps.user.service.impl;

import com.daldetec.rdp4j.common.exception.BizException;
import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserLRoleBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserQueryBO;
import com.daldetec.rdp4j.common.util.CommonUtil;
import com.daldetec.rdp4j.common.util.Constant;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.impl.UserImpl;
import com.daldetec.rdp4j.common.web.vo.DeptVO;
import com.daldetec.rdp4j.common.web.vo.RoleVO;
import com.daldetec.rdp4j.generalapps.dept.service.IDeptBS;
import com.daldetec.rdp4j.generalapps.dept.ucc.IDeptUCC;
import com.daldetec.rdp4j.generalapps.user.service.IUserBS;
import com.daldetec.rdp4j.generalapps.user.vo.UserRoleVO;
import com.daldetec.rdp4j.generalapps.user.vo.UserRolesListVO;
import com.daldetec.rdp4j.generalapps.user.vo.UserVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

/**
 * 员工信息和部门信息服务
 */
@Service
public class UserBSimpl implements IUserBS {

	/**
	 * Shared data access for every query in this class; it is also reachable through getPublicDao
	 * and setPublicDao.
	 */
	@Autowired
	public PublicDao publicDao;

	@Autowired
	IDeptBS deptBSimpl;

	/**
	 * Used by findAll to look up each user's departments.
	 */
	@Autowired 
	IDeptUCC iDeptUCCimpl;
	
	/**
	 * The password is compared inside the HQL exactly as passed, so callers must pass it in the
	 * same form in which it is stored. The row must also have delFlagCd '002002'. When no row
	 * matches, user stays null and null is returned.
	 */
	@Override
	public IUser getUser(String loginId, String pwd) {
		UserImpl user = null;
		String hql = "from PTUserBO t where t.loginId=? and t.password=? and t.delFlagCd='002002'";
		List<Object> params = new ArrayList<Object>();
		List deptList = new ArrayList();
		List roleList = new ArrayList();
		params.add(loginId);
		params.add(pwd);
		PTUserBO userBo = null;
		
		userBo = (PTUserBO)publicDao.findSingleResult(hql, params);
		if (userBo != null) {
			user = new UserImpl();
			user.setLogined(true);
			user.setLoginDate(CommonUtil.getCurrentDateWithLongFormat());
			user.setUserLoginId(loginId);
			user.setUserTid(userBo.getTid());
			user.setUsername(userBo.getUsername());
			
			List listtemp = null;
			
			// The projection returns Object[] rows in select order, so index 0 is the department
			// tid and index 1 is deptName; changing the select list means changing the casts
			// below.
			listtemp = publicDao.find("select d.tid,d.deptName from PTDeptBO d  , PTUserLDeptBO ud  where  d.tid=ud.deptId and  ud.userId=? ",new Long[]{userBo.getTid()});
			DeptVO deptvo=null;
			for (int i=0;i<listtemp.size();i++)
			{
				Object[] dept = (Object[]) listtemp.get(i);
				deptvo=new DeptVO();
				deptvo.setTid((Long)dept[0]);
				deptvo.setDeptName((String)dept[1]);
				deptList.add(deptvo);
			}
			
			// Same row shape as the department query: index 0 is the role tid and index 1 is
			// roleName.
			listtemp = publicDao.find("select r.tid,r.roleName from PTRoleBO r  , PTUserLRoleBO ur  where  r.tid=ur.roleId and  ur.userId=? ",new Long[]{userBo.getTid()});
			 RoleVO rolevo = null;
			for (int i=0;i<listtemp.size();i++)
			{
				Object[] role = (Object[]) listtemp.get(i);
				rolevo=new RoleVO();
				rolevo.setTid((Long)role[0]);
				rolevo.setRoleName((String)role[1]);
				roleList.add(rolevo);
			}
			
			// Both lists are set even when the user has no links, so callers get empty lists
			// rather than null.
			user.setDeptList(deptList);
			user.setRoleList(roleList);
		}
		return user;
	}

	/**
	 * Includes users with any delFlagCd value, newest update first.
	 */
	public List<PTUserBO> getUserList() {
		String hql = "from PTUserBO t order by t.sysUpdateTime desc";
		List<PTUserBO> result = this.publicDao.find(hql);
		return result;
	}

	/**
	 * Returns whatever findSingleResult gives for the tid; getUserVOByUserId and
	 * getUserRoleVOByUserId call getTid on the result directly.
	 */
	public PTUserBO getUserBO(Long tid) {
		String hql = "from PTUserBO u where u.tid=?";
		List<Object> params = new ArrayList<Object>();
		params.add(tid);
	
		PTUserBO userBO = null;
		userBO = (PTUserBO)publicDao.findSingleResult(hql, params);
		return userBO;
	}

	/**
	 * Builds a role checklist for one user. Every role in P_T_ROLE appears once, and selected is
	 * true only where the user has a link row. For example, with roles 1, 2 and 3 and a user
	 * linked only to 2, the result has three entries and only tid 2 is selected.
	 * getUserRoleVOByUserId repeats this logic, so the two must be kept in step.
	 */
	public UserRoleVO getUserVOByUserId(Long userid) {
		UserRoleVO userRoleVO = new UserRoleVO();
		PTUserBO userBO = getUserBO(userid);
		userRoleVO.setTid(userBO.getTid());
		userRoleVO.setUserName(userBO.getUsername());
		// The Oracle (+) marks on both ULR conditions make the link table the optional side and
		// keep the user filter inside the outer join, so roles with no link to this user still
		// come back, with ROLE_ID null.
		String sql = " select r.*,ULR.ROLE_ID from P_T_ROLE r,P_T_USER_L_ROLE ulr "
				+ " where R.TID=ULR.ROLE_ID(+) "
				+ " and ULR.USER_ID(+)=? order by R.TID";
		List<Object> params = new ArrayList<Object>();
		params.add(userid);
		List<Map<String, Object>> l = publicDao.queryForList(sql, params);
		List<UserRolesListVO> userRoleList = new ArrayList<UserRolesListVO>();
		for (int i = 0; i < l.size(); i++) {
			UserRolesListVO userRolesListVO = new UserRolesListVO();
			userRolesListVO.setTid((Long.parseLong(l.get(i).get("tid")
					.toString())));
			userRolesListVO.setRoleName((String) l.get(i).get("role_name"));
			userRolesListVO.setDescription((String) l.get(i).get("ROLE_DESC"));
			// A non-null role_id means the outer join found a link row for this user.
			userRolesListVO.setSelected((l.get(i).get("role_id") != null));
			userRoleList.add(userRolesListVO);
		}
		userRoleVO.setUserRoleList(userRoleList);
		return userRoleVO;
	}

	/**
	 * Replaces the user's whole role set: it deletes all existing links, then saves one link per
	 * array element. An empty array leaves the user with no roles. Each element is saved,
	 * including repeated ids. A null array throws at roleId.length after the delete has already
	 * run.
	 */
	public void editUserRole(Long userId, Long roleId[]) {
		String sql = "delete P_T_USER_L_ROLE where user_id=?";
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		// The delete must come before the saves so that the inserted rows form the complete new
		// set.
		publicDao.updateBySql(sql, params);
		PTUserLRoleBO userLRoleBO = null;

		for (int i = 0; i < roleId.length; i++) {
                        userLRoleBO = new PTUserLRoleBO();
			userLRoleBO.setRoleId(roleId[i]);
			userLRoleBO.setUserId(userId);

			publicDao.save(userLRoleBO);
		}
	}

	/**
	 * The subquery collects the users linked to depTid; the outer query returns every other user,
	 * whatever their delFlagCd.
	 */
	public List<PTUserBO> getUsersNotInDep(Long depTid) {
		List<PTUserBO> ret = new ArrayList<PTUserBO>();
		ret = publicDao
				.find(
						"select us from PTUserBO us where us not in (select u from PTUserBO u,PTUserLDeptBO depUser where u.tid=depUser.userId  and depUser.deptId =?)",
						new Long[]{depTid});

		return ret;
	}

	public List<PTUserBO> getUsersInDep(Long depTid) {

		// A null department id is rejected up front with a BizException instead of being bound
		// into the query.
		if(depTid==null){
			throw new BizException("传入的部门编码是空"+depTid);
		}
		
		List<PTUserBO> ret = new ArrayList<PTUserBO>();
		ret = publicDao
				.find("select us from PTUserBO us ,PTUserLDeptBO depUser where us.tid = depUser.userId and depUser.deptId= ? order by us.rsvdNum1",new Long[]{depTid});
		return ret;
	}

	public PublicDao getPublicDao() {
		return publicDao;
	}

	public void setPublicDao(PublicDao publicDao) {
		this.publicDao = publicDao;
	}

	public PageableList getUsersLikeName(String userName, Paginator paginator) {
		String preparSQL = "";

		List params = new ArrayList();
		// Matches the name as a substring. A null userName becomes the literal pattern "%null%".
		params.add("%" + userName + "%");
		String strSortType = paginator.getSorttye();
		String strSortName = paginator.getSortname();
		// 排序字段和排序方式拼接进HQL, 只允许标识符和asc/desc
		if (strSortType == null || strSortType.equals("null")
				|| strSortType.equals("") || !strSortType.matches("(?i)asc|desc"))
			strSortType = "desc";
		// For example, sorttye "ASC" with sortname "loginId" yields "order by o.loginId
		// ASC,o.sysUpdateTime desc", while sortname "user name" fails the pattern and falls back
		// to tid.
		if (strSortName == null || strSortName.equals("null")
				|| strSortName.equals("") || !strSortName.matches("[\\w.]+"))
			strSortName = "tid";

		// sysUpdateTime desc breaks ties after the chosen sort; only rows with delFlagCd '002002'
		// are listed.
		preparSQL = "from  PTUserBO o  where o.username like ?  and o.delFlagCd='002002'"
				+ " order by o."
				+ strSortName
				+ "  "
				+ strSortType + ",o.sysUpdateTime desc ";

		System.out.println(preparSQL);

		// The paging itself is applied by publicDao from the paginator.
		return publicDao.queryByHQLWithPaginator(preparSQL, params, paginator);
	}

	/**
	 * Rejects a loginId that is already held by a row whose delFlagCd equals
	 * Constant.DELFLAG_FALSE; rows with other flag values do not block reuse of the same loginId.
	 */
	public void create(PTUserBO model) {
		String hql = "from PTUserBO t where t.loginId = ? and t.delFlagCd =?";
		if (null != publicDao.findSingleResult(hql,
				new String[]{model.getLoginId(), Constant.DELFLAG_FALSE})) {
			throw new BizException("用户登录名称重复<"+model.getLoginId()+">");
		}
		publicDao.save(model);
	}

	/**
	 * Marks the user row with DEL_FLAG_CD '002001' instead of removing it, so queries that filter
	 * on '002002' stop returning it. The user's department and role link rows are left in place.
	 */
	private void changUserStat(PTUserBO model) {
		publicDao.getJdbcTemplate().execute(
				"update p_t_user o set o.DEL_FLAG_CD='002001' where o.tid='"
						+ model.getTid() + "'");
	}

	public void delete(PTUserBO model) {
		// Only the model's tid is read.
		changUserStat(model);
	}

	/**
	 * 根据ID获取用户
	 * 
	 * @param tid
	 * @return PTUserBO
	 */
	public PTUserBO getSingleById(Long tid) {
		System.out.println("in dao" + tid);

		// Returns the first matching row, or null when the list is null or empty.
		List<PTUserBO> list = publicDao.find("select o from PTUserBO o where o.tid=?",
				new Long[]{tid});
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 修改用户
	 * 
	 * @param model
	 *            void
	 */
	public void update(PTUserBO model) {
		// Writes the whole model back through publicDao.
		publicDao.update(model);
	}

	/**
	 * 通过roleId集合，获得用户集合
	 * 
	 * @param roleIds
	 * @return User Collection
	 */
	public List<PTUserBO> getUsersByRoleIds(List<Long> roleIds) {
		// Runs one query per role id and merges the rows in a HashSet, so a user holding several
		// of the roles appears once, as far as PTUserBO's equals and hashCode allow. The output
		// follows HashSet iteration order, not query order. An empty roleIds list, or roles with
		// no active users, ends in a BizException rather than an empty list.
		Collection<PTUserBO> colUser = new HashSet<PTUserBO>();

		List<PTUserBO> ret = new ArrayList<PTUserBO>();
		System.out.println("-----------------------------" + roleIds.size());
		if (roleIds.size() > 0) {
			for (Long roleId : roleIds) {

				ret = publicDao
						.find(
								"select us from PTUserBO us,PTUserLRoleBO detail where us.tid=detail.userId and us.delFlagCd='002002' and detail.roleId =?",
								new Long[]{roleId});

				System.out.println("jjjjjjjjj" + roleId);

				if (ret.size() > 0) {
					for (PTUserBO bo : ret) {
						colUser.add(bo);
					}
				}

			}
		}
		List<PTUserBO> retLast = new ArrayList<PTUserBO>();
		for (PTUserBO temp : colUser) {
			retLast.add(temp);
		}

		if (retLast != null && retLast.size() > 0)
			return retLast;
		throw new BizException("没有相应的数据");
	}

	/**
	 * Callers must catch BizException: an empty result is thrown instead of returned.
	 */
	public List<PTUserBO> getUsersInRole(Long roleTid) {
		List<PTUserBO> ret = new ArrayList<PTUserBO>();

		ret = publicDao
				.find(
						"select us from PTUserBO us, PTUserLRoleBO roleDetail where us.tid=roleDetail.userId and  us.delFlagCd='002002' and roleDetail.roleId =?",
						new Long[]{roleTid});

		if (ret != null && ret.size() > 0)
			return ret;
		throw new BizException("没有相应的数据");

	}

	/**
	 * Only the subquery checks the flag, so the outer query returns users with any delFlagCd value
	 * that are not active holders of the role. An empty result throws BizException.
	 */
	public List<PTUserBO> getUsersNotInRole(Long roleTid) {
		List<PTUserBO> ret = new ArrayList<PTUserBO>();
		ret = publicDao
				.find(
						"select us from PTUserBO us where us not in (select u from PTUserBO u,PTUserLRoleBO roleDetail where u.tid=roleDetail.userId  and u.delFlagCd='002002' and roleDetail.roleId =?) ",
						new Long[]{roleTid});
		if (ret != null && ret.size() > 0)
			return ret;
		throw new BizException("没有相应的数据");
	}

	/**
	 * Uses the same sort validation as getUsersLikeName. params stays empty because this HQL has
	 * no placeholders.
	 */
	public PageableList getPTUserBOList(Paginator paginator) {
		String preparSQL = "";
		List params = new ArrayList();
		String strSortType = paginator.getSorttye();
		String strSortName = paginator.getSortname();
		// 排序字段和排序方式拼接进HQL, 只允许标识符和asc/desc
		if (strSortType == null || strSortType.equals("null")
				|| strSortType.equals("") || !strSortType.matches("(?i)asc|desc"))
			strSortType = "desc";
		if (strSortName == null || strSortName.equals("null")
				|| strSortName.equals("") || !strSortName.matches("[\\w.]+"))
			strSortName = "tid";

		preparSQL = "from PTUserBO b  where b.delFlagCd='002002'" + " order by b."
				+ strSortName + "  " + strSortType + ",b.sysUpdateTime desc ";

		System.out.println(preparSQL);

		return publicDao.queryByHQLWithPaginator(preparSQL, params, paginator);
	}

	public List<PTUserBO> getUsersByDeptIdAndRoleId(Long deptId, Long roleId) {
		String myHql = "select a from PTUserBO a, PTUserLRoleBO b, PTUserLDeptBO c where a.tid = b.userId and b.roleId = ? and a.tid = c.userId and c.deptId = ? order by a.sysUpdateTime desc";
		// The placeholders are bound in order, so roleId fills "b.roleId = ?" and deptId fills
		// "c.deptId = ?"; swapping the arguments swaps the filters.
		List<PTUserBO> users = publicDao.find(myHql, roleId, deptId);
		return users;
	}

	public List<PTUserBO> getUsersByDeptIdAndRoleIds(Long deptId,
			List<Long> roleIds) {
		List<PTUserBO> ret1 = new ArrayList<PTUserBO>();

		return ret1;
	}

	/**
	 * Chooses one of eight branches from which lists are empty; together they cover every
	 * combination. When userIds is non-empty alongside other lists, "or m.tid=?" adds that user on
	 * top of the dept/role matches, with no flag check on that user. For example, deptIds [10],
	 * roleIds [] and userIds [5] give the active users of dept 10 plus user 5. The query count is
	 * the product of the non-empty list sizes: 3 depts, 2 roles and 4 users make 24 queries. A
	 * null list throws at size().
	 */
	public List<PTUserBO> getUsersByDepIdsAndRoleIdsAndUserIds(
			List<Long> deptIds, List<Long> roleIds, List<Long> userIds) {

		System.out.println(deptIds.size() + "s" + roleIds.size() + "kk"
				+ userIds.size() + "here");

		List<PTUserBO> ret2 = new ArrayList<PTUserBO>();
		List<PTUserBO> ret = new ArrayList<PTUserBO>();
		Collection<PTUserBO> ret1 = new HashSet<PTUserBO>();
		if (deptIds.size() > 0 && roleIds.size() > 0 && userIds.size() > 0) {
			for (Long deptId : deptIds) {
				for (Long roleId : roleIds) {
					for (Long userId : userIds) {
						ret2 = publicDao
								.find(
										"select m from PTUserBO m where m.tid  in (select u from PTUserBO u,PTUserLRoleBO d,PTUserLDeptBO ud  "
												+ "where u.tid=d.userId and u.tid=ud.userId  and u.delFlagCd='002002' and ud.deptId=? and d.roleId=?) or m.tid=? order by m.rsvdNum1 asc",
										new Long[]{deptId, roleId, userId});
						if (ret2.size() > 0) {
							for (int i = 0; i < ret2.size(); i++) {

								ret1.add(ret2.get(i));
							}
						}

					}
				}
			}
		} else if (deptIds.size() == 0 && roleIds.size() > 0
				&& userIds.size() > 0) {

			for (Long roleId : roleIds) {
				for (Long userId : userIds) {
					ret2 = publicDao
							.find(
									"select m from PTUserBO m where m.tid  in (select u from PTUserBO u,PTUserLRoleBO d "
											+ " where u.tid=d.userId   and u.delFlagCd='002002' and d.roleId=?) or m.tid=? order by m.rsvdNum1 asc",
									new Long[]{roleId, userId});
					if (ret2.size() > 0) {
						for (int i = 0; i < ret2.size(); i++) {

							ret1.add(ret2.get(i));
						}
					}

				}
			}

		} else if (deptIds.size() > 0 && roleIds.size() == 0
				&& userIds.size() > 0) {
			for (Long deptId : deptIds) {
				for (Long userId : userIds) {
					ret2 = publicDao
							.find(
									"select m from PTUserBO m where m.tid  in (select u from PTUserBO u,PTUserLDeptBO ud "
											+ " where  u.tid=ud.userId  and u.delFlagCd='002002'   and ud.deptId=? ) or m.tid=? order by m.rsvdNum1 asc",
									new Long[]{deptId, userId});
					if (ret2.size() > 0) {
						for (int i = 0; i < ret2.size(); i++) {

							ret1.add(ret2.get(i));
						}
					}

				}
			}

		} else if (deptIds.size() == 0 && roleIds.size() == 0
				&& userIds.size() == 0) {

			// With every list empty, all users with delFlagCd '002002' are returned; new Long[0]
			// binds no parameters.
			ret2 = publicDao
					.find(
							"select m from PTUserBO m where m.delFlagCd='002002' order by m.rsvdNum1 asc",
							new Long[0]);
			if (ret2.size() > 0) {
				for (int i = 0; i < ret2.size(); i++) {

					ret1.add(ret2.get(i));
				}
			}
			System.out.println("   0   0  0");

		} else if (deptIds.size() == 0 && roleIds.size() > 0
				&& userIds.size() == 0) {

			// Only role ids were given: each role's active users are added.
			for (Long roleId : roleIds) {

				ret2 = publicDao
						.find(
								"select m from PTUserBO m where m.tid  in (select u from PTUserBO u,PTUserLRoleBO d  where u.tid=d.userId  and u.delFlagCd='002002' and d.roleId=? ) order by m.rsvdNum1 asc",
								new Long[]{roleId});
				if (ret2.size() > 0) {
					for (int i = 0; i < ret2.size(); i++) {

						ret1.add(ret2.get(i));
					}
				}

			}
			System.out.println("   0 !0   0    ");
		} else if (deptIds.size() == 0 && roleIds.size() == 0
				&& userIds.size() > 0) {
			// Only user ids were given: each id is looked up directly, and only active rows are
			// kept.
			for (Long userId : userIds) {
				ret2 = publicDao
						.find(
								"select m from PTUserBO m where  m.tid = ? and m.delFlagCd='002002' order by m.rsvdNum1 asc",
								new Long[]{userId});
				System.out.println("ret2.size" + ret2.size());
				if (ret2.size() > 0) {
					for (int i = 0; i < ret2.size(); i++) {

						ret1.add(ret2.get(i));
					}
				}

			}

		} else if (deptIds.size() > 0 && roleIds.size() == 0
				&& userIds.size() == 0) {
			// Only dept ids were given: each department's active users are added.
			for (Long deptId : deptIds) {
				ret2 = publicDao
						.find(
								"select m from PTUserBO m where m.tid  in (select u from PTUserBO u,PTUserLDeptBO ud "
										+ " where  u.tid=ud.userId  and u.delFlagCd='002002' and ud.deptId=?) order by m.rsvdNum1 asc",
								new Long[]{deptId});
				if (ret2.size() > 0) {
					for (int i = 0; i < ret2.size(); i++) {

						ret1.add(ret2.get(i));
					}
				}

			}
		} else if (deptIds.size() > 0 && roleIds.size() > 0
				&& userIds.size() == 0) {
			System.out.println(deptIds + "------------" + roleIds);

			// Dept and role ids but no user ids: each pair must match, and no extra user is added.
			for (Long deptId : deptIds) {

				for (Long roleId : roleIds) {
					ret2 = publicDao
							.find(
									"select m from PTUserBO m where m.tid  in (select u.tid from PTUserBO u,PTUserLRoleBO d,PTUserLDeptBO ud  "
											+ "where u.tid=d.userId and u.tid=ud.userId  and u.delFlagCd='002002'  and ud.deptId=? and d.roleId=?) order by m.rsvdNum1 asc",
									new Long[]{deptId, roleId});
					if (ret2.size() > 0) {
						for (int i = 0; i < ret2.size(); i++) {

							ret1.add(ret2.get(i));
						}
					}

				}

			}

		}
		System.out.println(ret1.size());
		// Copying from the HashSet means the rsvdNum1 ordering of each query does not survive into
		// the returned list.
		for (PTUserBO temp : ret1) {
			ret.add(temp);
		}

		return ret;
	}

	/**
	 * 获得从部门userid,roleids,deptids ,userIds的交集中查询用户
	 * 
	 * @param depTid
	 *            部门编号
	 * @param deptIds
	 *            deptIds的集合
	 * @param roleIds
	 *            roleids的集合
	 * @param userIds
	 *            userids的集合
	 */
	public List<PTUserBO> getUsersByDepIdsAndRoleIdsAndUserIdsInDep(
			Long depTid, List<Long> deptIds, List<Long> roleIds,
			List<Long> userIds) {

		// Runs the full search first, then walks getUsersInDep in its rsvdNum1 order and keeps the
		// users the search also returned, matched by equals. The result is the intersection in
		// department order. A null depTid still throws, but only after the search has run.
		List<PTUserBO> ret = this.getUsersByDepIdsAndRoleIdsAndUserIds(deptIds,
				roleIds, userIds);
		List<PTUserBO> retur = new ArrayList<PTUserBO>();
		List<PTUserBO> ret1 = getUsersInDep(depTid);
		for (PTUserBO temp : ret1) {
			if (ret.contains(temp))
				retur.add(temp);
		}
		System.out.println(retur.size());
		return retur;
	}

	@Override
	public String getZhUserByDept(String deptID) {
		// Finds a user who holds role tid 107 and is linked either to department deptID itself or
		// to that department's parent (ud.dept_id = d.par_id).
		String sql = "select t.tid userid "
	 	+"\tfrom p_t_user t, p_t_user_l_role ur, "
		+"\t\tp_t_role r, p_t_user_l_dept ud, p_t_dept d "
		+"\twhere  t.tid = ur.user_id   "
		+"\t\tand r.tid = ur.role_id   "
		+"\t\tand ud.user_id = t.tid   "
		+"\t\tand (ud.dept_id = d.par_id or ud.dept_id = d.tid)"
		+"\t\tand r.tid = 107  "
		+"\t\tand d.tid = ?";
		String userId = "";
		List<Object> params = new ArrayList<Object>();
		params.add(deptID);
		List<Map<String, Object>> list = publicDao.queryForList(sql, params);
		if(list.size() > 0){
			// Only the first row is used, and the query has no ORDER BY, so which match comes
			// first is left to the database; an empty string is returned when nothing matches.
			userId = list.get(0).get("USERID").toString();
		}
		
		return userId;
	}
	@Override
	public List<PTUserBO> find() {
	   // Returns users whose delFlagCd equals 002002, written here as an unquoted literal where
	   // other queries quote it.
	   return publicDao.find("from PTUserBO o where o.delFlagCd=002002", new Object[0]);
	}
	
	/** 增加查询用户并获取用户所在的部门信息
	 */
	@Override
	public List<UserVO> findAll() {
		// The inner join means users with no department link are left out. distinct over (tid,
		// username) gives each linked user one row.
		List<Map<String,String>> listBO = publicDao.queryForList("select distinct(tid),username "+ " from (" + 
		  										  " select   a.tid ,a.username from p_t_user a, p_t_user_l_dept b "+
		  										  "  where a.tid= b.user_id order by dept_id)", new ArrayList());
		List<UserVO> listVO = new ArrayList();
		for(int i=0;i< listBO.size();i++){
			UserVO uservo = new UserVO();
			// Going through String.valueOf turns whatever numeric type the driver returns for TID
			// into a Long.
			Long userid =  new Long( String.valueOf(listBO.get(i).get("TID")));
			String username =  listBO.get(i).get("USERNAME");
			String deptid =  "";
			String deptname = "";
			// This makes one extra lookup per user. Only the first department is used, and its
			// name is taken from rsvdStr1, not from deptName.
			List<PTDeptBO> list = iDeptUCCimpl.getDeptByUserId(userid);
			if(list != null && list.size() >0){
				PTDeptBO dept = list.get(0);
				uservo.setDeptname(dept.getRsvdStr1());
				uservo.setDeptid(String.valueOf(dept.getTid()));
			}
			uservo.setUserid(userid);
			uservo.setUsername(username);
			listVO.add(uservo);
		}
		return listVO;
	}

	@Override
	public PageableList getUsersLikeName(String userName) {
		return null;
	}

	public PageableList getUsersList() {
		return null;
	}

	@Override
	public UserRoleVO getUserRoleVOByUserId(Long userId) {
		UserRoleVO userRoleVO = new UserRoleVO();
		PTUserBO userBO = getUserBO(userId);
		userRoleVO.setTid(userBO.getTid());
		userRoleVO.setUserName(userBO.getUsername());
		String sql = " select r.*,ULR.ROLE_ID from P_T_ROLE r,P_T_USER_L_ROLE ulr "
				+ " where R.TID=ULR.ROLE_ID(+) "
				+ " and ULR.USER_ID(+)=? order by R.TID";
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		List<Map<String, Object>> l = publicDao.queryForList(sql, params);
		List<UserRolesListVO> userRoleList = new ArrayList<UserRolesListVO>();
		for (int i = 0; i < l.size(); i++) {
			UserRolesListVO userRolesListVO = new UserRolesListVO();
			userRolesListVO.setTid((Long.parseLong(l.get(i).get("tid")
					.toString())));
			userRolesListVO.setRoleName((String) l.get(i).get("role_name"));
			userRolesListVO.setDescription((String) l.get(i).get("ROLE_DESC"));
			userRolesListVO.setSelected((l.get(i).get("role_id") != null));
			userRoleList.add(userRolesListVO);
		}
		userRoleVO.setUserRoleList(userRoleList);
		return userRoleVO;
	}

	@Override
	public List<PTUserBO> findUsersByCondition(PTUserQueryBO queryModel) {
		return null;
	}

	@Override
	public PageableList getUsersByCondition(PTUserQueryBO queryModel) {
		return null;
	}

	@Override
	public void createUserLDeptBO(PTUserLDeptBO model) {
		publicDao.save(model);
	}

	@Override
	public void deleteUserLDeptBO(PTUserLDeptBO model) {
		// Reloads the link by tid so that a loaded instance is passed to delete; only the model's
		// tid is read. When no row has that tid, get(0) throws.
		PTUserLDeptBO model1 = this.getSingleUserLDeptBOById(model.getTid());
		publicDao.delete(model1);
	}

	@Override
	public PTUserLDeptBO getSingleUserLDeptBOById(Long tid) {
		// get(0) assumes at least one row; an empty result throws IndexOutOfBoundsException.
		return (PTUserLDeptBO)(publicDao.find("from PTUserLDeptBO r where  r.tid = ? ", new Long[]{tid}).get(0));
	}

	@Override
	public void updateUserLDeptBO(PTUserLDeptBO model) {
		this.publicDao.update(model);		
	}

	@Override
	public int getCount() {
		// Counts user-department link rows, not users; intValue keeps only the low 32 bits of the
		// count.
		List<Long> ret = publicDao.find("select count(o) from PTUserLDeptBO o", new Object[0]) ;
		return ret.get(0).intValue();
	}
	
	public void selectUsersToDep(Long depId,List<PTUserBO> users){
		
	}

	@Override
	public PTUserLDeptBO getByUserIdAndDepId(Long userId, Long depId) {
		// Returns the first link for the pair, or null when none exists.
		List<PTUserLDeptBO> ptUser = publicDao.find("from PTUserLDeptBO o where o.userId = ? and o.deptId = ?", new Long[]{userId,depId});
		if(ptUser == null || ptUser.size() == 0)
			return null;
		return ptUser.get(0);
	}

	@Override
	public List<PTUserLDeptBO> getUserLDeptsByUserId(Long userId) {
		List<PTUserLDeptBO> ret = new ArrayList<PTUserLDeptBO>();

		// The join to P_T_USER drops link rows whose user row is missing. Each row maps to a
		// PTUserLDeptBO with only TID, DEPT_ID and USER_ID filled.
		ret = this.publicDao.getJdbcTemplate().query("select a.TID, a.DEPT_ID, a.USER_ID from P_T_USER_L_DEPT a ,P_T_USER b where a.USER_ID=b.TID  " +
				"and a.USER_ID = '"+userId+"'",
				new RowMapper(){
					public Object mapRow(ResultSet rs,int rowNum)throws SQLException {
						PTUserLDeptBO bo = new PTUserLDeptBO();
						bo.setTid(rs.getLong("TID"));
						bo.setDeptId(rs.getLong("DEPT_ID"));
						bo.setUserId(rs.getLong("USER_ID"));
						return bo;
					}
		});
		return ret;
	}

	@Override
	public List<PTUserBO> getUserByName(String userName) {
		List<PTUserBO> ret = new ArrayList<PTUserBO>();

		// The bound parameter does a substring match on USERNAME across all flag values. Only TID,
		// USERNAME and LOGIN_ID are filled on each returned PTUserBO.
		ret = this.publicDao.getJdbcTemplate().query(
				"select TID,USERNAME,LOGIN_ID from p_t_user where USERNAME like ?",
				new Object[]{"%" + userName + "%"},
				new RowMapper(){
					public Object mapRow(ResultSet rs,int rowNum)throws SQLException {
						PTUserBO bo = new PTUserBO();
						bo.setTid(rs.getLong("TID"));
						bo.setUsername(rs.getString("USERNAME"));
						bo.setLoginId(rs.getString("LOGIN_ID"));
						return bo;
					}
		});
		return ret;
	}

	@Override
	public PTUserBO getPTUserBOByUserName(String userName) {
		UserImpl user = null;
		PTUserBO userBo = new PTUserBO();
		List list = new ArrayList();
		String hql = "from PTUserBO t where t.username = ?";
		List<Object> params = new ArrayList<Object>();
		params.add(userName);
		list = publicDao.find(hql, params);
		if (list.size() > 0) {
			userBo = (PTUserBO)list.get(0);
			return userBo;
		}
		return null;
	}

	@Override
	public IUser getUserByUserName(String userName) {
		UserImpl user = null;
		PTUserBO userBo = new PTUserBO();
		String hql = "from PTUserBO t where t.username = ?";
		List<Object> params = new ArrayList<Object>();
		params.add(userName);
		userBo = (PTUserBO) publicDao.findSingleResult(hql, params);
		List deptList = new ArrayList();
		List roleList = new ArrayList();
		if (userBo != null) {
			user = new UserImpl();
			user.setLogined(true);
			user.setLoginDate(CommonUtil.getCurrentDateWithLongFormat());
			user.setUserLoginId(userBo.getLoginId());
			user.setUserTid(userBo.getTid());
			user.setUsername(userBo.getUsername());

			List listtemp = null;

			listtemp = publicDao
					.find(
							"select d.tid,d.deptName from PTDeptBO d  , PTUserLDeptBO ud  where  d.tid=ud.deptId and  ud.userId=? ",
							new Long[] { userBo.getTid() });
			DeptVO deptvo = null;
			for (int i = 0; i < listtemp.size(); i++) {
				Object[] dept = (Object[]) listtemp.get(i);
				deptvo = new DeptVO();
				deptvo.setTid((Long) dept[0]);
				deptvo.setDeptName((String) dept[1]);
				deptList.add(deptvo);
			}

			listtemp = publicDao
					.find(
							"select r.tid,r.roleName from PTRoleBO r  , PTUserLRoleBO ur  where  r.tid=ur.roleId and  ur.userId=? ",
							new Long[] { userBo.getTid() });
			RoleVO rolevo = null;
			for (int i = 0; i < listtemp.size(); i++) {
				Object[] role = (Object[]) listtemp.get(i);
				rolevo = new RoleVO();
				rolevo.setTid((Long) role[0]);
				rolevo.setRoleName((String) role[1]);
				roleList.add(rolevo);
			}

			user.setDeptList(deptList);
			user.setRoleList(roleList);
		}
		return user;
	}

	/**
	 * Same as the two-argument getUser but without the password condition; the delFlagCd '002002'
	 * filter is kept.
	 */
	public IUser getUser(String loginId){
		UserImpl user = null;
		String hql = "from PTUserBO t where t.loginId=? and t.delFlagCd='002002'";
		List<Object> params = new ArrayList<Object>();
		List deptList = new ArrayList();
		List roleList = new ArrayList();
		params.add(loginId);
	    
		PTUserBO userBo = null;
		
		userBo = (PTUserBO)publicDao.findSingleResult(hql, params);

		if (userBo != null) {
			user = new UserImpl();
			user.setLogined(true);
			user.setLoginDate(CommonUtil.getCurrentDateWithLongFormat());
			user.setUserLoginId(loginId);
			user.setUserTid(userBo.getTid());
			user.setUsername(userBo.getUsername());
			
			List listtemp = null;
			
			listtemp = publicDao.find("select d.tid,d.deptName from PTDeptBO d  , PTUserLDeptBO ud  where  d.tid=ud.deptId and  ud.userId=? ",new Long[]{userBo.getTid()});
			DeptVO deptvo=null;
			for (int i=0;i<listtemp.size();i++)
			{
				Object[] dept = (Object[]) listtemp.get(i);
				deptvo=new DeptVO();
				deptvo.setTid((Long)dept[0]);
				deptvo.setDeptName((String)dept[1]);
				deptList.add(deptvo);
			}
			
			listtemp = publicDao.find("select r.tid,r.roleName from PTRoleBO r  , PTUserLRoleBO ur  where  r.tid=ur.roleId and  ur.userId=? ",new Long[]{userBo.getTid()});
			 RoleVO rolevo = null;
			for (int i=0;i<listtemp.size();i++)
			{
				Object[] role = (Object[]) listtemp.get(i);
				rolevo=new RoleVO();
				rolevo.setTid((Long)role[0]);
				rolevo.setRoleName((String)role[1]);
				roleList.add(rolevo);
			}
			
			user.setDeptList(deptList);
			user.setRoleList(roleList);
		}
		return user;
	}

	@Override
	public PTUserBO getUserBo(String LoginId) {
		String hql = "from PTUserBO t where t.loginId=? ";
		List<Object> params = new ArrayList<Object>();
		params.add(LoginId);
	    
		PTUserBO userBo = null;
		
		userBo = (PTUserBO)publicDao.findSingleResult(hql, params);
		return userBo;
	}

	@Override
	public void deleteUserDeptp(Long usertid) {
		String strSQL ="delete from p_t_user_l_dept where user_id='"+usertid+"'";
		publicDao.getJdbcTemplate().execute(strSQL);
	}

	@Override
	public String getZhUserByDeptId(String deptID) {
		// Unlike getZhUserByDept, this filters on d.par_id = ?, so it matches the child
		// departments of deptID and the users linked to them or to deptID.
		String sql = "select t.tid userid ,d.tid deptId"
		 	+"\tfrom p_t_user t, p_t_user_l_role ur, "
			+"\t\tp_t_role r, p_t_user_l_dept ud, p_t_dept d "
			+"\twhere  t.tid = ur.user_id   "
			+"\t\tand r.tid = ur.role_id   "
			+"\t\tand ud.user_id = t.tid   "
			+"\t\tand (ud.dept_id = d.par_id or ud.dept_id = d.tid)"
			+"\t\tand r.tid = 107  "
			+"\t\tand d.par_id = ?";
			String userId = "";
			List<Object> params = new ArrayList<Object>();
			params.add(deptID);
			List<Map<String, Object>> list = publicDao.queryForList(sql, params);
			if(list.size() > 0){
				// Returns the first row as "userId,deptId", for example "12,34", or an empty
				// string when nothing matches.
				userId = list.get(0).get("USERID").toString()+","+list.get(0).get("deptId").toString();
			}
			
			return userId;
	}

	public List<PTUserBO> getUserByDeptId(String deptIds){
		// Null or empty input returns null. Non-numeric text makes Long.valueOf throw
		// NumberFormatException.
		if(deptIds == null || "".equals(deptIds)){
			return null;
		}
		Long deptId = Long.valueOf(deptIds);
		// The department id is inserted into the HQL only after being parsed as a Long. The flag
		// is compared with Constant.DELFLAG_FALSE.
		String hql = "select u from PTUserLDeptBO t ,PTUserBO u where  u.tid = t.userId  and  t.deptId = "+deptId + " and u.delFlagCd = "+Constant.DELFLAG_FALSE;
		List list  = publicDao.find(hql);
		return list;
	}
}
