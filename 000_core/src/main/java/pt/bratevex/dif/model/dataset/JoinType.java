package pt.bratevex.dif.model.dataset;

/**
 * How a query joins a relation: an inner join, or a left outer join that keeps the rows without it.
 */
public enum JoinType {
	NORMAL, LEFT_OUTER_JOIN
}
