package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.dao.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * Base of the room-booking homes: runs their SQL on the booking tables (schema CSH), each value a
 * parameter, and fills a data bean of each row, a column into the bean's String setter of the
 * column's alias (in any case), by {@link RowBeans}. Columns with no setter are left out.
 */
abstract class CSHOracleHome {

	/**
	 * @return the bean of the first row, or null
	 */
	protected <T> T findOne(String sql, Class<T> dataClass, Object... values) throws SQLException {
		ArrayList<T> rows = findList(sql, dataClass, values);
		return rows.isEmpty() ? null : rows.get(0);
	}

	protected <T> ArrayList<T> findList(String sql, Class<T> dataClass, Object... values) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = prepare(connection, sql, values)) {
			return read(statement, dataClass);
		}
	}

	/**
	 * @param lastOrder the sort after the clause's (or the only one, with no clause)
	 * @param orderBy   the sort and page, or null for every row
	 */
	protected <T> ArrayList<T> findPage(String sql, String lastOrder, OrderByClause orderBy, Class<T> dataClass,
			Object... values) throws SQLException {
		if (orderBy == null)
			return findList(sql + " ORDER BY " + lastOrder, dataClass, values);
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = prepare(connection, orderBy.getPagedQuery(sql, lastOrder), values)) {
			orderBy.bindPage(statement, values.length + 1);
			return read(statement, dataClass);
		}
	}

	/**
	 * @return the number of the query's one row and column
	 */
	protected long count(String sql, Object... values) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = prepare(connection, sql, values);
				ResultSet row = statement.executeQuery()) {
			return row.next() ? row.getLong(1) : 0;
		}
	}

	/**
	 * @return the rows changed
	 */
	protected int update(String sql, Object... values) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getAlratroConnection();
				PreparedStatement statement = prepare(connection, sql, values)) {
			return statement.executeUpdate();
		}
	}

	/**
	 * Adds the condition, with its value, when the value is set.
	 */
	protected static void filter(StringBuilder sql, List<Object> values, String condition, Object value) {
		if (value != null) {
			sql.append(" AND ").append(condition);
			values.add(value);
		}
	}

	/**
	 * Adds the filter of the institution column: the institution's own rows, or also those of any of
	 * the list (codes "1,2,3") when the institutions' base configuration is asked for.
	 */
	protected static void instituicoes(StringBuilder sql, List<Object> values, String column, Integer cdInstituicao,
			Boolean configBaseInstituicao, String instituicoes) {
		sql.append(" AND (" + column + " = ? OR (? = 'S' AND INSTR(',' || ? || ',', ',' || " + column + " || ',') > 0))");
		values.add(cdInstituicao);
		values.add(Boolean.TRUE.equals(configBaseInstituicao) ? "S" : "N");
		values.add(instituicoes == null ? "" : instituicoes);
	}

	/**
	 * @return the weekday's name, of the weekdays' alias w, in the language of the query's value
	 *         ("en..." English, else Portuguese)
	 */
	protected static String dsDiaSemana() {
		return "CASE WHEN LOWER(CAST(? AS VARCHAR(10))) LIKE 'en%' THEN w.DS_DIA_SEMANA_ENG ELSE w.DS_DIA_SEMANA END";
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		return statement;
	}

	private static <T> ArrayList<T> read(PreparedStatement statement, Class<T> dataClass) throws SQLException {
		try (ResultSet resultSet = statement.executeQuery()) {
			return RowBeans.readRows(resultSet, dataClass);
		}
	}
}
