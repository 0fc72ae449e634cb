package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.exception.security.AuthenticationManagerException;

/**
 * Keeps the program's sessions by the channel's session ID, and logs their users in and out.
 */
public interface ISessionManager {

	/**
	 * @return the session, created when the ID has none yet
	 */
	public IDIFSession getSession(String sessionID);

	/**
	 * Logs the user in, when the password is the user's.
	 *
	 * @throws AuthenticationManagerException when the user or the password is refused
	 */
	public IDIFSession logIn(String sessionID, String userID, String password) throws AuthenticationManagerException;

	/**
	 * Logs in a user authenticated elsewhere: the password is not compared.
	 *
	 * @throws AuthenticationManagerException when the user is unknown
	 */
	public IDIFSession logInNoPasswordValidation(String sessionID, String userID, String password)
			throws AuthenticationManagerException;

	/**
	 * Logs the user out and forgets the session's attributes.
	 */
	public IDIFSession logOut(String sessionID);

	/**
	 * Forgets the session, when its channel ends it.
	 */
	public void closeSession(String sessionID);
}
