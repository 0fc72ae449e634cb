package pt.bratevex.dif.exception;

import pt.bratevex.log.LogLevel;

/**
 * An exception that carries named values of the context it was raised in.
 */
public interface IContextException {

	public IContextException addToExceptionContext(String name, Object value);

	/**
	 * Writes the exception with its context to the log, at the given level.
	 */
	public void log(LogLevel level);

	/**
	 * @return the message, the context values (one "name: value" per line) and the cause
	 */
	public String getRenderedExceptionContext();
}
