package pt.bratevex.dif.utils.cache;

/**
 * A cache of business data that can be cleared on demand: named within a group and described, and
 * kept for an expiration time. A subclass says how it clears its data.
 */
public abstract class AbstractBusinessCache {

	private final String group;

	private final String name;

	private final String description;

	public AbstractBusinessCache(String group, String name, String description) {
		this.group = group;
		this.name = name;
		this.description = description;
	}

	public String getGroup() {
		return this.group;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * @return how long the cached data is kept, in seconds
	 */
	public abstract long getExpirationTime();

	/**
	 * Clears the cached data.
	 *
	 * @return true when it was cleared
	 */
	protected abstract boolean internalClearCache();

	/**
	 * Clears the cached data, so that the next use reads it anew.
	 *
	 * @return true when it was cleared
	 */
	public boolean clearCache() {
		return internalClearCache();
	}
}
