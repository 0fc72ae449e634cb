package pt.bratevex.dif.model.sql;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * A row of an {@link SQLDataSet}: its values by column name, the name matched without regard to case.
 */
public class GenericBeanAttributes implements IBeanAttributes {

	private final CaseInsensitiveHashMap<Object> values = new CaseInsensitiveHashMap<Object>();

	private final List<String> names = new ArrayList<String>();

	public Object getAttribute(String attributeName) {
		return this.values.get(attributeName);
	}

	/**
	 * @return the value as text; "" for null
	 */
	public String getAttributeAsString(String attributeName) {
		Object value = getAttribute(attributeName);
		return value == null ? "" : value.toString();
	}

	public void setAttribute(String attributeName, Object attributeValue) {
		if (!this.values.containsKey(attributeName))
			this.names.add(attributeName);
		this.values.put(attributeName, attributeValue);
	}

	public void setAttributeFromString(String attributeName, String attributeValue) {
		setAttribute(attributeName, attributeValue);
	}

	/**
	 * @return the names of the row's columns, in their order
	 */
	public List<String> getAttributeNames() {
		return this.names;
	}
}
