/*
 * Checked exception of an authorization manager; it has no message-only constructor, so it is
 * always built with a cause argument.
 */
package pt.bratevex.dif.exception.security;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by an authorization manager.
 */
public class AuthorizationManagerException extends DIFException {

	private static final long serialVersionUID = 1L;

	public AuthorizationManagerException(Exception exception) {
		super(exception);
	}

	public AuthorizationManagerException(String message, Exception exception) {
		super(message, exception);
	}
}
