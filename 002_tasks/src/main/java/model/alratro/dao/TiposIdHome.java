package model.alratro.dao;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The identification-document types: the finders, and the filling of a data bean from a row, each
 * column into the bean's String setter of the column's alias (in any case); columns with no setter
 * are left out.
 */
public abstract class TiposIdHome {

	protected static final Class<TiposIdData> DATA_OBJECT_CLASS = TiposIdData.class;

	/**
	 * @return the types offered to the public
	 */
	public abstract ArrayList<TiposIdData> findAllTiposIdentificacao() throws SQLException;

	/**
	 * @return the type, or null
	 */
	public abstract TiposIdData findTiposIdById(Integer tiposId) throws SQLException;

	/**
	 * @return a bean of each of the rows left
	 */
	protected <T> ArrayList<T> curListRowsData(ResultSet resultSet, Class<T> dataClass) throws SQLException {
		ArrayList<T> rows = new ArrayList<T>();
		while (resultSet.next())
			rows.add(curRowData(resultSet, dataClass));
		return rows;
	}

	/**
	 * @return a bean of the current row
	 */
	protected <T> T curRowData(ResultSet resultSet, Class<T> dataClass) throws SQLException {
		ResultSetMetaData columns = resultSet.getMetaData();
		try {
			T bean = dataClass.getConstructor().newInstance();
			for (int i = 1; i <= columns.getColumnCount(); i++)
				for (Method method : dataClass.getMethods())
					if (method.getName().equalsIgnoreCase("set" + columns.getColumnLabel(i)) && method.getParameterCount() == 1
							&& method.getParameterTypes()[0] == String.class)
						method.invoke(bean, resultSet.getString(i));
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new SQLException("Could not fill a " + dataClass.getSimpleName(), e);
		}
	}
}
