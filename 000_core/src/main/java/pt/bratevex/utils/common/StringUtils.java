package pt.bratevex.utils.common;

/**
 * Helpers for texts. Every method accepts null.
 */
public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	/**
	 * @return true for a non-empty text of digits only
	 */
	public static boolean isNumeric(String value) {
		if (isEmpty(value))
			return false;
		for (int i = 0; i < value.length(); i++)
			if (!Character.isDigit(value.charAt(i)))
				return false;
		return true;
	}

	public static boolean equals(String first, String second) {
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * @return the value, or the default when the value is null
	 */
	public static String nvl(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}

	/**
	 * @return the last characters of the value, at most the length given
	 */
	public static String right(String value, int length) {
		if (value == null || value.length() <= length)
			return value;
		return value.substring(value.length() - length);
	}

	public static String toLowerFirstChar(String value) {
		if (isEmpty(value))
			return value;
		return Character.toLowerCase(value.charAt(0)) + value.substring(1);
	}

	public static String toUpperFirstChar(String value) {
		if (isEmpty(value))
			return value;
		return Character.toUpperCase(value.charAt(0)) + value.substring(1);
	}
}
