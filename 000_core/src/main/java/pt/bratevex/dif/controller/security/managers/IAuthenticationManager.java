package pt.bratevex.dif.controller.security.managers;

import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.AuthenticationManagerException;

/**
 * Authenticates the users of the program's sessions.
 */
public interface IAuthenticationManager {

	/**
	 * @return the user when the password is the user's, else null
	 */
	public IDIFUser authenticate(String userID, String password) throws AuthenticationManagerException;

	/**
	 * @return the user, for one authenticated elsewhere, or null when the identity manager doesn't know
	 *         the user
	 */
	public IDIFUser getUser(String userID) throws AuthenticationManagerException;
}
