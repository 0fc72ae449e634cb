package util.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Stand-in for the older framework's sorting and paging of a query: the properties to sort by (each
 * a column alias of the query, with its mode "ASC" or "DESC" and its index among the sorted ones),
 * the page to give and the rows of a page.
 */
public interface OrderByClause {

	/**
	 * @param page the page to give, from 1
	 */
	public void setNumPages(int page);

	public void setRowsPerPage(int rowsPerPage);

	/**
	 * @param mode  "ASC" or "DESC" (in any case); another value or null leaves the property unsorted
	 * @param index the property's place among the sorted ones, a number; unset ones follow, in the
	 *              order added
	 */
	public void addProperty(String property, String mode, String index);

	public PagerQuery getPagerQuery();

	/**
	 * @param query     a query with no ORDER BY
	 * @param lastOrder the sort that comes after the properties' (such as a key, so that pages don't
	 *                  overlap)
	 * @return the query sorted and cut to the page, whose two bounds {@link #bindPage} sets
	 */
	public String getPagedQuery(String query, String lastOrder);

	/**
	 * Sets the two bounds of {@link #getPagedQuery}.
	 *
	 * @param firstIndex the place of the first bound among the statement's parameters
	 */
	public void bindPage(PreparedStatement statement, int firstIndex) throws SQLException;
}
