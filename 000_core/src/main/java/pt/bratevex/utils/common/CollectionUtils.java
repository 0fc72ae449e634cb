/*
 * Joins lists, sets and maps into delimited text and parses "key=value" lists back into ordered
 * maps. The methods keep no state.
 */
package pt.bratevex.utils.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers that turn collections into texts and back.
 */
public class CollectionUtils {

	/**
	 * String.valueOf writes null items as "null".
	 */
	public static String listToCommaSeparatedString(List<?> list) {
		List<String> values = new ArrayList<String>();
		for (Object item : list)
			values.add(String.valueOf(item));
		return listToSeparatedString(values, ",");
	}

	public static String listToSeparatedString(List<String> list, String separator) {
		return String.join(separator, list);
	}

	/**
	 * The joined order is the set's own iteration order.
	 */
	public static String setToCommaSeparatedString(Set<String> set) {
		return String.join(",", set);
	}

	/**
	 * @return the map of a "key=value,key=value" text, in its order
	 */
	public static Map<String, String> keyValueStringToMap(String keyValues) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (StringUtils.isBlank(keyValues))
			return result;
		// Splits at every comma and then at the first "=". For example, "a=1, b ,c=x=y" gives a=1,
		// b=b, c=x=y. An entry with no "=" maps to itself, values can't hold commas, and a
		// repeated key keeps its last value.
		for (String entry : keyValues.split(",")) {
			int separator = entry.indexOf('=');
			if (separator < 0)
				result.put(entry.trim(), entry.trim());
			else
				result.put(entry.substring(0, separator).trim(), entry.substring(separator + 1).trim());
		}
		return result;
	}

	/**
	 * Null keys or values are written as "null".
	 */
	public static String keyValueMapToString(Map<String, String> map, String entrySeparator, String keyValueSeparator) {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (result.length() > 0)
				result.append(entrySeparator);
			result.append(entry.getKey()).append(keyValueSeparator).append(entry.getValue());
		}
		return result.toString();
	}
}
