package pt.bratevex.dif.model.dataset;

/**
 * One condition of a query on an attribute, or a relation path such as "auditLog.userid". The value
 * is given as text and is read as the attribute's type.
 */
public class Filter {

	private final String attributeName;

	private final FilterType type;

	private final String value;

	public Filter(String attributeName, FilterType type, String value) {
		this.attributeName = attributeName;
		this.type = type;
		this.value = value;
	}

	/**
	 * A filter that needs no value, such as IS_NULL.
	 */
	public Filter(String attributeName, FilterType type) {
		this(attributeName, type, null);
	}

	/**
	 * A filter written in SQL (FilterType.SQL).
	 */
	public Filter(FilterType type, String sql) {
		this(null, type, sql);
	}

	public String getAttributeName() {
		return this.attributeName;
	}

	public FilterType getType() {
		return this.type;
	}

	public String getValue() {
		return this.value;
	}
}
