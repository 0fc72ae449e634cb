/*
 * Registers with the IoC binder a database-backed identity manager, keyed by its NAME id and
 * marked singleton, and a sanity-check suite for DIF2 database configurations under a fixed id.
 */
package pt.bratevex.dif.identity.ioc;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.identity.repository.IdentityManagerDBImpl;
import pt.bratevex.dif.identity.repository.sanitycheck.CheckDIF2BDConfigurations;
import pt.bratevex.dif.sanitycheck.ISanityCheckTestSuite;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/** The module for Identity Manager - Database version */
public class IdentityDBModule implements IIoCModule {

    @Override
    public void configure(IoCBinder binder) {
        // The implementation's NAME constant is the id, so lookups must use that same value.
        binder.bind(IIdentityManager.class, IdentityManagerDBImpl.class)
                    .withId(IdentityManagerDBImpl.NAME)
                    .asSingleton();
        
        // Unlike the manager binding above, this one is not marked singleton.
        binder.bind(ISanityCheckTestSuite.class, CheckDIF2BDConfigurations.class).withId("DBConfigurationsDIF2");
    }

}
