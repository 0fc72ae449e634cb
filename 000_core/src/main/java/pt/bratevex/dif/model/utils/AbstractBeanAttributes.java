package pt.bratevex.dif.model.utils;

import pt.bratevex.utils.common.IBeanAttributes;

/**
 * A bean whose attributes are read and written by name. A name may be a path through related
 * beans, such as "auditLog.userid".
 */
public abstract class AbstractBeanAttributes implements IBeanAttributes {

	/**
	 * @return the value of the bean's own attribute, or null
	 */
	protected abstract Object getAttributeNoGraphNavigation(String attributeName);

	public abstract void setAttribute(String attributeName, Object attributeValue);

	public abstract void setAttributeFromString(String attributeName, String attributeValue);

	/**
	 * @return the value at the path, or null when it or a bean it crosses is null
	 */
	public Object getAttribute(String attributeName) {
		int dot = attributeName.indexOf('.');
		if (dot < 0)
			return getAttributeNoGraphNavigation(attributeName);
		Object related = getAttributeNoGraphNavigation(attributeName.substring(0, dot));
		return related == null ? null : ((IBeanAttributes) related).getAttribute(attributeName.substring(dot + 1));
	}

	/**
	 * @return the value at the path as text, trimmed; "" for null
	 */
	public String getAttributeAsString(String attributeName) {
		if (attributeName.contains("."))
			return getAttributeAsStringParseBeanPath(attributeName);
		Object value = getAttribute(attributeName);
		return value == null ? "" : value.toString().trim();
	}

	/**
	 * @return the value at the path as the related bean gives it as text, or null when a bean it
	 *         crosses is null
	 */
	protected String getAttributeAsStringParseBeanPath(String attributeName) {
		int dot = attributeName.indexOf('.');
		Object related = getAttributeNoGraphNavigation(attributeName.substring(0, dot));
		return related == null ? null : ((IBeanAttributes) related).getAttributeAsString(attributeName.substring(dot + 1));
	}
}
