package pt.bratevex.dif.dataminer.definition;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A catalog of dashboards: its areas, each with its indicators. One catalog per instance name, in
 * memory, filled by the applications that register their dashboards.
 */
public class DashboardManager {

	private static final Map<String, DashboardManager> instances = new LinkedHashMap<String, DashboardManager>();

	private final Map<String, Area> areas = new LinkedHashMap<String, Area>();

	private DashboardManager() {
	}

	/**
	 * @return the catalog of the instance name, empty when first asked for
	 */
	public static synchronized DashboardManager getInstance(String instanceName) {
		return instances.computeIfAbsent(instanceName, name -> new DashboardManager());
	}

	/**
	 * @return the catalog's areas by ID, in the order they were added
	 */
	public Map<String, Area> getAreas() {
		return this.areas;
	}

	/**
	 * Adds the area, replacing one of the same ID.
	 */
	public synchronized void addArea(Area area) {
		this.areas.put(area.getId(), area);
	}
}
