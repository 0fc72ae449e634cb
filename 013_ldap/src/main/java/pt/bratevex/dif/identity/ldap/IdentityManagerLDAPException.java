/*
 * Wraps LDAP failures as identity manager exceptions; both one-argument constructors delegate to
 * the two-argument one, which sets the read-only flag whenever the cause is an
 * LDAPOperationReadOnlyException.
 */
package pt.bratevex.dif.identity.ldap;

import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.utils.ldap.exception.LDAPOperationReadOnlyException;

public class IdentityManagerLDAPException extends IdentityManagerException {
	
	private static final long serialVersionUID = 1L;

	public IdentityManagerLDAPException (Exception exception) {
		// A null reason leaves only the wrapped exception to describe the failure.
		this (null, exception);
	}
	
	public IdentityManagerLDAPException (String reason) {
		this (reason, null);
	}
	
	public IdentityManagerLDAPException(String reason, Exception exception) {
		super(reason, exception);
		if (getCause() != null &&  getCause() instanceof LDAPOperationReadOnlyException) {
			super.setReadOnlyException(true);
		}
	}

}
