/*
 * Stand-in for the Oracle server (not Oracle's driver): a JDBC driver for URLs "jdbc:oracle-standin:<name>" that
 * keeps one in-memory H2 database per name (MODE=Oracle) for the whole JVM, loads the project's schema and seed
 * (classpath db/schema.sql, db/seed.sql) when that database is first opened, and hands every statement to H2 after
 * OracleSqlRewriter has rewritten the Oracle syntax H2 lacks. Result-set metadata names column types as Oracle does.
 */
package stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class OracleStandInDriver implements Driver {

	public static final String PREFIX = "jdbc:oracle-standin:";

	private static final Set<String> OPENED = new HashSet<String>();

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String name = url.substring(PREFIX.length());
		Connection h2 = new org.h2.Driver().connect("jdbc:h2:mem:" + name
				+ ";MODE=Oracle;DB_CLOSE_DELAY=-1;DEFAULT_NULL_ORDERING=HIGH", new Properties());
		synchronized (OPENED) {
			if (OPENED.add(name)) {
				Statement st = h2.createStatement();
				st.execute("CREATE ALIAS ORACLE_CONNECT_BY FOR 'stubs.oracle.OracleSqlRewriter.connectBy'");
				st.close();
				load(h2, "db/schema.sql");
				load(h2, "db/seed.sql");
			}
		}
		return (Connection) wrap(h2, h2, Connection.class);
	}

	private static void load(Connection h2, String script) throws SQLException {
		if (OracleStandInDriver.class.getClassLoader().getResource(script) == null) {
			return;
		}
		Statement st = h2.createStatement();
		try {
			st.execute("RUNSCRIPT FROM 'classpath:/" + script + "' CHARSET 'UTF-8'");
		} finally {
			st.close();
		}
	}

	/** Proxies a Connection or Statement so that every SQL text passed to it is rewritten first. */
	private static Object wrap(final Object target, final Connection h2, final Class<?> type) {
		return Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						if (args != null && args.length > 0 && args[0] instanceof String
								&& !"unwrap".equals(m.getName()) && !"isWrapperFor".equals(m.getName())
								&& !m.getName().startsWith("set") && !m.getName().startsWith("get")) {
							args[0] = OracleSqlRewriter.rewrite((String) args[0]);
						}
						try {
							Object r = m.invoke(target, args);
							if ("createStatement".equals(m.getName())) {
								return wrap(r, h2, Statement.class);
							}
							return r instanceof ResultSet ? oracleTypes(r, ResultSet.class) : r;
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}

	/** Proxies a ResultSet or its metadata so that column type names read as Oracle's (NUMBER, VARCHAR2, DATE). */
	private static Object oracleTypes(final Object target, final Class<?> type) {
		return Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						Object r;
						try {
							r = m.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
						if (r instanceof ResultSetMetaData) {
							return oracleTypes(r, ResultSetMetaData.class);
						}
						if (!"getColumnTypeName".equals(m.getName())) {
							return r;
						}
						String name = (String) r;
						if (name.matches("NUMERIC|DECIMAL|INTEGER|BIGINT|SMALLINT|TINYINT|DOUBLE PRECISION|REAL")) {
							return "NUMBER";
						}
						if (name.equals("CHARACTER VARYING")) {
							return "VARCHAR2";
						}
						// Every type whose name starts with TIMESTAMP, including those with a time
						// zone, reads as DATE here, unlike Oracle, which reports TIMESTAMP columns
						// as TIMESTAMP and keeps DATE for DATE columns.
						return name.startsWith("TIMESTAMP") ? "DATE" : name;
					}
				});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
