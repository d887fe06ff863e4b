/*
 * Wraps HibernateTemplate for entity writes and HQL queries, and JdbcTemplate for raw SQL updates
 * and queries. save, update and saveOrUpdate accept only a CommonBO, and save and saveOrUpdate
 * also stamp the current thread's user id; the Attach variants skip both steps. Each paged query
 * first runs a count to fill the Paginator and then fetches one page. HQL pages are fetched with
 * Hibernate's first-result and max-results, while SQL pages are cut with ROWNUM bounds. The
 * Paginator passed in is mutated and returned inside the PageableList.
 */
package com.daldetec.rdp4j.common.model.orm;

import com.daldetec.rdp4j.common.exception.DAOException;
import com.daldetec.rdp4j.common.util.IUser;
import com.daldetec.rdp4j.common.util.PageableList;
import com.daldetec.rdp4j.common.util.Paginator;
import com.daldetec.rdp4j.common.util.UserThreadLocal;
import com.daldetec.rdp4j.common.web.vo.CommonBO;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.stereotype.Service;

/**
 * 数据库访问类
 * 
 */ 
@Service 
public class PublicDao {
	private static final Log logger = LogFactory.getLog(PublicDao.class);
	/**
	 * 查询末尾的order by子句：计数时去掉，count(*)不能按非分组列排序
	 */
	private static final String ORDER_BY_TAIL = "(?i)\\border\\s+by\\s+[^)]*$";
	@Autowired
	private HibernateTemplate hibernateTemplate;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * 持久化对象
	 * @param entity 持久化
	 * @return 持久化serializable
	 */
	public Serializable save(Object entity) {
		// Anything that is not a CommonBO, including null, fails with DAOException before
		// Hibernate is touched.
		if(!(entity instanceof CommonBO)){
			throw new DAOException("对象必须继承CommonBO");
		}
		// The update-user stamp is set only when a user is bound to the current thread; otherwise
		// the entity keeps the value it already holds.
		IUser user = UserThreadLocal.get();
		if (null != user) {
			((CommonBO) entity).setSysUpdateUser(user.getUserTid());
		}
		return hibernateTemplate.save(entity);
	}
	
	/**
	 * 更新对象
	 * @param entity 持久化
	 */
	public void update(Object entity){	
		// update checks the type but does not stamp the current user.
		if(!(entity instanceof CommonBO)){
			throw new DAOException("对象必须继承CommonBO");
		}
		hibernateTemplate.update(entity);
	}

	/**
	 * 更新或者新增对象
	 * @param entity
	 */
	public void saveOrUpdate(Object entity){
		if(!(entity instanceof CommonBO)){
			throw new DAOException("对象必须继承CommonBO");
		}
		IUser user = UserThreadLocal.get();
		if (null != user) {
			((CommonBO) entity).setSysUpdateUser(user.getUserTid());
		}
		hibernateTemplate.saveOrUpdate(entity);
	}
	
	
	/**
	 * 持久化对象
	 * @param entity 持久化
	 * @return 持久化serializable
	 */
	public Serializable saveAttach(Object entity) {
		// No CommonBO check and no user stamp, so any mapped entity can be saved this way.
		return hibernateTemplate.save(entity);
	}
	
	/**
	 * 更新对象
	 * @param entity 持久化
	 */
	public void updateAttach(Object entity){	
		hibernateTemplate.update(entity);
	}

	/**
	 * 更新或者新增对象
	 * @param entity
	 */
	public void saveOrUpdateAttach(Object entity){
		hibernateTemplate.saveOrUpdate(entity);
	}
	
	/**
	 * 删除对象 
	 * @param entity 删除pojo
	 */
	public void delete(Object entity){
		hibernateTemplate.delete(entity);
	}
	
	/**
	 * 刷新
	 */
	public void flash(){
		// Pushes the session's pending changes to the database immediately instead of at commit.
		hibernateTemplate.flush();
	}
	

	/**
	 * 根据主键查询
	 * @param entityClass
	 * @param id
	 * @return Object
	 */
	@SuppressWarnings("unchecked")
	public <T> T findById(Class<T> entityClass, Serializable id){
		// HibernateTemplate.get returns null when no row has this id.
		return (T) hibernateTemplate.get(entityClass, id);
	}
	

	
	/**
	 * 标准HQL查询方法
	 * @param preparedHQL HQL
	 * @return 查询结果列表
	 */
	public List find(final String preparedHQL)
	{
		return this.hibernateTemplate.find(preparedHQL);
	}
	
	/**
	 * 标准预编译HQL查询方法
	 * @param preparedHQL 预编译HQL
	 * @param params 查询参数
	 * @return 查询结果列表
	 */
	public List find(final String preparedHQL,List<?> params)
	{
		// A null list falls back to the parameterless find.
		if(params == null) return find(preparedHQL);
		return this.hibernateTemplate.find(preparedHQL, params.toArray());
	}
	
	/**
	 * 标准预编译HQL查询方法
	 * @param preparedHQL 预编译HQL
	 * @param params 查询参数
	 * @return 查询结果列表
	 */
	public List find(final String preparedHQL,final Object... params){
		return this.hibernateTemplate.find(preparedHQL, params);
	}
	
	/**
	 * 标准预编译HQL查询方法
	 * @param preparedHQL 预编译HQL
	 * @param params 查询参数
	 * @return CommonBO 对象
	 */
	public CommonBO findSingleResult(final String preparedHQL,List<?> params){
		  // params must be non-null, because toArray is called on it directly.
		  return findSingleResult(preparedHQL,params.toArray());
	}
	
	/**
	 * 标准预编译HQL查询方法
	 * @param preparedHQL 预编译HQL语句 参数使用？ 占位 如select count() from Book where name=? 
	 * @param params 位置参数 即？代表的值 
	 * @return CommonBO 持久化对象
	 */
	public CommonBO findSingleResult(final String preparedHQL, final Object[] params){
		// DataAccessUtils.singleResult returns null for no rows and throws when more than one row
		// comes back. The single row must be a CommonBO for the cast to succeed.
		return (CommonBO) DataAccessUtils.singleResult( find(preparedHQL,params));
	}
	
	
	/**
	 * 执行SQL更新
	 * 
	 * @param sql sql更新语句
	 * @param params 位置参数
	 */
	public int updateBySql(final String sql, final List<?> params) {
		// Returns the number of affected rows; params must be non-null.
		return this.jdbcTemplate.update(sql, params.toArray());
	}
	public int updateBySql(final String sql, final Object[] params) {
		return this.jdbcTemplate.update(sql, params);
	}
	
	public void updateBySql(final String sql) {
		this.jdbcTemplate.update(sql);
	}
	
	/**
	 * 执行SQL查询，每行结果为一个Object[]
	 * @param sql 
	 * @param typeCare 
	 * @return 查询结果列表
	 */
	public List<Object[]> executeSQL(String sql,boolean typeCare){
		return jdbcTemplate.query(sql, new RowMapper<Object[]>() {
			public Object[] mapRow(ResultSet rs, int rowNum) throws SQLException {
				// The column count is read from each row's metadata. Values are taken by 1-based
				// JDBC index, so row[0] holds column 1.
				Object[] row = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getObject(i + 1);
				}
				return row;
			}
		});
	}
	/**
	 * 条件查询语句
	 * @param preparHQL
	 * @param params
	 * @param paginator
	 * @return
	 */
	public PageableList queryByHQLWithPaginator(String preparHQL,
			List<?> params,final Paginator paginator){
		//必须使用order语句
		if(preparHQL.toLowerCase().indexOf("order") < 1){
			// The check only requires "order" to appear somewhere after the first character, in
			// any case; for example, "from Book b order by b.id" passes.
			throw new RuntimeException ( "daldetec:分页查询时必须明确指定排序字段,否则造成产生分页不准" );
		}
		//此处为不需要参数查询  计数时会出现问题。 
		if(params==null)
			{
				// An empty list lets the count query and the page query both bind no parameters.
				params=new ArrayList();	
			}
		List<?> countList = null;
		//判断sql是否需要做处理
		if(preparHQL.startsWith("select"))
		{
			System.out.print("xxxxxxxxxxx====publicdao select ===xxxxxxxxx");
			// For "select b from Book b where b.name=? order by b.id", the text before " from " is
			// dropped and ORDER_BY_TAIL strips the tail, giving "select count(*)  from Book b
			// where b.name=? ". startsWith is case-sensitive, so an upper-case SELECT takes the
			// other branch.
			countList= this.hibernateTemplate.find("select count(*) "+preparHQL.substring(preparHQL.toLowerCase().indexOf(" from ")).replaceAll(ORDER_BY_TAIL, ""), params.toArray());
		}
		else
		{
			System.out.print("xxxxxxxxxxx====publicdao no select===xxxxxxxxx");
			// HQL that starts at its from clause gets the count prefix directly.
			countList= this.hibernateTemplate.find("select count(*) "+preparHQL.replaceAll(ORDER_BY_TAIL, ""), params.toArray());
		}

		// An HQL count(*) yields a Long, which is narrowed to int for the Paginator.
		paginator.setCount(((Long)countList.get(0)).intValue());
		
		final String preparHQLTemp = preparHQL;
		final List<?> paramsTemp = params;
		final Paginator paginatorTemp = paginator;
		paginator.getSorttye();
		paginator.getSortname();
		PageableList pageableList = (PageableList) this.hibernateTemplate.execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// The page query runs the original HQL, with its order by kept.
				Query query = session.createQuery(preparHQLTemp);
				if(paramsTemp != null && !paramsTemp.isEmpty()){
					Object[] paramsArray = paramsTemp.toArray();
					for(int i = 0; i < paramsArray.length; ++i){
						// Positional parameters are bound from index 0 in list order, the same
						// values the count used.
						query.setParameter(i, paramsArray[i]);
					}
				}
				
				// The offset is currentStart - 1, so currentStart 11 with pageSize 10 returns the
				// 11th to 20th rows.
				query.setFirstResult(paginatorTemp.getCurrentStart()-1);
				query.setMaxResults(paginatorTemp.getPageSize());
				PageableList pList = new PageableList();
				pList.setResults(query.list());
				pList.setPaginator(paginatorTemp);
				return pList;
			}
		});
		
		return pageableList;
	}
	/**
	 * 条件查询语句
	 * @param preparHQL
	 * @param countHQL
	 * @param params
	 * @param paginator
	 * @return
	 */
	public PageableList queryByHQLWithPaginator(String preparHQL,
			String countHQL,List<?> params,final Paginator paginator){
		//必须使用order语句
		if(preparHQL.toLowerCase().indexOf("order") < 1){
			throw new RuntimeException ( "daldetec:分页查询时必须明确指定排序字段,否则造成产生分页不准" );
		}
		if(params==null)
			{
				params=new ArrayList();	
			}
		
		List<?> countList = null;
		
		// Only "select count(*) " is prefixed, so countHQL must begin at its from clause, for
		// example "from Book b where b.name=?". It is bound with the same params as the page
		// query.
		countList= this.hibernateTemplate.find("select count(*) "+countHQL.replaceAll(ORDER_BY_TAIL, ""), params.toArray());
		

		paginator.setCount(((Long)countList.get(0)).intValue());
		
		final String preparHQLTemp = preparHQL;
		final List<?> paramsTemp = params;
		final Paginator paginatorTemp = paginator;
		paginator.getSorttye();
		paginator.getSortname();
		PageableList pageableList = (PageableList) this.hibernateTemplate.execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query = session.createQuery(preparHQLTemp);
				if(paramsTemp != null && !paramsTemp.isEmpty()){
					Object[] paramsArray = paramsTemp.toArray();
					for(int i = 0; i < paramsArray.length; ++i){
						query.setParameter(i, paramsArray[i]);
					}
				}
				
				query.setFirstResult(paginatorTemp.getCurrentStart()-1);
				query.setMaxResults(paginatorTemp.getPageSize());
				PageableList pList = new PageableList();
				pList.setResults(query.list());
				pList.setPaginator(paginatorTemp);
				return pList;
			}
		});
		
		return pageableList;
	}
	
	/**
	 * 
	 * @param preparHQL
	 * @param countHQL
	 * @param params
	 * @param countParams
	 * @param paginator
	 * @return
	 */
	public PageableList queryByHQLWithPaginator(String preparHQL,String countHQL
			,List<?> params,List<?> countParams,final Paginator paginator){
		//必须使用order语句
		if(preparHQL.toLowerCase().indexOf("order") < 1){
			throw new RuntimeException ( "daldetec:分页查询时必须明确指定排序字段,否则造成产生分页不准" );
		}
		if(params==null)
			{
				params=new ArrayList();	
			}
		List<?> countList = null;
		// The count binds countParams, which must be non-null, since only params is replaced by an
		// empty list when null.
		countList= this.hibernateTemplate.find("select count(*) "+countHQL.replaceAll(ORDER_BY_TAIL, ""), countParams.toArray());
		paginator.setCount(((Long)countList.get(0)).intValue());
		
		final String preparHQLTemp = preparHQL;
		final List<?> paramsTemp = params;
		final Paginator paginatorTemp = paginator;
		paginator.getSorttye();
		paginator.getSortname();
		PageableList pageableList = (PageableList) this.hibernateTemplate.execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query = session.createQuery(preparHQLTemp);
				if(paramsTemp != null && !paramsTemp.isEmpty()){
					Object[] paramsArray = paramsTemp.toArray();
					for(int i = 0; i < paramsArray.length; ++i){
						query.setParameter(i, paramsArray[i]);
					}
				}
				
				query.setFirstResult(paginatorTemp.getCurrentStart()-1);
				query.setMaxResults(paginatorTemp.getPageSize());
				PageableList pList = new PageableList();
				pList.setResults(query.list());
				pList.setPaginator(paginatorTemp);
				return pList;
			}
		});
		
		return pageableList;
	}
	
	
	/**
	 * 
	 * @param preparSQL
	 * @param params
	 * @return 每行一个Map的查询结果
	 */
	public List queryForList(final String preparSQL,final List<?> params){
		
		return  this.jdbcTemplate.queryForList(preparSQL, params.toArray());
	} 
	public List<Map<String, Object>> queryForList(final String preparSQL,final Object[] params){
		
		return  this.jdbcTemplate.queryForList(preparSQL, params);
	} 
	
	
	/**
	 * 查询语句
	 * @param preparSQL
	 * @param params
	 * @param paginator
	 * @return
	 */
	public PageableList queryForList(String preparSQL,
			final List<?> params,final Paginator paginator){
		if(preparSQL.toLowerCase().indexOf("order") < 1){
			throw new RuntimeException ( "daldetec:分页查询时必须明确指定排序字段,否则造成产生分页不准" );
		} 
		PageableList pageableList=new PageableList();
		// The whole SQL, order by included, is counted as a subquery.
		String tmpSql="select count(*) from ("+preparSQL+")";
		int count=jdbcTemplate.queryForInt(tmpSql, params.toArray());
		
		Paginator paginatorTemp = paginator;
		paginatorTemp.setCount(count);
		pageableList.setPaginator(paginatorTemp);
		
		// A zero count returns an empty list without running the page query; the Paginator still
		// carries count 0.
		if(count==0){
			pageableList.setResults(Collections.EMPTY_LIST);
			return pageableList;
		}
		
		StringBuffer tmpBuf=new StringBuffer();
		String strSortType = "";
		String strSortName="" ;
		if(paginator.getSorttye()!=null)
			strSortType = paginator.getSorttye();
		if(paginator.getSortname()!=null)
			strSortName = paginator.getSortname();
		//排序字段须是查询结果的列，排序方式只能是ASC或DESC，其余不拼入SQL
		if (!strSortType.trim().matches("(?i)(asc|desc)?"))
			strSortType = "";
		// The sort name is kept only if, upper-cased, it equals a column label of the query;
		// columnsOf finds those labels by running the SQL once more with a false predicate.
		if (!strSortName.equals("") && !columnsOf(preparSQL, params).contains(strSortName.toUpperCase()))
			strSortName = "";
		//排序在ROWNUM分页之前，对整个结果排序
		if (strSortName == null || strSortName.equals("") ){
			strSortName="";
			strSortType=" ";
		}else{
			if (strSortType == null || strSortType.equals("")){
				strSortType=" ";
				preparSQL = "select * from ("+preparSQL+") order by " +strSortName;
			}else{			
				// For example, sort name NAME with type desc gives "select * from (<sql>) order by
				// NAME desc".
				preparSQL = "select * from ("+preparSQL+") order by " +strSortName+ " " + strSortType;				
			}
		}
		//对传过来的sql进行拼接 为了支持oracle的分页查询
		tmpBuf.append(" select bbb.* ");
		//添加rownum的利用ROWNUM
		tmpBuf.append(" from ( select aaa.*,ROWNUM as rnum from ("+preparSQL+") aaa) bbb ");
		//添加辨识符前方
		tmpBuf.append("where rnum>"+paginator.getStart());
		//添加辨识符后方
		tmpBuf.append(" and rnum <="+(paginator.getStart()+paginator.getPageSize()));
		// ROWNUM is assigned after the inner ordering, and getStart is an exclusive lower bound:
		// start 20 with pageSize 10 gives rnum>20 and rnum<=30, the 21st to 30th rows. The
		// wrappers add no placeholders, so the same params bind.
		List list=jdbcTemplate.queryForList(tmpBuf.toString(),params.toArray());
		pageableList.setResults(list);
		return pageableList;
	}
	
	/**
	 * 查询结果的列名（大写）
	 */
	private List<String> columnsOf(String preparSQL, List<?> params) {
		// "where 1=0" returns no rows but still exposes the column metadata. Labels are
		// upper-cased to match the upper-cased sort name.
		return jdbcTemplate.query("select * from (" + preparSQL + ") where 1=0", params.toArray(),
				new ResultSetExtractor<List<String>>() {
					public List<String> extractData(ResultSet rs) throws SQLException {
						List<String> columns = new ArrayList<String>();
						for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
							columns.add(rs.getMetaData().getColumnLabel(i).toUpperCase());
						}
						return columns;
					}
				});
	}

	/**
	 * Exposes the templates for operations this class does not wrap.
	 */
	public HibernateTemplate getHibernateTemplate() {
		return hibernateTemplate;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

}
