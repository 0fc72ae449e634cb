package pt.bratevex.utils.common;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Helpers for dates. Dates are written as "dd-MM-yyyy", date-times as "dd-MM-yyyy HH:mm:ss" and
 * timestamps as "yyyy-MM-dd HH:mm:ss.SSS".
 */
public class DateUtils {

	private static final String DATE_FORMAT = "dd-MM-yyyy";

	private static final String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss";

	private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	private static final long MILLISECONDS_IN_A_DAY = 24L * 60 * 60 * 1000;

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	public static String dateToString(Date date) {
		return date == null ? null : new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	public static String simpleDateTimeToString(Date date) {
		return date == null ? null : new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
	}

	public static String dateToTimestampString(Date date) {
		return date == null ? null : new SimpleDateFormat(TIMESTAMP_FORMAT).format(date);
	}

	/**
	 * @return the date of a text written as {@link #dateToString(Date)} writes it, or null for a blank
	 *         text
	 * @throws ParseException when the text is no such date
	 */
	public static Date stringToDate(String value) throws ParseException {
		if (StringUtils.isBlank(value))
			return null;
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(value, position);
		if (date == null || position.getIndex() != value.length())
			throw new ParseException("Unparseable date: \"" + value + "\"",
					date == null ? position.getErrorIndex() : position.getIndex());
		return date;
	}

	/**
	 * @return the whole days from the first date to the second (negative when the second is earlier)
	 */
	public static Long getDateDiffInDays(Date from, Date to) {
		return (to.getTime() - from.getTime()) / MILLISECONDS_IN_A_DAY;
	}

	/**
	 * @return true when more than the given days have passed since the date
	 */
	public static boolean IsAfter(Date date, Long days) {
		return new Date().after(addDays(date, days.intValue()));
	}
}
