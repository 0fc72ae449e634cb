package util.sql;

/**
 * Stand-in for the older framework's pager of a query: how many pages the rows of a query fill.
 */
public class PagerQuery {

	private final int rowsPerPage;

	public PagerQuery(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	/**
	 * @return the pages that the rows fill, 0 for none
	 */
	public int getTotalPages(long rows) {
		return (int) ((rows + this.rowsPerPage - 1) / this.rowsPerPage);
	}
}
