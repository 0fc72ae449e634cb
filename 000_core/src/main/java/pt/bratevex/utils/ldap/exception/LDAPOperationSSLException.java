package pt.bratevex.utils.ldap.exception;

/**
 * Raised when the secure connection to the LDAP server can't be set up (the SSL handshake fails).
 */
public class LDAPOperationSSLException extends LDAPOperationException {

	private static final long serialVersionUID = 1L;

	public LDAPOperationSSLException(String message, Exception exception) {
		super(message, exception);
	}
}
