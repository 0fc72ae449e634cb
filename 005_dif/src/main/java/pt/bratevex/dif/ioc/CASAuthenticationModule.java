/*
 * Registers the CAS variants in the IoC container and overrides the default bindings. The
 * dispatcher with id "http" becomes CASDispatcherHTTPImpl, and the session manager becomes a
 * singleton CASSessionManagerImpl.
 */
package pt.bratevex.dif.ioc;

import pt.bratevex.dif.controller.http.CASDispatcherHTTPImpl;
import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.controller.security.managers.impl.CASSessionManagerImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class CASAuthenticationModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IDIFDispatcher.class, CASDispatcherHTTPImpl.class).withId("http").override();
		binder.bind(ISessionManager.class, CASSessionManagerImpl.class).asSingleton().override();
	}
}
