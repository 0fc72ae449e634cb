package pt.bratevex.utils.config;

import java.util.Map;
import java.util.Properties;

/**
 * Reads and writes configuration beans through their getters and setters. A bean's keys are found
 * by the {@code @ConfigID} and {@code @ConfigSectionID} of its class, or by the given ones; an
 * unset key takes the getter's {@code @ConfigDefault}.
 */
public interface IConfigurations {

	public <T> T readConfiguration(Class<T> beanClass) throws ConfigurationException;

	public <T> T readConfiguration(String configID, String sectionPath, Class<T> beanClass) throws ConfigurationException;

	/**
	 * @return the keys stored in a section, with their values
	 */
	public Properties readConfiguration(String configID, String sectionID) throws ConfigurationException;

	public void writeConfiguration(Object bean) throws ConfigurationException;

	public void writeConfiguration(String configID, String sectionPath, Object bean) throws ConfigurationException;

	public void writeConfigurationFromMap(String configID, String sectionID, Map<String, String> values)
			throws ConfigurationException;
}
