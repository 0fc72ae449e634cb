package pt.bratevex.dif.exception.manager;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by the framework; see the throws clauses of its callers.
 */
public class RegistrationManagerException extends DIFException {

	private static final long serialVersionUID = 1L;

	public RegistrationManagerException(String message) {
		super(message);
	}

	public RegistrationManagerException(Exception exception) {
		super(exception);
	}

	public RegistrationManagerException(String message, Exception exception) {
		super(message, exception);
	}
}
