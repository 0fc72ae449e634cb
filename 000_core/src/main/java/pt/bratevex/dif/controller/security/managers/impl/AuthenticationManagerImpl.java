/*
 * Checks a user's password, or looks up a user logged in elsewhere, through the injected identity
 * manager, turning its failures into AuthenticationManagerException with the user ID in the
 * message.
 */
package pt.bratevex.dif.controller.security.managers.impl;

import com.google.inject.Inject;

import pt.bratevex.dif.controller.security.managers.IAuthenticationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.AuthenticationManagerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;

/**
 * Authenticates users against the program's identity manager.
 */
public class AuthenticationManagerImpl implements IAuthenticationManager {

	private final IIdentityManager identityManager;

	@Inject
	public AuthenticationManagerImpl(IIdentityManager identityManager) {
		this.identityManager = identityManager;
	}

	public IDIFUser authenticate(String userID, String password) throws AuthenticationManagerException {
		try {
			// getUser is called only after isIdentityValid accepts the password; even then it may
			// return null, and that null is returned as is.
			return this.identityManager.isIdentityValid(userID, password) ? this.identityManager.getUser(userID) : null;
		} catch (IdentityManagerException e) {
			// The identity manager's exception is kept as the cause.
			throw new AuthenticationManagerException("Could not authenticate " + userID, e);
		}
	}

	public IDIFUser getUser(String userID) throws AuthenticationManagerException {
		try {
			// No password is checked here; SessionManagerImpl uses this for users authenticated
			// elsewhere.
			return this.identityManager.getUser(userID);
		} catch (IdentityManagerException e) {
			throw new AuthenticationManagerException("Could not read the user " + userID, e);
		}
	}
}
