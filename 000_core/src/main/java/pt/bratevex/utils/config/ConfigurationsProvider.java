package pt.bratevex.utils.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * Gives the program's configurations, as bound in the registry.
 */
public class ConfigurationsProvider {

	public static IConfigurations getConfigurations() {
		return DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
	}
}
