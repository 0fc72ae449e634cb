package pt.bratevex.dif.model.authorization.impl;

import pt.bratevex.dif.model.authorization.impl.impl.AuthorizationServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

	public DIFModelModule() {
	}

	@Override
	public void configure(IoCBinder binder) {
		// Bound without an id and as a singleton, so every plain lookup of this interface shares
		// one instance.
		binder.bind(IAuthorizationService.class, AuthorizationServiceImpl.class).asSingleton();
	}


}
