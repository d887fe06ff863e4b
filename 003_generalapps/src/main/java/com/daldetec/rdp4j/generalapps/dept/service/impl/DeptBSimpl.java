/*
 * Department business service over the P_T_DEPT table, mixing HQL through PublicDao with
 * hierarchical CONNECT BY SQL through its JdbcTemplate. Departments form a tree through parId.
 * Deletion only changes DEL_FLAG_CD, and most reads keep only rows flagged '002002'. The tree
 * queries map rows to PTDeptBO by hand. getAssignDept combines users from IUserBS with
 * getDeptByUserId and upward tree walks to gather departments plus their ancestors, then orders
 * them by sort order.
 */
package com.daldetec.rdp4j.generalapps.dept.service.impl;

import com.daldetec.rdp4j.common.model.orm.PublicDao;
import com.daldetec.rdp4j.common.model.orm.bo.PTDeptBO;
import com.daldetec.rdp4j.common.model.orm.bo.PTUserBO;
import com.daldetec.rdp4j.common.model.service.impl.DefaultBSImpl;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.generalapps.dept.service.IDeptBS;
import com.daldetec.rdp4j.generalapps.user.service.IUserBS;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class DeptBSimpl extends DefaultBSImpl implements IDeptBS {

    public static final Log logger = LogFactory.getLog(DeptBSimpl.class);

    /**
     * Shared data access: HQL through find, paging through queryByHQLWithPaginator, and raw SQL
     * through getJdbcTemplate.
     */
    @Autowired
    public PublicDao publicDao;

    /**
     * Supplies the users matched by department, role and user ids for getAssignDept and
     * getAssignDeptOne.
     */
    @Autowired
    public IUserBS userBSimpl;
    @Override
    public void create(PTDeptBO model) {
        publicDao.save(model);
    }

    @Override
    public void delete(PTDeptBO model) {
        // Deletion is soft: the row stays and only its flag changes, so getSingleById and
        // getDeptByName, which do not filter on the flag, can still return it.
        changDeptStat(model);
    }

    public void changDeptStat(PTDeptBO model) {
        // Sets DEL_FLAG_CD to '002001', so queries that keep only '002002' rows no longer see this
        // department.
        publicDao.getJdbcTemplate()
                .execute("update P_T_DEPT o set o.DEL_FLAG_CD='002001' where o.tid='" + model.getTid() + "'");
    }

    @Override
    public int getChildrenCount(Long depId) {
        // Counts the active direct children, as getAllChildrens lists them.
        List<Long> ret = publicDao.find("select count(*) from PTDeptBO o where o.parId=? and o.delFlagCd='002002'", depId);

        // count(*) yields one Long row even when no child matches, so get(0) gives 0 rather than
        // failing.
        return ret.get(0).intValue();
    }

    @Override
    public PTDeptBO getSingleById(Long tid) {
        // The lookup ignores the delete flag; a null or empty result makes the method return null.
        List list = publicDao.find("from PTDeptBO o where o.tid=?", tid);

        if (list != null && list.size() > 0) {
            return (PTDeptBO) list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void update(PTDeptBO model) {
        publicDao.update(model);
    }

    @Override
    public int getCount() {
        // Counts every row, deleted ones included, unlike the listing done by find().
        List<Long> ret = publicDao.find("select count(o) from PTDeptBO o");

        return ret.get(0).intValue();
    }

    public boolean check(String depId, String userId) {
        return true;
    }

    @Override
    public List<PTDeptBO> getAllChildrens(Long depId) {
        List<PTDeptBO> ret = new ArrayList<PTDeptBO>();

        // Only direct children come back; deeper descendants need further calls on each child.
        ret = publicDao.find("from PTDeptBO o where o.parId=? and o.delFlagCd=002002", depId);

        return ret;
    }

    @Override
    public List<PTDeptBO> getChildrensAndSelf(Long depId) {
        List<PTDeptBO> ret = new ArrayList<PTDeptBO>();

        // the tree is always walked from the root department (tid=1)
        ret = publicDao.getJdbcTemplate().query(
                "select TID, PAR_ID,DEPT_CODE, DEPT_NAME from P_T_DEPT WHERE DEL_FLAG_CD='002002' connect by prior tid=par_id start with tid=1"
                        + " order by  sort_order asc , tid asc",
                new RowMapper() {
                    // Only id, parent, code and name are filled; every other field of the BO keeps
                    // its default.
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        PTDeptBO bo = new PTDeptBO();
                        bo.setTid(rs.getLong("TID"));
                        bo.setParId(rs.getLong("PAR_ID"));
                        bo.setDeptCode(rs.getString("DEPT_CODE"));
                        bo.setDeptName(rs.getString("DEPT_NAME"));
                        return bo;
                    }
                });
        return ret;
    }

    @Override
    public List<PTDeptBO> getAssignDept(List<Long> deptIds, List<Long> userIds, List<Long> roleIds) {
        Collection<PTDeptBO> ret2 = new HashSet<PTDeptBO>();
        Collection<Long> colDep = new HashSet<Long>();

        List<PTUserBO> list = userBSimpl.getUsersByDepIdsAndRoleIdsAndUserIds(deptIds, roleIds, userIds);

        for (PTUserBO temp : list) {
            List<PTDeptBO> depBo = getDeptByUserId(temp.getTid());

            for (PTDeptBO bo : depBo) {
                colDep.add(bo.getTid());
            }
        }

        System.out.println((deptIds == null ? 0 : deptIds.size()) + "----ttttttttttttttttttttttttttttttttttttttttttttttttttttttttt-------");
        // A non-empty deptIds seeds the walks directly, and the user departments gathered in
        // colDep are not used in that case.
        if (deptIds != null && deptIds.size() > 0) {
            System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
            for (Long tid : deptIds) {

                List<PTDeptBO> ret = new ArrayList<PTDeptBO>();

                // walk upwards from the department to the root
                ret = publicDao.getJdbcTemplate().query(
                        "select TID,PAR_ID,DEPT_CODE,DEPT_NAME,SORT_ORDER from P_T_DEPT WHERE DEL_FLAG_CD='002002'  connect by prior par_id=tid start with tid='" + tid
                                + "'",
                        new RowMapper() {
                            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                                PTDeptBO bo = new PTDeptBO();
                                bo.setTid(rs.getLong("TID"));
                                bo.setParId(rs.getLong("PAR_ID"));
                                bo.setDeptCode(rs.getString("DEPT_CODE"));
                                bo.setDeptName(rs.getString("DEPT_NAME"));
                                bo.setSortOrder(rs.getLong("SORT_ORDER"));
                                return bo;
                            }
                        });
                if (ret != null && ret.size() > 0) {
                    for (PTDeptBO temp : ret) {
                        ret2.add(temp);
                    }
                }
            }
        } else {
            // The same upward walk, seeded this time by the departments of the matched users.
            for (Long tid : colDep) {
                List<PTDeptBO> ret = new ArrayList<PTDeptBO>();
                ret = publicDao.getJdbcTemplate().query(
                        "select TID,PAR_ID,DEPT_CODE,DEPT_NAME,SORT_ORDER from P_T_DEPT WHERE DEL_FLAG_CD='002002'  connect by prior par_id=tid start with tid='" + tid
                                + "'",
                        new RowMapper() {
                            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                                PTDeptBO bo = new PTDeptBO();
                                bo.setTid(rs.getLong("TID"));
                                bo.setParId(rs.getLong("PAR_ID"));
                                bo.setDeptCode(rs.getString("DEPT_CODE"));
                                bo.setDeptName(rs.getString("DEPT_NAME"));
                                bo.setSortOrder(rs.getLong("SORT_ORDER"));
                                return bo;
                            }
                        });
                if (ret != null && ret.size() > 0) {
                    for (PTDeptBO temp : ret) {
                        ret2.add(temp);
                    }
                }
            }
        }

        // selection sort by sort order
        List<PTDeptBO> ret3 = new ArrayList<PTDeptBO>();
        // Each pass scans what is left for the smallest sortOrder below 9999999, appends it and
        // removes it from ret2. For example, sort orders {3,1,2} come out as 1,2,3 after three
        // passes. On a tie, whichever the iterator meets first wins. If nothing left is below
        // 9999999, the blank PTDeptBO is appended and the remove finds nothing to drop.
        for (int i = ret2.size(); i > 0; i--) {
            long item = 9999999;
            PTDeptBO dept = new PTDeptBO();

            Iterator<PTDeptBO> iterator = ret2.iterator();

            while (iterator.hasNext()) {
                PTDeptBO deptbo = iterator.next();
                if (deptbo.getSortOrder() < item) {
                    item = deptbo.getSortOrder();
                    dept = deptbo;
                }
            }
            ret3.add(dept);
            ret2.remove(dept);
        }
        return ret3;
    }

    /**
     * Like getAssignDept, except the walks are always seeded from the matched users' departments
     * and the set is returned unsorted. deptIds must be non-null, because its size is read first.
     */
    public Collection<PTDeptBO> getAssignDeptOne(List<Long> deptIds, List<Long> userIds,
                                                 List<Long> roleIds) {
        if (deptIds.size() == 0) {

        }
        Collection<PTDeptBO> ret2 = new HashSet<PTDeptBO>();
        Collection<Long> colDep = new HashSet<Long>();
        List<PTUserBO> list = userBSimpl.getUsersByDepIdsAndRoleIdsAndUserIds(deptIds, roleIds, userIds);
        System.out.println(list.size() + "-----------");
        for (PTUserBO temp : list) {
            List<PTDeptBO> depBo = getDeptByUserId(temp.getTid());
            for (PTDeptBO bo : depBo) {
                colDep.add(bo.getTid());
            }
        }

        // With no user departments, the result is an empty set.
        if (colDep.size() > 0) {
            for (Long tid : colDep) {
                List<PTDeptBO> ret = new ArrayList<PTDeptBO>();
                ret = publicDao.getJdbcTemplate().query(
                        "select TID,PAR_ID,DEPT_CODE,DEPT_NAME,SORT_ORDER from P_T_DEPT WHERE DEL_FLAG_CD='002002'  connect by prior par_id=tid start with tid='" + tid
                                + "'",
                        new RowMapper() {
                            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                                PTDeptBO bo = new PTDeptBO();
                                bo.setTid(rs.getLong("TID"));
                                bo.setParId(rs.getLong("PAR_ID"));
                                bo.setDeptCode(rs.getString("DEPT_CODE"));
                                bo.setDeptName(rs.getString("DEPT_NAME"));
                                bo.setSortOrder(rs.getLong("SORT_ORDER"));
                                return bo;
                            }
                        });
                if (ret != null && ret.size() > 0) {
                    for (PTDeptBO temp : ret) {
                        ret2.add(temp);
                    }
                }
            }
        }
        return ret2;
    }
    @Override
    public PageableList getDeptLikeName(String depName, Paginator paginator) {
        List params = new ArrayList();
        // The name is wrapped in % wildcards for a contains match; a null name becomes the pattern
        // %null%.
        params.add("%" + depName + "%");
        String preparSQL = "from  PTDeptBO o  where o.deptName like ? and o.delFlagCd='002002' order by o.tid";
        System.out.println(preparSQL);
        // Paging and the page's totals are left to queryByHQLWithPaginator, using the given
        // Paginator.
        return publicDao.queryByHQLWithPaginator(preparSQL, params, paginator);
    }

    @Override
    public PageableList getDeptLikeName(String depName) {
        return null;
    }

    @Override
    public int getChildDep(Long depTid) {
        List<PTDeptBO> ret = new ArrayList<PTDeptBO>();
        // Matches rows whose own tid equals depTid, whatever their delete flag, so with a unique
        // tid the count is 0 or 1.
        ret = publicDao.getJdbcTemplate()
                .query("select TID, PAR_ID, DEPT_NAME from P_T_DEPT where tid='" + depTid + "' ",
                        new RowMapper() {
                            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                                PTDeptBO bo = new PTDeptBO();
                                bo.setTid(rs.getLong("TID"));
                                bo.setParId(rs.getLong("PAR_ID"));
                                bo.setDeptName(rs.getString("DEPT_NAME"));
                                return bo;
                            }
                        });
        return ret.size();
    }

    @Override
    public List<PTDeptBO> getDeptByUserId(Long userId) {
        List<PTDeptBO> ret = new ArrayList<PTDeptBO>();
        ret = publicDao.find(
                "select dept from PTDeptBO dept ,PTUserLDeptBO depUser where dept.tid=depUser.deptId and dept.delFlagCd='002002' and depUser.userId=?",
                userId);
        return ret;
    }

    @Override
    public PageableList getDeptsList() {

        return null;
    }

    @Override
    public PageableList getPTDeptBOList(Paginator paginator) {
        // Keeps only active departments, ordered by tid; there are no parameters, so null is
        // passed for them.
        String hql = "from PTDeptBO b where b.delFlagCd='002002'order by b.tid";

        PageableList resultList = publicDao.queryByHQLWithPaginator(hql, null, paginator);
        return resultList;
    }

    @Override
    public List<PTDeptBO> find() {
        // Returns all active departments, in no fixed order.
        List<PTDeptBO> ret = publicDao.find("from PTDeptBO o  where o.delFlagCd='002002'");

        return ret;
    }

    public PTDeptBO getDeptByName(String deptName) {

        List params = new ArrayList();

        params.add(deptName);

        // Exact name match with no delete-flag filter; what happens when several rows share a name
        // depends on findSingleResult.
        PTDeptBO ret = (PTDeptBO) publicDao.findSingleResult("from PTDeptBO o  where o.deptName=? ", params);

        return ret;
    }

}
