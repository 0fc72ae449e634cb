package model.alratro.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.csh.dao.RowBeans;

/**
 * The identification-document types: the finders, and the filling of a data bean from a row, each
 * column into the bean's String setter of the column's alias (in any case); columns with no setter
 * are left out ({@link RowBeans}).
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
		return RowBeans.readRows(resultSet, dataClass);
	}

	/**
	 * @return a bean of the current row
	 */
	protected <T> T curRowData(ResultSet resultSet, Class<T> dataClass) throws SQLException {
		return RowBeans.readRow(resultSet, dataClass);
	}
}
