/*
 * Holds one session's ID, its attributes and its logged-in user; SessionManagerImpl sets the user
 * on log-in and calls clear on log-out, while the session object itself stays.
 */
package pt.bratevex.dif.controller.objects;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.objects.IDIFUser;

/**
 * A user's session, kept by the session manager under the channel's session ID.
 */
public class DIFSession implements IDIFSession {

	private final String sessionID;

	/**
	 * A ConcurrentHashMap accepts no null values, which is why addAttribute removes the name
	 * instead of storing null.
	 */
	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

	private IDIFUser user;

	public DIFSession(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getSessionID() {
		return this.sessionID;
	}

	public void addAttribute(String name, Object value) {
		// Passing null removes the attribute, so getAttribute then returns null as for a name
		// never set.
		if (value == null)
			this.attributes.remove(name);
		else
			this.attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return this.attributes.get(name);
	}

	public IDIFUser getUser() {
		return this.user;
	}

	public void setUser(IDIFUser user) {
		this.user = user;
	}

	public boolean isLogged() {
		// Logged means a user is set; clear turns this back to false.
		return this.user != null;
	}

	/**
	 * Forgets the user and the attributes.
	 */
	public void clear() {
		this.user = null;
		this.attributes.clear();
	}

	@Override
	public String toString() {
		return "Session " + this.sessionID + (this.user == null ? "" : " of " + this.user.getID());
	}
}
