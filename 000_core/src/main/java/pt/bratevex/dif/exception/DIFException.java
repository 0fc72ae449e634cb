/*
 * Checked exception that BusinessException, ControllerException and the framework's other
 * exceptions extend; each constructor hands on the message, the cause or both to Exception.
 */
package pt.bratevex.dif.exception;

/**
 * Base of the framework's checked exceptions.
 */
public class DIFException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFException(String message) {
		super(message);
	}

	public DIFException(Exception exception) {
		super(exception);
	}

	public DIFException(String message, Exception exception) {
		super(message, exception);
	}
}
