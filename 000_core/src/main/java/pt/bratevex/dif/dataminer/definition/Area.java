package pt.bratevex.dif.dataminer.definition;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An area of a dashboard catalog and the indicators it holds.
 */
public class Area {

	private final String id;

	private final String title;

	private final Map<String, IIndicator> indicators = new LinkedHashMap<String, IIndicator>();

	public Area(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * @return the area's indicators by ID, in the order they were added
	 */
	public Map<String, IIndicator> getIndicators() {
		return this.indicators;
	}

	/**
	 * Adds the indicator, replacing one of the same ID.
	 */
	public void addIndicator(IIndicator indicator) {
		this.indicators.put(indicator.getId(), indicator);
	}
}
