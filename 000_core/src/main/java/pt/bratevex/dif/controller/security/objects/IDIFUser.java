package pt.bratevex.dif.controller.security.objects;

import java.util.Collection;
import java.util.Map;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * A user of the program. The profile is the ID of the user's main group.
 */
public interface IDIFUser {

	public String getID();

	public void setID(String id);

	public String getName();

	public void setName(String name);

	public String getNick();

	public void setNick(String nick);

	public String getEmail();

	public void setEmail(String email);

	public String getProfileID();

	public void setProfileID(String profileID);

	public void setPassword(String password);

	public boolean isDefault();

	public void setDefault(boolean isDefault);

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	/**
	 * @return the user's other attributes, by name
	 */
	public CaseInsensitiveHashMap<Object> getAttributes();

	/**
	 * @return the names of attributes to remove from the identity store at the next update
	 */
	public Collection<String> getAttributesToRemove();

	/**
	 * Sets the user's attributes as the identity store holds them.
	 */
	public void initializeAttributes(Map<String, Object> attributes);

	/**
	 * Forgets the data kept of the user, so that it is read again from the identity manager.
	 */
	public void cleanCache();

	/**
	 * Reads the user's data again from the program's identity manager.
	 */
	public void refresh() throws IdentityManagerException;

	/**
	 * @return true when the program's authorization manager lets the user access the entity
	 */
	public boolean canAccess(Entity entityType, String entityID);
}
