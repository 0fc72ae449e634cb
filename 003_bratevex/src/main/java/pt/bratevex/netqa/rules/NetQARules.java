package pt.bratevex.netqa.rules;

import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.netqa.rules.exceptions.NetQAException;

/**
 * The rules of what netQ@'s users may view and edit. A logged user views the sections about a
 * curricular unit; teachers, back-office users and administrators also view those about its
 * teaching; back-office users and administrators edit the unit's content.
 */
public class NetQARules {

	private static final NetQARules instance = new NetQARules();

	private NetQARules() {
	}

	public static NetQARules getInstance() {
		return instance;
	}

	/**
	 * @throws NetQAException when the user's groups can't be read
	 */
	public UCViewingRights getUCViewingRights(NetQAUser user) throws NetQAException {
		try {
			boolean staff = user.isAdministrator() || user.isBOUser();
			return new UCViewingRights(user.isLogged(), staff || user.isDocente(), staff);
		} catch (IdentityManagerException e) {
			throw new NetQAException("The user's groups could not be read: " + e.getMessage(), e);
		}
	}
}
