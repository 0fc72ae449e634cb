package pt.bratevex.dif.model.dataset;

/**
 * How the filters of a group join: all of them must hold, or any one.
 */
public enum ConditionOperator {
	AND, OR
}
