package pt.bratevex.dif.model.sql;

import java.util.List;

/**
 * The SQL dialects an {@link SQLDataSet} writes its pages in.
 */
public enum SQLDialect {

	/** Pages by ROWNUM. */
	ORACLE;

	/** The column that the page's SQL adds for the row's number. */
	static final String ROW_NUMBER_COLUMN = "DIF_ROW_NUMBER";

	/**
	 * @param sql        the query, with its order
	 * @param firstRow   the first row, from 0; null for the first
	 * @param rowCount   the rows at most; null for all
	 * @param parameters the values of the query's parameters, that the page's are added to
	 * @return the query of the page, which may add the column {@link #ROW_NUMBER_COLUMN}
	 */
	String getPageSQL(String sql, Integer firstRow, Integer rowCount, List<Object> parameters) {
		if (firstRow == null && rowCount == null)
			return sql;
		int first = firstRow == null ? 0 : firstRow;
		String page = "select dif_p.*, rownum " + ROW_NUMBER_COLUMN + " from (" + sql + ") dif_p";
		if (rowCount != null) {
			page += " where rownum <= ?";
			parameters.add(first + rowCount);
		}
		parameters.add(first);
		return "select * from (" + page + ") where " + ROW_NUMBER_COLUMN + " > ?";
	}
}
