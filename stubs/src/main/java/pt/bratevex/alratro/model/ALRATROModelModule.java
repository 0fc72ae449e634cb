package pt.bratevex.alratro.model;

import pt.bratevex.alratro.model.impl.SIGESInstanceInitializerImpl;
import pt.bratevex.dif.dem.annotations.alratro.ISIGESInstanceInitializer;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Binds the stand-in's provider of the academic-management system's instances.
 */
public class ALRATROModelModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(ISIGESInstanceInitializer.class, SIGESInstanceInitializerImpl.class).asSingleton();
	}
}
