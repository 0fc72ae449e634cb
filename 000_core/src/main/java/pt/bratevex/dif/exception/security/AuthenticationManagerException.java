package pt.bratevex.dif.exception.security;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by the framework; see the throws clauses of its callers.
 */
public class AuthenticationManagerException extends DIFException {

	private static final long serialVersionUID = 1L;

	public AuthenticationManagerException(String message) {
		super(message);
	}

	public AuthenticationManagerException(Exception exception) {
		super(exception);
	}

	public AuthenticationManagerException(String message, Exception exception) {
		super(message, exception);
	}
}
