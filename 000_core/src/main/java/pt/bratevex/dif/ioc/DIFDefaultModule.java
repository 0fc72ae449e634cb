/*
 * Binds the core's service interfaces to their default implementations, each as a singleton except
 * the dispatcher. IChAL and the dispatcher are bound under the id "http". The registry keeps the
 * first binding loaded for an interface and id, unless a later one is an override. So a part
 * changes one of these defaults by binding it as an override, not by binding it again.
 */
package pt.bratevex.dif.ioc;

import pt.bratevex.dif.controller.http.ChALHTTPImpl;
import pt.bratevex.dif.controller.http.DispatcherHTTPImpl;
import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.security.managers.IAuthenticationManager;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.controller.security.managers.impl.AuthenticationManagerImpl;
import pt.bratevex.dif.controller.security.managers.impl.AuthorizationManagerStaticImpl;
import pt.bratevex.dif.controller.security.managers.impl.SessionManagerImpl;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.managers.impl.DEMManagerImpl;
import pt.bratevex.dif.dem.managers.impl.MessageManagerImpl;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.impl.RulesManagerImpl;
import pt.bratevex.dif.utils.logging.ErrorLogManagerImpl;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.utils.config.ConfigurationsPropertiesImpl;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The core's own bindings, that parts may override.
 */
public class DIFDefaultModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		// Order here does not set construction order: the registry builds each implementation
		// through a provider when it is first asked for.
		binder.bind(IConfigurations.class, ConfigurationsPropertiesImpl.class).asSingleton();
		binder.bind(IAuthorizationManager.class, AuthorizationManagerStaticImpl.class).asSingleton();
		binder.bind(IDEMManager.class, DEMManagerImpl.class).asSingleton();
		binder.bind(IMessageManager.class, MessageManagerImpl.class).asSingleton();
		binder.bind(IAuthenticationManager.class, AuthenticationManagerImpl.class).asSingleton();
		binder.bind(ISessionManager.class, SessionManagerImpl.class).asSingleton();
		// Bound only under "http", so the registry also gives this implementation for IChAL
		// without an id. That holds while no module binds IChAL without an id and no other id is
		// bound for it.
		binder.bind(IChAL.class, ChALHTTPImpl.class).withId("http").asSingleton();
		// one dispatcher per request: it keeps the request's context
		binder.bind(IDIFDispatcher.class, DispatcherHTTPImpl.class).withId("http");
		// Singletons are built once and shared by every request, so these implementations must not
		// keep per-request state the way the dispatcher does.
		binder.bind(IRulesManager.class, RulesManagerImpl.class).asSingleton();
		binder.bind(IErrorLogManager.class, ErrorLogManagerImpl.class).asSingleton();
	}
}
