package tasks;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the older task framework's request: the request parameters of one task run, read as
 * typed values, and the redirection the task asks for. A parameter that is missing, empty or not of
 * the type asked for reads as null. Dates are written "dd-MM-yyyy".
 */
public class DIFRequest {

	/** The form of the date parameters. */
	public static final String DATE_FORMAT = "dd-MM-yyyy";

	private final Map<String, String> parameters;

	private DIFRedirection redirection = null;

	public DIFRequest(Map<String, String> parameters) {
		this.parameters = new HashMap<String, String>(parameters);
	}

	public String getStringAttribute(String name) {
		return this.parameters.get(name);
	}

	public Integer getIntegerAttribute(String name) {
		String value = getValue(name);
		try {
			return value == null ? null : Integer.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * @return the parameter, or the default when it is missing or not a number
	 */
	public Integer getIntegerAttribute(String name, Integer defaultValue) {
		Integer value = getIntegerAttribute(name);
		return value == null ? defaultValue : value;
	}

	public Long getLongAttribute(String name) {
		String value = getValue(name);
		try {
			return value == null ? null : Long.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * @return "true" or "false" (in any case) as a Boolean, else null
	 */
	public Boolean getBooleanAttribute(String name) {
		String value = getValue(name);
		if ("true".equalsIgnoreCase(value))
			return Boolean.TRUE;
		if ("false".equalsIgnoreCase(value))
			return Boolean.FALSE;
		return null;
	}

	/**
	 * @return the day a "dd-MM-yyyy" parameter names, at midnight
	 */
	public Timestamp getTimestampAttribute(String name) {
		String value = getValue(name);
		if (value == null)
			return null;
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setLenient(false);
		try {
			return new Timestamp(format.parse(value).getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * @return a redirection to the task's own service, whose stage the task sets
	 */
	public DIFRedirection getDefaultRedirector() {
		return new DIFRedirection();
	}

	public void setRedirection(DIFRedirection redirection) {
		this.redirection = redirection;
	}

	/**
	 * @return the redirection the task asked for, or null
	 */
	public DIFRedirection getRedirection() {
		return this.redirection;
	}

	private String getValue(String name) {
		String value = this.parameters.get(name);
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}
}
