package pt.bratevex.dif.utils;

/**
 * A page of a listing: pages are numbered from 1 and rows from 0.
 */
public class Pagination {

	private final int page;

	private final int rowsPerPage;

	public Pagination(int page, int rowsPerPage) {
		this.page = page;
		this.rowsPerPage = rowsPerPage;
	}

	public int getPage() {
		return this.page;
	}

	public int getRowsPerPage() {
		return this.rowsPerPage;
	}

	/**
	 * @return the first row of the page
	 */
	public Integer getStartRow() {
		return (this.page - 1) * this.rowsPerPage;
	}

	/**
	 * @return the last row of the page
	 */
	public Integer getEndRow() {
		return this.page * this.rowsPerPage - 1;
	}
}
