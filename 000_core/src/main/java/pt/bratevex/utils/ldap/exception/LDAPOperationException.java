package pt.bratevex.utils.ldap.exception;

/**
 * Raised when an operation on the LDAP directory fails: the server can't be reached, refuses the
 * operation or holds no such entry.
 */
public class LDAPOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public LDAPOperationException(String message) {
		super(message);
	}

	public LDAPOperationException(String message, Exception exception) {
		super(message, exception);
	}
}
