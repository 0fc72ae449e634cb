/*
 * Binds IPersistentActionsService to PersistentActionsServiceImpl in the IoC binder, with the
 * binding marked as a singleton, when the container calls configure.
 */
package pt.bratevex.dif.persistentactions.model;

import pt.bratevex.dif.persistentactions.model.impl.PersistentActionsServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

    public void configure(IoCBinder binder) {

        binder.bind(IPersistentActionsService.class, PersistentActionsServiceImpl.class).asSingleton();

    }

}
