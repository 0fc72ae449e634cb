package pt.bratevex.dif.identity.repository;

import pt.bratevex.dif.exception.security.IdentityManagerException;

/**
 * Raised by the identity manager in the database when the DIF repository fails it.
 */
public class IdentityManagerDBException extends IdentityManagerException {

	private static final long serialVersionUID = 1L;

	public IdentityManagerDBException(Exception exception) {
		super(exception);
	}

	public IdentityManagerDBException(String reason) {
		super(reason);
	}
}
