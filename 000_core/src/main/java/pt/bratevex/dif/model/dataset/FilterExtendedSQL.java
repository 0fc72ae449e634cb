package pt.bratevex.dif.model.dataset;

/**
 * A filter written in SQL on one attribute: the placeholder, written "{placeholder}" in the SQL,
 * stands for the attribute's column. For example ("{date} &lt; sysdate", "date", "expireOn").
 */
public class FilterExtendedSQL extends Filter {

	private final String placeholder;

	public FilterExtendedSQL(String sql, String placeholder, String attributeName) {
		super(attributeName, FilterType.SQL, sql);
		this.placeholder = placeholder;
	}

	public String getPlaceholder() {
		return this.placeholder;
	}
}
