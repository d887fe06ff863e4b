/*
 * Exercises saving, finding and updating through the default UCC and PublicDao, and paging with
 * HQL and SQL queries. setUp seeds five CommonAccording rows, B1 to B5, under bdid PAGED. The
 * tests page them two at a time and check counts, page clamping and sort handling.
 */
package com.daldetec.rdp4j.common.model.orm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.daldetec.rdp4j.common.WebTestCase;
import com.daldetec.rdp4j.common.exception.DAOException;
import com.daldetec.rdp4j.common.model.orm.bo.CommonAccording;
import com.daldetec.rdp4j.common.model.ucc.IDefaultUCC;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.util.impl.UserImpl;

/** Generic persistence through DefaultUCCImpl/DefaultBSImpl and PublicDao, with its paging. */
public class PublicDaoTest extends WebTestCase {

	/**
	 * A single positional parameter list, reused by every query that reads the seeded rows.
	 */
	private static final List<String> BDID = Arrays.asList("PAGED");

	private PublicDao dao;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		dao = applicationContext.getBean(PublicDao.class);
		// setUp runs before every test, so seeding happens only when the rows are absent; this
		// keeps exactly five rows for the paging checks.
		if (dao.find("from CommonAccording t where t.bdid=?", BDID).isEmpty()) {
			IDefaultUCC ucc = applicationContext.getBean("defaultUCCImpl", IDefaultUCC.class);
			UserImpl user = new UserImpl();
			user.setUserTid(3L);
			// Saves read the user from the thread, which is why the first row later reports 3 as
			// its update user.
			UserThreadLocal.set(user);
			try {
				for (int i = 1; i <= 5; i++) {
					CommonAccording row = new CommonAccording();
					row.setBdid("PAGED");
					row.setBh("B" + i);
					ucc.save(row);
				}
			} finally {
				// Removed in finally so the user does not stay on the thread for later tests.
				UserThreadLocal.remove();
			}
		}
	}

	public void testSaveFindUpdateAndSaveOrUpdate() {
		IDefaultUCC ucc = applicationContext.getBean("defaultUCCImpl", IDefaultUCC.class);
		CommonAccording first = (CommonAccording) dao.find("from CommonAccording t where t.bdid=? order by t.bh", BDID).get(0);
		assertEquals(Long.valueOf(3), first.getSysUpdateUser());
		CommonAccording found = (CommonAccording) ucc.findById(CommonAccording.class, first.getId());
		assertEquals("B1", found.getBh());
		found.setSxms("updated");
		ucc.update(found);
		found.setLcmc("merged");
		ucc.saveOrUpdate(found);
		// The concatenated SQL column shows that both the update and the saveOrUpdate reached the
		// table.
		assertEquals("updated merged", dao.executeSQL("select SXMS || ' ' || LCMC from COMMON_ACCORDING where ID="
				+ first.getId(), false).get(0)[0]);
		// A plain string stands for any value that is not a CommonBO; save, update and
		// saveOrUpdate must each reject it with DAOException.
		for (Object notBo : new Object[] { "text" }) {
			try {
				dao.save(notBo);
				fail("only a CommonBO may be saved");
			} catch (DAOException expected) {
			}
			try {
				dao.update(notBo);
				fail("only a CommonBO may be updated");
			} catch (DAOException expected) {
			}
			try {
				dao.saveOrUpdate(notBo);
				fail("only a CommonBO may be saved or updated");
			} catch (DAOException expected) {
			}
		}
	}

	public void testHqlPagingCountsAndClampsThePage() {
		Paginator paginator = paginator(2, null, null);
		// Page 2 of size 2 over B1 to B5 starts at offset 2, so it holds B3 and B4; the count of 5
		// gives 3 pages.
		PageableList page = dao.queryByHQLWithPaginator("from CommonAccording t where t.bdid=? order by t.bh", BDID, paginator);
		assertEquals(5, paginator.getCount());
		assertEquals(3, paginator.getPageCount());
		assertEquals(Arrays.asList("B3", "B4"), bh(page.getResults()));
		paginator = paginator(9, null, null);
		// Page 9 is clamped to the last page, 3. In descending order the pages are B5 B4, B3 B2
		// and B1, which leaves B1 alone on it.
		page = dao.queryByHQLWithPaginator("select t from CommonAccording t where t.bdid=? order by t.bh desc", BDID, paginator);
		assertEquals(5, paginator.getCount());
		assertEquals(3, paginator.getCurrentPage());
		assertEquals(Arrays.asList("B1"), bh(page.getResults()));
		try {
			// Without an order by clause, the paged HQL query is expected to fail.
			dao.queryByHQLWithPaginator("from CommonAccording t where t.bdid=?", BDID, paginator(1, null, null));
			fail("paging needs an order");
		} catch (RuntimeException expected) {
		}
	}

	public void testSqlPagingSortsBeforeTheWindow() {
		String sql = "select BH from COMMON_ACCORDING where BDID=? order by BH";
		Paginator paginator = paginator(1, "BH", "desc");
		// The paginator's BH desc wins over the query's ascending order before the window is
		// taken, giving B5 and B4.
		assertEquals(Arrays.asList("B5", "B4"), bh(dao.queryForList(sql, BDID, paginator).getResults()));
		assertEquals(5, paginator.getCount());
		// An empty sort direction keeps the query's own order.
		assertEquals(Arrays.asList("B3", "B4"), bh(dao.queryForList(sql, BDID, paginator(2, "BH", "")).getResults()));
		assertEquals(Arrays.asList("B5"), bh(dao.queryForList(sql, BDID, paginator(3, null, null)).getResults()));
		// only a column of the result and ASC/DESC sort the rows
		assertEquals(Arrays.asList("B1", "B2"), bh(dao.queryForList(sql, BDID, paginator(1, "bh", "down")).getResults()));
		assertEquals(Arrays.asList("B1", "B2"), bh(dao.queryForList(sql, BDID, paginator(1, "BDID", "desc")).getResults()));
		// When no rows match, the result is empty rather than an error.
		assertTrue(dao.queryForList(sql, Arrays.asList("NONE"), paginator(1, null, null)).getResults().isEmpty());
	}

	private static Paginator paginator(int page, String sortname, String sorttye) {
		Paginator paginator = new Paginator();
		paginator.setCurrentPage(page);
		paginator.setPageSize(2);
		paginator.setSortname(sortname);
		paginator.setSorttye(sorttye);
		return paginator;
	}

	private static List<String> bh(List<?> rows) {
		List<String> result = new ArrayList<String>();
		for (Object row : rows) {
			// SQL queries return column maps keyed by BH, while HQL queries return CommonAccording
			// objects.
			result.add(row instanceof Map ? (String) ((Map<?, ?>) row).get("BH") : ((CommonAccording) row).getBh());
		}
		return result;
	}
}
