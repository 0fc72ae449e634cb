package pt.bratevex.dif.pools;

/**
 * The states of an action in an actions pool: it waits for its turn, runs, and ends executed or
 * failed; an action that waits longer than the pool's expiration time expires.
 */
public enum ActionStatus {
	WAITING, IN_EXECUTION, EXECUTED, FAILED, EXPIRED
}
