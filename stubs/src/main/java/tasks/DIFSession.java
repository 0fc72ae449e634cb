package tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the older task framework's session: the values the tasks of one user keep between
 * runs, by key.
 */
public class DIFSession {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public Object getValue(String key) {
		return this.values.get(key);
	}

	public void putValue(String key, Object value) {
		this.values.put(key, value);
	}

	public void removeValue(String key) {
		this.values.remove(key);
	}
}
