package pt.bratevex.dif.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the description of an object from its named items, one "name: value" line each. An item
 * that is itself an {@link IObjectFormatter} is described by its own items, indented, unless it was
 * already described higher up.
 */
public class ObjectFormatter {

	/** The formats of the description. */
	public enum Format {
		TEXT
	}

	private final Format format;

	private final List<Object> dumpedObjects;

	private final StringBuilder text = new StringBuilder();

	/**
	 * @param dumpedObjects the objects already described by the caller; null for none
	 */
	public ObjectFormatter(Format format, List<Object> dumpedObjects) {
		this.format = format;
		this.dumpedObjects = dumpedObjects == null ? new ArrayList<Object>() : dumpedObjects;
	}

	public ObjectFormatter addItem(String name, Object value) {
		String description;
		if (value instanceof IObjectFormatter && !this.dumpedObjects.contains(value)) {
			this.dumpedObjects.add(value);
			description = "\n" + ((IObjectFormatter) value).toObjectFormatter(this.format, this.dumpedObjects)
					.getFormatedObject().replaceAll("(?m)^", "  ");
		} else
			description = String.valueOf(value);
		if (this.text.length() > 0)
			this.text.append("\n");
		this.text.append(name).append(": ").append(description);
		return this;
	}

	public ObjectFormatter addItemIfNotNull(String name, Object value) {
		return value == null ? this : addItem(name, value);
	}

	/**
	 * @return the description, one line per item
	 */
	public String getFormatedObject() {
		return this.text.toString();
	}
}
