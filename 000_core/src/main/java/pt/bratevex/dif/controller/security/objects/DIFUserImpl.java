/*
 * Holds a user's fields and a case-insensitive attribute map, with a set of attribute names
 * waiting to be removed from the identity store. refresh reloads every field except the ID and
 * password from the identity manager registered in DIFIoCRegistry, and canAccess asks the
 * registered authorization manager. Both initializeAttributes and cleanCache replace the map and
 * empty the removal set, so any pending removals are dropped whenever the attributes are reset.
 */
package pt.bratevex.dif.controller.security.objects;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * A user of the program, as the identity managers give it.
 */
public class DIFUserImpl implements IDIFUser {

	private String id;

	private String name;

	private String nick;

	private String email;

	private String profileID;

	private String password;

	private boolean isDefault = false;

	private boolean enabled = true;

	/**
	 * Not final, because initializeAttributes and cleanCache replace it with a new map; a map
	 * obtained from getAttributes before either call no longer tracks this user.
	 */
	private CaseInsensitiveHashMap<Object> attributes = new CaseInsensitiveHashMap<Object>();

	/**
	 * Final and only ever cleared, so the collection returned by getAttributesToRemove stays the
	 * live set that callers add to.
	 */
	private final Set<String> attributesToRemove = new HashSet<String>();

	public String getID() {
		return this.id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return this.nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProfileID() {
		return this.profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public CaseInsensitiveHashMap<Object> getAttributes() {
		return this.attributes;
	}

	public Collection<String> getAttributesToRemove() {
		return this.attributesToRemove;
	}

	public void initializeAttributes(Map<String, Object> attributes) {
		// A new map rather than clear(), so a map obtained earlier, including one passed back in
		// as the argument, is left untouched; a null argument leaves the user with no attributes.
		this.attributes = new CaseInsensitiveHashMap<Object>();
		if (attributes != null)
			this.attributes.putAll(attributes);
		this.attributesToRemove.clear();
	}

	public void cleanCache() {
		this.attributes = new CaseInsensitiveHashMap<Object>();
		this.attributesToRemove.clear();
	}

	public void refresh() throws IdentityManagerException {
		// Looks the user up by this user's ID; when the manager knows no such user, the fields are
		// left as they were.
		IDIFUser stored = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class).getUser(this.id);
		if (stored != null) {
			this.name = stored.getName();
			this.nick = stored.getNick();
			this.email = stored.getEmail();
			this.profileID = stored.getProfileID();
			this.isDefault = stored.isDefault();
			this.enabled = stored.isEnabled();
			// Copies the stored attributes into a fresh map, so this user never shares its map
			// with the stored user.
			initializeAttributes(stored.getAttributes());
		}
	}

	public boolean canAccess(Entity entityType, String entityID) {
		return DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class).hasAccessUser(this, entityType,
				entityID);
	}

	@Override
	public String toString() {
		return "User " + this.id + " (" + this.name + ")";
	}
}
