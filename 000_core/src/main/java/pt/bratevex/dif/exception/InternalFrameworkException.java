package pt.bratevex.dif.exception;


/**
 * Raised by the framework; see the throws clauses of its callers.
 */
public class InternalFrameworkException extends DIFException {

	private static final long serialVersionUID = 1L;

	public InternalFrameworkException(String message) {
		super(message);
	}

	public InternalFrameworkException(Exception exception) {
		super(exception);
	}

	public InternalFrameworkException(String message, Exception exception) {
		super(message, exception);
	}
}
