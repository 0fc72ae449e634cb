/*
 * Formatting methods all route through dateToString and parsing ones through stringToDate, so any
 * null text ends in a ParseException at offset 0.
 */
package util.dateutils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the older framework's date conversions, in the patterns of SimpleDateFormat. Texts
 * are read strictly: "31-02-2024" is no date.
 */
public class DateConverter {

	public static String timestampToString(Timestamp timestamp, String format) {
		return dateToString(timestamp, format);
	}

	public static String dateToString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	public static String longToString(long time, String format) {
		return dateToString(new Date(time), format);
	}

	public static Date stringToDate(String text, String format) throws ParseException {
		if (text == null)
			throw new ParseException("No date", 0);
		SimpleDateFormat parser = new SimpleDateFormat(format);
		parser.setLenient(false);
		return parser.parse(text);
	}

	public static Timestamp stringToTimestamp(String text, String format) throws ParseException {
		return new Timestamp(stringToDate(text, format).getTime());
	}

	/**
	 * @return the time, in milliseconds, of the text
	 */
	public static long stringToLong(String text, String format) throws ParseException {
		return stringToDate(text, format).getTime();
	}

	public static Date addDays(Date date, Integer days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days.intValue());
		return calendar.getTime();
	}
}
