package pt.bratevex.dif.dem.objects.parameters.errors;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The errors of a stage's parameters in one request: one message per parameter.
 */
public class ParameterErrors {

	private final Map<String, String> errors = new LinkedHashMap<String, String>();

	public void addParameterError(String parameterID, String message) {
		this.errors.put(parameterID, message);
	}

	/**
	 * @return the messages by parameter ID
	 */
	public Map<String, String> getErrors() {
		return this.errors;
	}

	public boolean hasErrors() {
		return !this.errors.isEmpty();
	}

	public void discardAllErrors() {
		this.errors.clear();
	}
}
