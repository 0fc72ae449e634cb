package pt.bratevex.dif.dem.annotations.alratro;

import pt.bratevex.alratro.model.ISIGESInstance;

/**
 * Stands in for the framework's provider of the academic-management system's instances, which the
 * program looks up in its IoC registry.
 */
public interface ISIGESInstanceInitializer {

	/**
	 * @param instanceName the instance, or null for the default one
	 * @return the instance's data
	 */
	public ISIGESInstance getALRATROInstance(String instanceName);
}
