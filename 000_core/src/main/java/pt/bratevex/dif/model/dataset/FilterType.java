package pt.bratevex.dif.model.dataset;

/**
 * The kinds of filter of a query. A LIKE value matches anywhere in the attribute (a number as its
 * text), and "%" and "_" in it are wildcards; an IN value is a comma separated list; an SQL filter is
 * a condition written in SQL, where "{alias}" stands for the queried table.
 */
public enum FilterType {
	EQUALS, EQUALS_INSENSITIVE, NOT_EQUALS, LIKE, IN, IS_NULL, IS_NOT_NULL, LESSER_OR_EQUALS_THAN, SQL
}
