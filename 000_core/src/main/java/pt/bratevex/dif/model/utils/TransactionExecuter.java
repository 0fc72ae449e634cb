package pt.bratevex.dif.model.utils;

import pt.bratevex.utils.common.IBeanAttributes;

/**
 * Work on beans that a factory runs in one transaction.
 */
public interface TransactionExecuter {

	public void executeLogic(IBeanAttributes... beans) throws Exception;
}
