package pt.bratevex.dif.model.dataset;

/**
 * Processes the beans of a query one by one (see {@link Query#processList}).
 */
public abstract class AbstractBasicListProcessor<T> {

	public abstract void processBean(T bean);
}
