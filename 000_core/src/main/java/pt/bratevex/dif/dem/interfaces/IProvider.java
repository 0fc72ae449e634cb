package pt.bratevex.dif.dem.interfaces;

import java.util.Map;

/**
 * The provider of applications.
 */
public interface IProvider extends IEntity {

	/**
	 * @return the provider's applications by ID
	 */
	public Map<String, IApplication> getApplications();
}
