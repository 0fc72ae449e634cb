/*
 * Keeps sessions in a concurrent map keyed by the channel's session ID, creating one on first use.
 * Logging in asks the authentication manager for the user and sets it on the session; logging out
 * clears the session but keeps it, and only closeSession forgets it.
 */
package pt.bratevex.dif.controller.security.managers.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.inject.Inject;
import com.google.inject.Provider;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.objects.DIFSession;
import pt.bratevex.dif.controller.security.managers.IAuthenticationManager;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.AuthenticationManagerException;

/**
 * Keeps the sessions in memory; logs users in through the authentication manager.
 */
public class SessionManagerImpl implements ISessionManager {

	// built when a user first logs in: keeping sessions needs no identity manager
	@Inject
	protected Provider<IAuthenticationManager> authenticationManager;

	/**
	 * Holds only DIFSession objects, which is why the casts below hold.
	 */
	private final Map<String, DIFSession> sessions = new ConcurrentHashMap<String, DIFSession>();

	public IDIFSession getSession(String sessionID) {
		// computeIfAbsent is atomic, so concurrent calls with one new ID share a single session.
		return this.sessions.computeIfAbsent(sessionID, DIFSession::new);
	}

	private IDIFSession logIn(String sessionID, IDIFUser user) {
		// Logging in to an unknown ID creates its session first.
		DIFSession session = (DIFSession) getSession(sessionID);
		session.setUser(user);
		return session;
	}

	public IDIFSession logIn(String sessionID, String userID, String password) throws AuthenticationManagerException {
		IDIFUser user = this.authenticationManager.get().authenticate(userID, password);
		// A null from authenticate, wrong password or missing user, becomes an exception, so the
		// session's user is never set to null here.
		if (user == null)
			throw new AuthenticationManagerException("Invalid user or password");
		return logIn(sessionID, user);
	}

	public IDIFSession logInNoPasswordValidation(String sessionID, String userID, String password)
			throws AuthenticationManagerException {
		// The password argument is not read; only the user's existence is checked.
		IDIFUser user = this.authenticationManager.get().getUser(userID);
		if (user == null)
			throw new AuthenticationManagerException("Unknown user " + userID);
		return logIn(sessionID, user);
	}

	public IDIFSession logOut(String sessionID) {
		DIFSession session = (DIFSession) getSession(sessionID);
		// Clears the user and attributes but leaves the session in the map under its ID.
		session.clear();
		return session;
	}

	public void closeSession(String sessionID) {
		// A later getSession with this ID builds a new, empty session.
		this.sessions.remove(sessionID);
	}
}
