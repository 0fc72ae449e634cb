package model.csh.dao;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills data beans from the rows of a result set, each column into the bean's String setter of the
 * column's alias (in any case); columns with no setter are left out. The setters of a class are
 * looked up once.
 */
public final class RowBeans {

	private static final Map<Class<?>, Map<String, Method>> setters = new HashMap<Class<?>, Map<String, Method>>();

	private RowBeans() {
	}

	/**
	 * @return a bean of each of the rows left
	 */
	public static <T> ArrayList<T> readRows(ResultSet resultSet, Class<T> dataClass) throws SQLException {
		ArrayList<T> rows = new ArrayList<T>();
		ResultSetMetaData columns = resultSet.getMetaData();
		Map<String, Method> beanSetters = getSetters(dataClass);
		while (resultSet.next())
			rows.add(fill(resultSet, columns, beanSetters, dataClass));
		return rows;
	}

	/**
	 * @return a bean of the current row
	 */
	public static <T> T readRow(ResultSet resultSet, Class<T> dataClass) throws SQLException {
		return fill(resultSet, resultSet.getMetaData(), getSetters(dataClass), dataClass);
	}

	private static <T> T fill(ResultSet resultSet, ResultSetMetaData columns, Map<String, Method> beanSetters,
			Class<T> dataClass) throws SQLException {
		try {
			T bean = dataClass.getConstructor().newInstance();
			for (int i = 1; i <= columns.getColumnCount(); i++) {
				Method setter = beanSetters.get(columns.getColumnLabel(i).toLowerCase());
				if (setter != null)
					setter.invoke(bean, resultSet.getString(i));
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new SQLException("Could not fill a " + dataClass.getSimpleName(), e);
		}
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
