package pt.bratevex.dif.model.dataset;

/**
 * Processes the beans of a query one by one (see {@link Query#processListSimple}); written as a
 * lambda.
 */
public interface ISimpleListProcessor<T> {

	public void processBean(T bean) throws Exception;
}
