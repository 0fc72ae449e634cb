package pt.bratevex.utils.ioc.modules;

/**
 * A part's bindings. Each module is listed in the part's
 * META-INF/services/pt.bratevex.utils.ioc.modules.IIoCModule and loaded by the registry.
 */
public interface IIoCModule {

	public void configure(IoCBinder binder);
}
