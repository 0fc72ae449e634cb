/*
 * Holds a provider's ID and its applications by ID; getApplications returns the live map, so
 * changes made by callers show in the provider.
 */
package pt.bratevex.dif.dem.objects;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IProvider;

/**
 * A provider, as its applications name it.
 */
public class ProviderImpl implements IProvider {

	private final String id;

	/**
	 * A LinkedHashMap keeps the applications in the order they were added.
	 */
	private final Map<String, IApplication> applications = new LinkedHashMap<String, IApplication>();

	public ProviderImpl(String id) {
		this.id = id;
	}

	public String getID() {
		return this.id;
	}

	public Map<String, IApplication> getApplications() {
		return this.applications;
	}

	@Override
	public String toString() {
		return "Provider " + this.id;
	}
}
