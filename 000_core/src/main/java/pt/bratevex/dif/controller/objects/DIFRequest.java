/*
 * Holds one request's stage, its parameters in arrival order and its channel attributes, as plain
 * maps that the channel fills and the stage reads.
 */
package pt.bratevex.dif.controller.objects;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFRequest;

/**
 * A request to the program.
 */
public class DIFRequest implements IDIFRequest {

	private String stage;

	/**
	 * Insertion order is kept, so toString lists names as they were added.
	 */
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public String getStage() {
		return this.stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public Object getParameter(String name) {
		return this.parameters.get(name);
	}

	public void addParameter(String name, Object value) {
		// Replaces any earlier value, so a parameter given several times must be added once as a
		// String[].
		this.parameters.put(name, value);
	}

	public Map<String, Object> getParameters() {
		return this.parameters;
	}

	public Object getAttribute(String name) {
		return this.attributes.get(name);
	}

	public void addAttribute(String name, Object value) {
		this.attributes.put(name, value);
	}

	@Override
	public String toString() {
		// Prints only parameter names, never their values.
		return "Request for " + this.stage + " " + this.parameters.keySet();
	}
}
