package tasks;

import java.util.HashMap;
import java.util.Map;

import controller.exceptions.DIFException;

/**
 * Stand-in for the older task framework's user: the details the identity manager gave the user at
 * login (such as "cd_funcionario"). An anonymous user has none.
 */
public class DIFUser {

	private final Map<String, String> details;

	/**
	 * @param details the user's details, or null for an anonymous user
	 */
	public DIFUser(Map<String, String> details) {
		this.details = details == null ? null : new HashMap<String, String>(details);
	}

	/**
	 * @return the detail, or null when the user has no such detail
	 * @throws DIFException when the user is anonymous
	 */
	public String getUserDetail(String name) throws DIFException {
		if (this.details == null)
			throw new DIFException("No authenticated user: the detail '" + name + "' is unknown.");
		return this.details.get(name);
	}
}
