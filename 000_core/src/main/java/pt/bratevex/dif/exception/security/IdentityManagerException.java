package pt.bratevex.dif.exception.security;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by an identity manager. A read-only exception tells that the identity store refused a
 * change.
 */
public class IdentityManagerException extends DIFException {

	private static final long serialVersionUID = 1L;

	private boolean readOnlyException = false;

	public IdentityManagerException(String message) {
		super(message);
	}

	public IdentityManagerException(Exception exception) {
		super(exception);
	}

	public IdentityManagerException(String message, Exception exception) {
		super(message, exception);
	}

	public boolean isReadOnlyException() {
		return this.readOnlyException;
	}

	public void setReadOnlyException(boolean readOnlyException) {
		this.readOnlyException = readOnlyException;
	}
}
