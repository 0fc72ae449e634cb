/*
 * Serializable holder for the outcome of processing an event: a state, an optional exception, a
 * message, a business result and a result date kept as text. Callers fill it through the
 * two-argument constructor or the setters. It renders itself through ObjectFormatter, which
 * toString uses in text form.
 */
package pt.bratevex.dif.events.model;

import java.io.Serializable;
import java.util.List;

import pt.bratevex.dif.utils.IObjectFormatter;
import pt.bratevex.dif.utils.ObjectFormatter;

/**
 * This object represents the Event Result. It contains an exception and information regarding the result of the
 * event handler processing.
 */
public class EventResult<T> implements Serializable, IObjectFormatter {

	private static final long serialVersionUID = 1L;

	/** The business result. */
	private String businessResult;

	/** The exception. */
	private Exception exception;

	/** The result date. */
	private String resultDate;

	/** The message. */
	private String resultMessage;

	/** The state. */
	private EventState state;

	/**
	 * Sets only the exception and state; the business result, date and message stay null until
	 * set.
	 */
	public EventResult(Exception exception, EventState state) {

		this.exception = exception;
		this.state = state;
	}

	public EventResult() {

	}

	public String getBusinessResult() {

		return businessResult;
	}

	public void setBusinessResult(String businessResult) {

		this.businessResult = businessResult;
	}

	public Exception getException() {

		return exception;
	}

	public void setException(Exception exception) {

		this.exception = exception;
	}

	public String getResultDate() {

		return resultDate;
	}

	public void setResultDate(String resultDate) {

		this.resultDate = resultDate;
	}

	public String getResultMessage() {

		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {

		this.resultMessage = resultMessage;
	}

	public EventState getState() {

		return state;
	}

	public void setState(EventState state) {

		this.state = state;
	}

	/**
	 * Adds the five fields in a fixed order and skips any that are null, so an empty result yields
	 * a formatter with no items; dumpedObjects is passed unchanged to the formatter.
	 */
	public ObjectFormatter toObjectFormatter(ObjectFormatter.Format format, List<Object> dumpedObjects) {

		ObjectFormatter formatter = new ObjectFormatter(format, dumpedObjects);

		formatter.addItemIfNotNull("Business Result", getBusinessResult());
		formatter.addItemIfNotNull("Result Date", getResultDate());
		formatter.addItemIfNotNull("Exception", getException());
		formatter.addItemIfNotNull("Result Message", getResultMessage());
		formatter.addItemIfNotNull("State", getState());

		return formatter;
	}

	@Override
	public String toString() {

		// Passes null for the dumped-objects list.
		return toObjectFormatter(ObjectFormatter.Format.TEXT, null).getFormatedObject();
	}
}
