package pt.bratevex.utils.config;

/**
 * Base of the configuration implementations.
 */
public abstract class AbstractConfigurationsImpl implements IConfigurations {

	/**
	 * Tells this installation apart from others that share a store (pools, event subscriptions).
	 * Set by the system property "dif.config.prefix".
	 */
	public static String generalConfigurationPrefix = System.getProperty("dif.config.prefix", "dif");
}
