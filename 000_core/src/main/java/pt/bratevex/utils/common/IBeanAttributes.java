package pt.bratevex.utils.common;

/**
 * A bean whose attributes are read and written by name.
 */
public interface IBeanAttributes {

	public Object getAttribute(String attributeName);

	public String getAttributeAsString(String attributeName);

	public void setAttribute(String attributeName, Object attributeValue);

	public void setAttributeFromString(String attributeName, String attributeValue);
}
