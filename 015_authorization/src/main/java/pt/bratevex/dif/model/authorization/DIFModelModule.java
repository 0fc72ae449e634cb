/*
 * Registers the authorization service with the IoC binder as a singleton under the id
 * "authorizationDatabase", mapping the impl-package IAuthorizationService interface to
 * AuthorizationServiceImpl.
 */
package pt.bratevex.dif.model.authorization;

import pt.bratevex.dif.model.authorization.impl.IAuthorizationService;
import pt.bratevex.dif.model.authorization.impl.impl.AuthorizationServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

	public DIFModelModule() {
	}

	@Override
	public void configure(IoCBinder binder) {
		binder.bind(IAuthorizationService.class, AuthorizationServiceImpl.class).withId("authorizationDatabase").asSingleton();				
	}


}
