package util.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the older framework's sorting and paging in Oracle SQL: the query is sorted by the
 * properties given a mode and cut to the page by ROWNUM.
 */
public class OracleOrderByClause implements OrderByClause {

	private static class Property {

		final String name;

		final String mode;

		final int index;

		Property(String name, String mode, int index) {
			this.name = name;
			this.mode = mode;
			this.index = index;
		}
	}

	private final List<Property> properties;

	private int page = 1;

	private int rowsPerPage = 30;

	/**
	 * @param numProps the properties that may be added
	 */
	public OracleOrderByClause(int numProps) {
		this.properties = new ArrayList<Property>(numProps);
	}

	@Override
	public void setNumPages(int page) {
		this.page = Math.max(1, page);
	}

	@Override
	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = Math.max(1, rowsPerPage);
	}

	@Override
	public void addProperty(String property, String mode, String index) {
		if (!"ASC".equalsIgnoreCase(mode) && !"DESC".equalsIgnoreCase(mode))
			return;
		int place = Integer.MAX_VALUE;
		try {
			if (index != null)
				place = Integer.parseInt(index.trim());
		} catch (NumberFormatException e) {
			// an index that is no number puts the property after the numbered ones
		}
		this.properties.add(new Property(property, mode.toUpperCase(), place));
	}

	@Override
	public PagerQuery getPagerQuery() {
		return new PagerQuery(this.rowsPerPage);
	}

	@Override
	public String getPagedQuery(String query, String lastOrder) {
		List<Property> sorted = new ArrayList<Property>(this.properties);
		sorted.sort(Comparator.comparingInt(p -> p.index));
		StringBuilder orderBy = new StringBuilder();
		for (Property property : sorted)
			orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ").append(property.name).append(' ')
					.append(property.mode);
		orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ").append(lastOrder);
		return "SELECT * FROM (SELECT PAGE_.*, ROWNUM ROW_NUM_ FROM (" + query + orderBy + ") PAGE_ WHERE ROWNUM <= ?)"
				+ " WHERE ROW_NUM_ > ?";
	}

	@Override
	public void bindPage(PreparedStatement statement, int firstIndex) throws SQLException {
		statement.setInt(firstIndex, this.page * this.rowsPerPage);
		statement.setInt(firstIndex + 1, (this.page - 1) * this.rowsPerPage);
	}
}
