package pt.bratevex.dif.model.dataset;

/**
 * One sort of a query: an attribute, or a relation path such as "auditLog.operationDate", and its
 * order.
 */
public class Sort {

	private final SortMode mode;

	private final String attributeName;

	public Sort(SortMode mode, String attributeName) {
		this.mode = mode;
		this.attributeName = attributeName;
	}

	public SortMode getMode() {
		return this.mode;
	}

	public String getAttributeName() {
		return this.attributeName;
	}
}
