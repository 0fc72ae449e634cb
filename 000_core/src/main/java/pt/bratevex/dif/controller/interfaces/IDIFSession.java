package pt.bratevex.dif.controller.interfaces;

import pt.bratevex.dif.controller.security.objects.IDIFUser;

/**
 * A user's session: its attributes and, once logged in, its user.
 */
public interface IDIFSession {

	public String getSessionID();

	public void addAttribute(String name, Object value);

	public Object getAttribute(String name);

	/**
	 * @return the logged in user, or null
	 */
	public IDIFUser getUser();

	public boolean isLogged();
}
