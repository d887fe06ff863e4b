/*
 * Part of the Oracle server stand-in: rewrites only the Oracle syntax that H2's Oracle mode lacks and the
 * project's SQL uses: hierarchical queries (START WITH / CONNECT BY [PRIOR]) become the table function
 * ORACLE_CONNECT_BY, which walks the same rows level by level, "(+)" outer joins become LEFT JOINs, "alias.rowid" becomes H2's row id, and "< =" becomes "<=".
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public final class OracleSqlRewriter {

	private static final Pattern ROWID = Pattern.compile("(?i)\\b(\\w+)\\.rowid\\b");
	private static final Pattern SPACED_LE = Pattern.compile("<\\s+=");
	private static final Pattern OUTER_COLUMN = Pattern.compile("(?i)(\\w+)\\.\\w+\\s*\\(\\+\\)");
	private static final Pattern CONNECT_BY = Pattern.compile("(?i)\\bconnect\\s+by\\b");

	private OracleSqlRewriter() {
	}

	public static String rewrite(String sql) {
		// H2's row id is a numeric key, while an Oracle ROWID is a row address with its own type,
		// so code that reads rowid values sees numbers here.
		String s = ROWID.matcher(sql).replaceAll("$1._ROWID_");
		s = SPACED_LE.matcher(s).replaceAll("<=");
		int at;
		while ((at = find(s, CONNECT_BY, 0)) >= 0) {
			s = rewriteConnectBy(s, at);
		}
		while ((at = s.indexOf("(+)")) >= 0) {
			s = rewriteOuterJoin(s, at);
		}
		return s;
	}

	/** Paren depth of every char, string literals masked out (their chars get depth -1). */
	private static int[] depths(String s) {
		int[] d = new int[s.length() + 1];
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
				d[i] = -1;
				continue;
			}
			if (quoted) {
				d[i] = -1;
				continue;
			}
			if (c == ')') {
				depth--;
			}
			d[i] = depth;
			if (c == '(') {
				depth++;
			}
		}
		d[s.length()] = depth;
		return d;
	}

	private static int find(String s, Pattern p, int from) {
		int[] d = depths(s);
		Matcher m = p.matcher(s);
		while (m.find(from)) {
			if (d[m.start()] >= 0) {
				return m.start();
			}
			from = m.end();
		}
		return -1;
	}

	/** Positions of a keyword at the given depth inside [from, to). */
	private static List<Integer> keyword(String s, int[] d, String regex, int depth, int from, int to) {
		List<Integer> r = new ArrayList<Integer>();
		Matcher m = Pattern.compile("(?i)\\b" + regex + "\\b").matcher(s);
		m.region(from, to);
		while (m.find()) {
			if (d[m.start()] == depth) {
				r.add(m.start());
			}
		}
		return r;
	}

	private static int first(List<Integer> l, int dflt) {
		return l.isEmpty() ? dflt : l.get(0);
	}

	/** Start of the query block at this depth: the last SELECT of the paren level that holds pos. */
	private static int blockStart(String s, int[] d, int pos) {
		int depth = d[pos];
		int open = pos;
		while (open > 0 && (d[open - 1] >= depth || d[open - 1] < 0)) {
			open--;
		}
		List<Integer> sel = keyword(s, d, "select", depth, open, pos);
		return sel.get(sel.size() - 1);
	}

	/** End of the query block's FROM/WHERE/hierarchy part: a closing paren, set operator, ORDER/GROUP BY or the end. */
	private static int blockEnd(String s, int[] d, int pos) {
		int depth = d[pos];
		int end = pos;
		while (end < s.length() && (d[end] >= depth || d[end] < 0)) {
			end++;
		}
		return first(keyword(s, d, "(union|minus|intersect|order\\s+by|group\\s+by)", depth, pos, end), end);
	}

	private static String rewriteConnectBy(String s, int at) {
		int[] d = depths(s);
		int depth = d[at];
		int start = blockStart(s, d, at);
		int end = blockEnd(s, d, at);
		int from = first(keyword(s, d, "from", depth, start, end), -1);
		int where = first(keyword(s, d, "where", depth, from, end), -1);
		int startWith = first(keyword(s, d, "start\\s+with", depth, from, end), -1);
		int connect = first(keyword(s, d, "connect\\s+by", depth, from, end), -1);
		int hierarchy = startWith >= 0 ? Math.min(startWith, connect) : connect;
		String src = s.substring(from + 4, where >= 0 ? where : hierarchy).trim();
		String filter = where >= 0 ? s.substring(where, hierarchy) : "";
		String startCond = startWith < 0 ? "1=1" : s.substring(startWith, startWith < connect ? connect : end)
				.replaceFirst("(?i)^start\\s+with", "");
		String connectCond = s.substring(connect, connect < startWith ? startWith : end).replaceFirst("(?i)^connect\\s+by", "");

		String table = src;
		String alias = "CBT";
		Matcher am = Pattern.compile("(?s)^(.*[\\s)])(\\w+)$").matcher(src);
		if (am.matches()) {
			table = am.group(1).trim();
			alias = am.group(2);
		}
		// Only one equality with PRIOR on one side is handled here, whereas Oracle's CONNECT BY
		// accepts any condition, including several joined with AND.
		String[] sides = connectCond.split("=");
		String parent = sides[0].matches("(?is)\\s*prior\\s.*") ? sides[0] : sides[1];
		String child = parent == sides[0] ? sides[1] : sides[0];
		parent = column(parent.trim().replaceFirst("(?i)^prior\\s+", ""));
		child = column(child.trim());
		StringBuilder args = new StringBuilder();
		for (int i = startCond.indexOf('?'); i >= 0; i = startCond.indexOf('?', i + 1)) {
			args.append(", ?");
		}
		String rewritten = s.substring(start, from) + "FROM ORACLE_CONNECT_BY(" + quote(table) + ", " + quote(alias)
				+ ", " + quote(startCond) + ", " + quote(parent) + ", " + quote(child) + args + ") " + alias + " "
				+ filter + " ";
		return s.substring(0, start) + rewritten + s.substring(end);
	}

	private static String quote(String text) {
		return "'" + text.replace("'", "''") + "'";
	}

	/**
	 * H2 table function behind ORACLE_CONNECT_BY: the rows of "table alias" that satisfy the start condition (with
	 * its bound values), then, level by level, the rows whose child column equals a found row's parent column.
	 */
	public static ResultSet connectBy(Connection conn, String table, String alias, String startCond, String parent,
			String child, String... values) throws SQLException {
		// The rows carry only the table's own columns, so Oracle's LEVEL pseudocolumn, which a
		// hierarchical query can select in Oracle, is not produced here.
		String select = "SELECT " + alias + ".* FROM " + table + " " + alias + " WHERE ";
		SimpleResultSet result = new SimpleResultSet();
		PreparedStatement ps = conn.prepareStatement(select + "1=0");
		ResultSetMetaData md = ps.executeQuery().getMetaData();
		int n = md.getColumnCount();
		int parentIndex = 0;
		for (int i = 1; i <= n; i++) {
			result.addColumn(md.getColumnLabel(i), md.getColumnType(i), md.getPrecision(i), md.getScale(i));
			if (md.getColumnLabel(i).equalsIgnoreCase(parent)) {
				parentIndex = i;
			}
		}
		ps.close();
		if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			return result;
		}
		ps = conn.prepareStatement(select + startCond);
		for (int i = 0; values != null && i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
		PreparedStatement next = conn.prepareStatement(select + alias + "." + child + " = ?");
		List<Object[]> level = rows(ps.executeQuery(), n);
		// Rows come out breadth-first, meaning every start row, then every child of those rows,
		// and so on. Oracle instead returns them in depth-first hierarchical order. No row is
		// checked against the rows already found, whereas Oracle stops with an error on a loop in
		// the data unless NOCYCLE is given.
		while (!level.isEmpty()) {
			List<Object[]> below = new ArrayList<Object[]>();
			for (Object[] row : level) {
				result.addRow(row);
				if (row[parentIndex - 1] != null) {
					next.setObject(1, row[parentIndex - 1]);
					below.addAll(rows(next.executeQuery(), n));
				}
			}
			level = below;
		}
		ps.close();
		next.close();
		return result;
	}

	private static List<Object[]> rows(ResultSet rs, int n) throws SQLException {
		List<Object[]> rows = new ArrayList<Object[]>();
		while (rs.next()) {
			Object[] row = new Object[n];
			for (int i = 0; i < n; i++) {
				row[i] = rs.getObject(i + 1);
			}
			rows.add(row);
		}
		rs.close();
		return rows;
	}

	private static String column(String ref) {
		int dot = ref.lastIndexOf('.');
		return dot >= 0 ? ref.substring(dot + 1).trim() : ref;
	}

	private static String rewriteOuterJoin(String s, int at) {
		int[] d = depths(s);
		int depth = d[at];
		int start = blockStart(s, d, at);
		int end = blockEnd(s, d, at);
		int from = first(keyword(s, d, "from", depth, start, end), -1);
		int where = first(keyword(s, d, "where", depth, from, end), -1);

		Map<String, String> items = new LinkedHashMap<String, String>();
		for (String item : split(s, d, from + 4, where, ",", depth)) {
			Matcher am = Pattern.compile("(?s)^(.*[\\s)])(\\w+)$").matcher(item.trim());
			items.put(am.matches() ? am.group(2).toUpperCase() : item.trim().toUpperCase(), item.trim());
		}
		Map<String, List<String>> joins = new LinkedHashMap<String, List<String>>();
		List<String> rest = new ArrayList<String>();
		for (String cond : split(s, d, where + 5, end, "(?i)\\band\\b", depth)) {
			Matcher om = OUTER_COLUMN.matcher(cond);
			if (om.find()) {
				String alias = om.group(1).toUpperCase();
				if (!joins.containsKey(alias)) {
					joins.put(alias, new ArrayList<String>());
				}
				joins.get(alias).add(cond.replace("(+)", "").trim());
			} else {
				rest.add(cond.trim());
			}
		}
		StringBuilder sb = new StringBuilder("FROM ");
		boolean firstItem = true;
		for (Map.Entry<String, String> e : items.entrySet()) {
			if (!joins.containsKey(e.getKey())) {
				sb.append(firstItem ? "" : " CROSS JOIN ").append(e.getValue());
				firstItem = false;
			}
		}
		for (Map.Entry<String, List<String>> j : joins.entrySet()) {
			sb.append(" LEFT JOIN ").append(items.get(j.getKey())).append(" ON ").append(join(j.getValue()));
		}
		if (!rest.isEmpty()) {
			sb.append(" WHERE ").append(join(rest));
		}
		return s.substring(0, from) + sb + " " + s.substring(end);
	}

	private static String join(List<String> conds) {
		StringBuilder sb = new StringBuilder();
		for (String c : conds) {
			sb.append(sb.length() > 0 ? " AND " : "").append(c);
		}
		return sb.toString();
	}

	/** Splits s[from, to) on a separator that stands at the given depth. */
	private static List<String> split(String s, int[] d, int from, int to, String sep, int depth) {
		List<String> parts = new ArrayList<String>();
		Matcher m = Pattern.compile(sep).matcher(s);
		m.region(from, to);
		int last = from;
		while (m.find()) {
			if (d[m.start()] == depth) {
				parts.add(s.substring(last, m.start()));
				last = m.end();
			}
		}
		parts.add(s.substring(last, to));
		return parts;
	}
}
