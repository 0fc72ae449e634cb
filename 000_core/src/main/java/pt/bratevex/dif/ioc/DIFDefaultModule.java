package pt.bratevex.dif.ioc;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.impl.AuthorizationManagerStaticImpl;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.managers.impl.MessageManagerImpl;
import pt.bratevex.utils.config.ConfigurationsPropertiesImpl;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The core's own bindings, that parts may override.
 */
public class DIFDefaultModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IConfigurations.class, ConfigurationsPropertiesImpl.class).asSingleton();
		binder.bind(IAuthorizationManager.class, AuthorizationManagerStaticImpl.class).asSingleton();
		binder.bind(IMessageManager.class, MessageManagerImpl.class).asSingleton();
	}
}
