package pt.bratevex.dif.startup;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsPropertiesImpl;

/**
 * Starts the program: its configuration, the registry with every module on the class path, the
 * entities (applications, services and stages) and the jobs.
 */
public class DIFInitializer {

	private static boolean initialized = false;

	/**
	 * Starts the program once; later calls do nothing.
	 *
	 * @param initializeDEM when true, the entities of the program are registered too
	 * @param startJobs     when true, the recurrent jobs are started
	 * @return true when this call started the program
	 */
	public static synchronized boolean initialize(boolean initializeDEM, boolean startJobs) throws ConfigurationException {
		if (initialized)
			return false;
		DIFLogger.getLogger().info("DIF: starting, configurations in "
				+ ConfigurationsPropertiesImpl.getConfigurationsFolder().getAbsolutePath());
		DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();
		DIFLogger.getLogger().info("DIF: " + registry.getModules().size() + " IoC modules loaded");
		if (initializeDEM)
			DEMRegistryImpl.getRegistry().initialize();
		if (startJobs)
			DIFJobsManager.startJobs();
		initialized = true;
		return true;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}
}
