package pt.bratevex.dif.model.dataset;

/**
 * The order of a sort.
 */
public enum SortMode {
	ASCENDING, DESCENDING
}
