/*
 * Binds IAuthorizationService to AuthorizationServiceImpl and IAuthorizationManager to
 * AuthorizationManagerDataBaseImpl, both as singletons. The service binding carries no id. The
 * manager binding is marked override, so it takes the place of any binding already registered for
 * that interface.
 */
package pt.bratevex.dif.model.authorization.impl;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.model.authorization.AuthorizationManagerDataBaseImpl;
import pt.bratevex.dif.model.authorization.impl.impl.AuthorizationServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

	public DIFModelModule() {
	}

	@Override
	public void configure(IoCBinder binder) {
		binder.bind(IAuthorizationService.class, AuthorizationServiceImpl.class).asSingleton();
		// The program's authorization manager, in place of the core's in-memory one.
		binder.bind(IAuthorizationManager.class, AuthorizationManagerDataBaseImpl.class).asSingleton().override();
	}


}
