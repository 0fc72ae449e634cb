package pt.bratevex.utils.ldap.exception;

/**
 * Raised when a change is asked of a directory that the configuration declares read-only.
 */
public class LDAPOperationReadOnlyException extends LDAPOperationException {

	private static final long serialVersionUID = 1L;

	public LDAPOperationReadOnlyException(String message) {
		super(message);
	}
}
