/*
 * Answers model queries by handing each call to the shared DEM registry, fetched anew on every
 * call, so it keeps no state of its own.
 */
package pt.bratevex.dif.dem.managers.impl;

import java.util.Map;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.interfaces.IProvider;
import pt.bratevex.dif.dem.managers.IDEMManager;

/**
 * The program's model, as the DEM registry holds it.
 */
public class DEMManagerImpl implements IDEMManager {

	public IEntity getEntity(Entity type, String id) {
		DEMRegistryImpl registry = DEMRegistryImpl.getRegistry();
		switch (type) {
			case PROVIDER:
				return registry.getProvider(id);
			case APPLICATION:
				return registry.getApplication(id);
			case SERVICE:
				return registry.getService(id);
			// Any type other than provider, application or service, stage included, is looked up
			// as a stage.
			default:
				return registry.getStage(id);
		}
	}

	public Map<String, IProvider> getProviders() {
		return DEMRegistryImpl.getRegistry().getProviders();
	}
}
