/*
 * Collects named context values in insertion order and renders them under the message, one "name:
 * value" per line, with the cause last. For example, message "x" with context a=1 renders as
 * "x\na: 1". log writes that text at error level for ERROR and at warn for any other level.
 */
package pt.bratevex.dif.exception;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.log.LogLevel;

/**
 * An error of a business process, with the context values that explain it.
 */
public class BusinessException extends DIFException implements IContextException {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> exceptionContext = new LinkedHashMap<String, Object>();

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Exception exception) {
		super(message, exception);
	}

	/**
	 * Returns this so calls chain; a repeated name replaces the earlier value but keeps its first
	 * place in the rendering.
	 */
	public IContextException addToExceptionContext(String name, Object value) {
		this.exceptionContext.put(name, value);
		return this;
	}

	public String getRenderedExceptionContext() {
		// String.valueOf turns a null message into the text "null", where the StringBuilder
		// constructor would fail on null.
		StringBuilder result = new StringBuilder(String.valueOf(getMessage()));
		for (Map.Entry<String, Object> entry : this.exceptionContext.entrySet())
			result.append("\n").append(entry.getKey()).append(": ").append(entry.getValue());
		if (getCause() != null)
			result.append("\nCause: ").append(getCause());
		return result.toString();
	}

	public void log(LogLevel level) {
		if (level == LogLevel.ERROR)
			DIFLogger.getLogger().error(getRenderedExceptionContext());
		else
			DIFLogger.getLogger().warn(getRenderedExceptionContext());
	}
}
