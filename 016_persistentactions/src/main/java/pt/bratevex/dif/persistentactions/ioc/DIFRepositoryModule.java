/*
 * Registers PersistentActionPoolImpl as the IActionsPool implementation under the id "Database"
 * when the IoC binder configures this module.
 */
package pt.bratevex.dif.persistentactions.ioc;

import pt.bratevex.dif.persistentactions.pool.PersistentActionPoolImpl;
import pt.bratevex.dif.pools.IActionsPool;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * IoC module for DIF Repository implementations.
 * @see PersistentActionPoolImpl
 */
public class DIFRepositoryModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
		binder.bind(IActionsPool.class, PersistentActionPoolImpl.class).withId("Database");
	}

}
