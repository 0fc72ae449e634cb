package pt.bratevex.netqa.model;

import pt.bratevex.dif.codegen.templates.IInjectedUser;
import pt.bratevex.netqa.model.impl.NetQAServiceImpl;
import pt.bratevex.netqa.rules.NetQAUser;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Binds netQ@'s data service, and its user ("NetQAUser") that {@code @InjectNetQAUser} fills into
 * the stages.
 */
public class NetQAModelModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(InetQAService.class, NetQAServiceImpl.class).asSingleton();
		binder.bind(IInjectedUser.class, NetQAUser.class).withId(NetQAUser.class.getSimpleName());
	}
}
