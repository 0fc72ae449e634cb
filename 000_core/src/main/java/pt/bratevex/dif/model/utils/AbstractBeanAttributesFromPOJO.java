package pt.bratevex.dif.model.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import pt.bratevex.utils.common.IBeanAttributes;

/**
 * Base of plain beans whose attributes are read and written by name through their own getters and
 * setters, the name matched without regard to case. A dotted name ("a.b") reads "b" of the bean held
 * in "a". Subclasses may answer their attributes themselves by overriding the three hooks.
 */
public abstract class AbstractBeanAttributesFromPOJO implements IBeanAttributes {

	public Object getAttribute(String attributeName) {
		int dot = attributeName.indexOf('.');
		if (dot < 0)
			return getAttributeNoGraphNavigation(attributeName);
		Object value = getAttributeNoGraphNavigation(attributeName.substring(0, dot));
		if (value instanceof IBeanAttributes)
			return ((IBeanAttributes) value).getAttribute(attributeName.substring(dot + 1));
		return null;
	}

	public String getAttributeAsString(String attributeName) {
		Object value = getAttribute(attributeName);
		return value == null ? null : value.toString();
	}

	/**
	 * @return the value of the bean's own attribute, or null when it has none of that name
	 */
	protected Object getAttributeNoGraphNavigation(String attributeName) {
		Method getter = findMethod(attributeName, 0);
		return getter == null ? null : invoke(getter, new Object[0]);
	}

	/**
	 * Sets the attribute through its setter; an unknown name is ignored.
	 */
	public void setAttribute(String attributeName, Object attributeValue) {
		Method setter = findMethod(attributeName, 1);
		if (setter != null)
			invoke(setter, new Object[] {attributeValue});
	}

	/**
	 * Sets the attribute from its text, converted to the setter's type; an unknown name is ignored.
	 */
	public void setAttributeFromString(String attributeName, String attributeValue) {
		Method setter = findMethod(attributeName, 1);
		if (setter != null)
			invoke(setter, new Object[] {fromString(attributeValue, setter.getParameterTypes()[0])});
	}

	private Method findMethod(String attributeName, int parameterCount) {
		for (Method method : getClass().getMethods()) {
			if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != parameterCount
					|| method.getDeclaringClass() == Object.class)
				continue;
			String name = method.getName();
			String attribute = null;
			if (parameterCount == 1 && name.startsWith("set"))
				attribute = name.substring(3);
			else if (parameterCount == 0 && name.startsWith("get"))
				attribute = name.substring(3);
			else if (parameterCount == 0 && name.startsWith("is") && method.getReturnType() == boolean.class)
				attribute = name.substring(2);
			if (attributeName.equalsIgnoreCase(attribute))
				return method;
		}
		return null;
	}

	private Object invoke(Method method, Object[] arguments) {
		try {
			return method.invoke(this, arguments);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new IllegalStateException(e.getCause());
		}
	}

	private static Object fromString(String value, Class<?> type) {
		if (type == String.class || type == Object.class)
			return value;
		if (type == int.class || type == Integer.class)
			return value == null && type == Integer.class ? null : Integer.valueOf(value);
		if (type == long.class || type == Long.class)
			return value == null && type == Long.class ? null : Long.valueOf(value);
		if (type == boolean.class || type == Boolean.class)
			return value == null && type == Boolean.class ? null : Boolean.valueOf(value);
		if (type == double.class || type == Double.class)
			return value == null && type == Double.class ? null : Double.valueOf(value);
		throw new IllegalArgumentException("No conversion from text to " + type.getName());
	}
}
