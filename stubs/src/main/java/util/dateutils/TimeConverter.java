package util.dateutils;

/**
 * Stand-in for the older framework's conversion of a time of day or a duration, kept in minutes,
 * to its "HH:mm" text.
 */
public class TimeConverter {

	/**
	 * @return 570 as "09:30"
	 */
	public static String minutesToHoursString(int minutes) {
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * @param minutes a number of minutes
	 */
	public static String minutesToHoursString(String minutes) {
		return minutesToHoursString(Integer.parseInt(minutes.trim()));
	}
}
