package pt.bratevex.dif.model.dataset;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of filters of a query, joined by one operator; a group may hold other groups. Every
 * method returns the group, so the filters chain.
 */
public class FilterSet<T> {

	private final ConditionOperator operator;

	/** The filters and groups of this group, in the order they were added. */
	private final List<Object> items = new ArrayList<Object>();

	FilterSet(ConditionOperator operator) {
		this.operator = operator;
	}

	public ConditionOperator getOperator() {
		return this.operator;
	}

	/**
	 * @return the filters and groups of this group
	 */
	public List<Object> getItems() {
		return this.items;
	}

	public FilterSet<T> addFilter(Filter filter) {
		this.items.add(filter);
		return this;
	}

	/**
	 * @return a new group inside this one
	 */
	public FilterSet<T> filterSet(ConditionOperator operator) {
		FilterSet<T> filterSet = new FilterSet<T>(operator);
		this.items.add(filterSet);
		return filterSet;
	}

	public FilterSet<T> equals(String attributeName, String value) {
		return addFilter(new Filter(attributeName, FilterType.EQUALS, value));
	}

	public FilterSet<T> notEquals(String attributeName, String value) {
		return addFilter(new Filter(attributeName, FilterType.NOT_EQUALS, value));
	}

	public FilterSet<T> like(String attributeName, String value) {
		return addFilter(new Filter(attributeName, FilterType.LIKE, value));
	}

	/**
	 * @param values a comma separated list
	 */
	public FilterSet<T> in(String attributeName, String values) {
		return addFilter(new Filter(attributeName, FilterType.IN, values));
	}

	public FilterSet<T> isNotNull(String attributeName) {
		return addFilter(new Filter(attributeName, FilterType.IS_NOT_NULL));
	}
}
