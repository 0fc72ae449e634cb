package pt.bratevex.dif.pools;

/**
 * A pool of actions, run in the order they were added.
 */
public interface IActionsPool<T extends AbstractAction> {

	/**
	 * Gives the action the pool's next id and queues it.
	 *
	 * @return the action queued
	 */
	public T addAction(T action);

	/**
	 * @return the pool's action of the id, or null when the pool has none
	 */
	public T getAction(Long id);
}
