package util;

/**
 * Stand-in for the older framework's number checks.
 */
public class NumberUtil {

	/**
	 * @return whether the text is a whole number, with an optional sign
	 */
	public static boolean isNumber(String text) {
		return text != null && text.trim().matches("[+-]?\\d+");
	}
}
