package pt.bratevex.dif.dem.managers;

import java.util.Map;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.interfaces.IProvider;

/**
 * The program's model: its providers, applications, services and stages.
 */
public interface IDEMManager {

	/**
	 * @return the entity of the type with the ID, or null
	 */
	public IEntity getEntity(Entity type, String id);

	/**
	 * @return the providers by ID
	 */
	public Map<String, IProvider> getProviders();
}
