package model.csh.dao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.dao.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * Base of the room-booking homes: runs their SQL on the booking tables (schema CSH), each value a
 * parameter, and fills a data bean of each row, a column into the bean's String setter of the
 * column's alias (in any case). Columns with no setter are left out.
 */
abstract class CSHOracleHome {

	private static final Map<Class<?>, Map<String, Method>> setters = new HashMap<Class<?>, Map<String, Method>>();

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
		ArrayList<T> rows = new ArrayList<T>();
		try (ResultSet resultSet = statement.executeQuery()) {
			ResultSetMetaData columns = resultSet.getMetaData();
			Map<String, Method> beanSetters = getSetters(dataClass);
			while (resultSet.next()) {
				T bean;
				try {
					bean = dataClass.getConstructor().newInstance();
					for (int i = 1; i <= columns.getColumnCount(); i++) {
						Method setter = beanSetters.get(columns.getColumnLabel(i).toLowerCase());
						if (setter != null)
							setter.invoke(bean, resultSet.getString(i));
					}
				} catch (ReflectiveOperationException e) {
					throw new SQLException("Could not fill a " + dataClass.getSimpleName(), e);
				}
				rows.add(bean);
			}
		}
		return rows;
	}

	private static synchronized Map<String, Method> getSetters(Class<?> dataClass) {
		Map<String, Method> classSetters = setters.get(dataClass);
		if (classSetters == null) {
			classSetters = new HashMap<String, Method>();
			for (Method method : dataClass.getMethods())
				if (method.getName().startsWith("set") && method.getParameterCount() == 1
						&& method.getParameterTypes()[0] == String.class)
					classSetters.put(method.getName().substring(3).toLowerCase(), method);
			setters.put(dataClass, classSetters);
		}
		return classSetters;
	}
}
