package util.date;

import java.util.Calendar;

/**
 * Stand-in for the academic-management system's date rules: its days of the week run from Monday,
 * 1, to Sunday, 7.
 */
public class AlratroNetDateUtil {

	/**
	 * @param calendarDay a day of {@link Calendar#DAY_OF_WEEK} (Sunday 1 to Saturday 7)
	 * @return the day in the academic-management numbering (Monday 1 to Sunday 7)
	 */
	public static Integer getAlratroNetDayOfWeek(int calendarDay) {
		return Integer.valueOf(calendarDay == Calendar.SUNDAY ? 7 : calendarDay - 1);
	}
}
