/*
 * Maps configuration beans to properties files by reflection. readConfiguration loads the file,
 * keeps one section's keys, and calls each setter whose getter names a setting, converting the
 * text to the setter's parameter type. writeConfiguration reads those getters back. Every write
 * loads the whole file, changes only the given section's keys and stores the file again, so other
 * sections survive. load and store are synchronized on the class; the public write methods are
 * synchronized on the instance.
 */
package pt.bratevex.utils.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Properties;

import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * Keeps each configuration ID in one properties file, "&lt;configID&gt;.properties", in the folder
 * that the system property "dif.config.dir" names ("config" when unset). A setting is stored under
 * "&lt;section&gt;.&lt;setting&gt;", the setting named by its getter without "get" (or "is").
 */
public class ConfigurationsPropertiesImpl extends AbstractConfigurationsImpl {

	public static final String CONFIG_FOLDER_PROPERTY = "dif.config.dir";

	/**
	 * Read on every call, so a change to the system property applies to the next file access.
	 */
	public static File getConfigurationsFolder() {
		return new File(System.getProperty(CONFIG_FOLDER_PROPERTY, "config"));
	}

	private static File getFile(String configID) {
		return new File(getConfigurationsFolder(), configID + ".properties");
	}

	private static synchronized Properties load(String configID) throws ConfigurationException {
		Properties properties = new Properties();
		File file = getFile(configID);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				throw new ConfigurationException("Could not read the configuration " + file, e);
			}
		}
		return properties;
	}

	private static synchronized void store(String configID, Properties properties) throws ConfigurationException {
		File file = getFile(configID);
		// Creates the folder when needed. Properties.store rewrites the whole file, so comments
		// and key order in the existing file are not kept.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new ConfigurationException("Could not write the configuration " + file, e);
		}
	}

	/**
	 * Both annotations are required before a bean can be read or written by class alone.
	 */
	private static String getConfigID(Class<?> beanClass) throws ConfigurationException {
		ConfigID configID = beanClass.getAnnotation(ConfigID.class);
		if (configID == null)
			throw new ConfigurationException(beanClass.getName() + " has no @ConfigID");
		return configID.value();
	}

	private static String getSectionID(Class<?> beanClass) throws ConfigurationException {
		ConfigSectionID sectionID = beanClass.getAnnotation(ConfigSectionID.class);
		if (sectionID == null)
			throw new ConfigurationException(beanClass.getName() + " has no @ConfigSectionID");
		return sectionID.value();
	}

	/**
	 * @return the setting's name when the method is a getter of a setting, else null
	 */
	private static String getSettingName(Method method) {
		// Leaves out static getters, methods with parameters, Object's getClass and @ConfigIgnore
		// methods. That is why getKeystore and getInstance in DigitalCertificateConfiguration are
		// never treated as settings.
		if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
				|| method.getDeclaringClass() == Object.class || method.isAnnotationPresent(ConfigIgnore.class))
			return null;
		String name = method.getName();
		// The case is kept as written, so getSMTPServer maps to the key "<section>.SMTPServer". An
		// "is" prefix counts only for boolean returns.
		if (name.startsWith("get") && name.length() > 3)
			return name.substring(3);
		if (name.startsWith("is") && name.length() > 2
				&& (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class))
			return name.substring(2);
		return null;
	}

	/**
	 * getMethods includes inherited public methods. The first non-static, one-parameter method
	 * with the name is taken.
	 */
	private static Method getSetter(Class<?> beanClass, String settingName) {
		String setterName = "set" + settingName;
		for (Method method : beanClass.getMethods())
			if (method.getName().equals(setterName) && method.getParameterCount() == 1
					&& !Modifier.isStatic(method.getModifiers()))
				return method;
		return null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type) {
		// String and Object setters get the raw text, blanks included. Every other type gets null
		// for a blank value.
		if (type == String.class || type == Object.class)
			return value;
		if (StringUtils.isBlank(value))
			return null;
		value = value.trim();
		// Any text other than "true" (case ignored) becomes false. Bad numbers raise
		// NumberFormatException, an IllegalArgumentException that readConfiguration wraps in a
		// ConfigurationException.
		if (type == Boolean.class || type == boolean.class)
			return Boolean.valueOf(value);
		if (type == Integer.class || type == int.class)
			return Integer.valueOf(value);
		if (type == Long.class || type == long.class)
			return Long.valueOf(value);
		if (type == Double.class || type == double.class)
			return Double.valueOf(value);
		if (type == Float.class || type == float.class)
			return Float.valueOf(value);
		// Matches the constant's name or toString with case ignored, so "html" gives
		// MailType.HTML. The valueOf fallback raises IllegalArgumentException for an unknown
		// value.
		if (type.isEnum()) {
			for (Object constant : type.getEnumConstants())
				if (((Enum) constant).name().equalsIgnoreCase(value) || constant.toString().equalsIgnoreCase(value))
					return constant;
			return Enum.valueOf((Class<Enum>) type, value);
		}
		throw new IllegalArgumentException("No conversion to " + type.getName());
	}

	private static String toStoredValue(Object value) {
		// Enums are stored by name so that convert reads them back. Everything else uses toString.
		return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
	}

	public <T> T readConfiguration(Class<T> beanClass) throws ConfigurationException {
		return readConfiguration(getConfigID(beanClass), getSectionID(beanClass), beanClass);
	}

	public <T> T readConfiguration(String configID, String sectionPath, Class<T> beanClass) throws ConfigurationException {
		Properties stored = readConfiguration(configID, sectionPath);
		try {
			T bean = beanClass.getDeclaredConstructor().newInstance();
			for (Method getter : beanClass.getMethods()) {
				String settingName = getSettingName(getter);
				Method setter = settingName == null ? null : getSetter(beanClass, settingName);
				if (setter == null)
					continue;
				String value = stored.getProperty(settingName);
				// The default applies only when the key is absent. A stored empty value for a
				// Boolean setting converts to null and is set as null, not the "false" default.
				if (value == null && getter.isAnnotationPresent(ConfigDefault.class))
					value = getter.getAnnotation(ConfigDefault.class).value();
				if (value != null) {
					Object converted = convert(value, setter.getParameterTypes()[0]);
					// Passing null to a primitive setter would make invoke fail, so that setter is
					// skipped and the field keeps its Java default.
					if (converted != null || !setter.getParameterTypes()[0].isPrimitive())
						setter.invoke(bean, converted);
				}
			}
			return bean;
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			throw new ConfigurationException("Could not read the configuration " + beanClass.getName(), e);
		}
	}

	public Properties readConfiguration(String configID, String sectionID) throws ConfigurationException {
		String prefix = sectionID + ".";
		Properties result = new Properties();
		for (Map.Entry<Object, Object> entry : load(configID).entrySet()) {
			String key = entry.getKey().toString();
			// Keeps only direct children of the section. With section "S", the key "S.Path"
			// becomes "Path", while "S.A.B" is dropped. The dot search starts after the prefix, so
			// a section id containing dots still works.
			if (key.startsWith(prefix) && key.indexOf('.', prefix.length()) < 0)
				result.setProperty(key.substring(prefix.length()), entry.getValue().toString());
		}
		return result;
	}

	public void writeConfiguration(Object bean) throws ConfigurationException {
		writeConfiguration(getConfigID(bean.getClass()), getSectionID(bean.getClass()), bean);
	}

	/**
	 * Only settings that have both a getter and a setter are written. A null value removes its
	 * key, so the next read falls back to the default.
	 */
	public synchronized void writeConfiguration(String configID, String sectionPath, Object bean) throws ConfigurationException {
		Properties properties = load(configID);
		try {
			for (Method getter : bean.getClass().getMethods()) {
				String settingName = getSettingName(getter);
				if (settingName == null || getSetter(bean.getClass(), settingName) == null)
					continue;
				Object value = getter.invoke(bean);
				if (value == null)
					properties.remove(sectionPath + "." + settingName);
				else
					properties.setProperty(sectionPath + "." + settingName, toStoredValue(value));
			}
		} catch (ReflectiveOperationException e) {
			throw new ConfigurationException("Could not write the configuration " + bean.getClass().getName(), e);
		}
		store(configID, properties);
	}

	/**
	 * Map keys are setting names without the section. A null value removes the key.
	 */
	public synchronized void writeConfigurationFromMap(String configID, String sectionID, Map<String, String> values)
			throws ConfigurationException {
		Properties properties = load(configID);
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (entry.getValue() == null)
				properties.remove(sectionID + "." + entry.getKey());
			else
				properties.setProperty(sectionID + "." + entry.getKey(), entry.getValue());
		}
		store(configID, properties);
	}
}
