/*
 * Holds three access lists in memory: public grants keyed by entity, and user and group grants as
 * sets per ID. Grants build an ACLEntry and pass it to a protected add step; revokes remove a
 * plain grant but only disable a default one, so the entry stays and a later default grant for the
 * same public entity or group is refused. Reads and changes of each map are made while holding
 * that map's own monitor. Access checks fall through from public grants to the user's own grants
 * to each of the user's groups and their parents, read through the identity manager.
 */
package pt.bratevex.dif.controller.security.managers.impl;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.inject.Inject;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.ACLEntry;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.exception.security.AuthorizationManagerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * Keeps the grants in memory. Subclasses keep them elsewhere too, through the protected add,
 * delete and disable steps, which every grant and revoke goes through.
 */
public class AuthorizationManagerStaticImpl implements IAuthorizationManager {

	/**
	 * Used by the access checks to read a user's groups and each group's parent.
	 */
	protected IIdentityManager identityManager;

	protected IDEMManager demManager;

	private final Map<String, Set<ACLEntry>> groupAccessControlList = new HashMap<String, Set<ACLEntry>>();

	/**
	 * Keyed by getEntityKey, one grant per entity.
	 */
	private final Map<String, ACLEntry> publicAccessControlList = new HashMap<String, ACLEntry>();

	private final Map<String, Set<ACLEntry>> userAccessControlList = new HashMap<String, Set<ACLEntry>>();

	@Inject
	public AuthorizationManagerStaticImpl(IIdentityManager identityManager, IDEMManager demManager) {
		this.identityManager = identityManager;
		this.demManager = demManager;
	}

	/**
	 * Joins the entity type's string form and the lowercased ID, so IDs differing only in case
	 * share one public grant; a null ID gives a key ending in ":null".
	 */
	private static String getEntityKey(Entity entityType, String entityID) {
		return entityType + ":" + (entityID == null ? null : entityID.toLowerCase());
	}

	private static ACLEntry createEntry(Entity entityType, String entityID, boolean isDefault) {
		ACLEntry entry = new ACLEntry();
		entry.setEntityType(entityType);
		entry.setEntityID(entityID);
		entry.setDefault(isDefault);
		return entry;
	}

	/**
	 * Returns the first entry isForEntity matches, or null when the set is null or nothing
	 * matches, so callers pass map lookups straight in.
	 */
	private static ACLEntry findEntry(Set<ACLEntry> entries, Entity entityType, String entityID) {
		if (entries != null)
			for (ACLEntry entry : entries)
				if (entry.isForEntity(entityType, entityID))
					return entry;
		return null;
	}

	/**
	 * An absent grant counts as no access.
	 */
	private static boolean isEnabled(ACLEntry entry) {
		return entry != null && entry.isEnabled();
	}

	/**
	 * Keeps a group's grant. An existing grant of the group to the same entity is replaced only when
	 * asked to.
	 */
	protected boolean addACLEntryToGroup(ACLEntry entry, boolean overrideIfExistant) throws AuthorizationManagerException {
		synchronized (this.groupAccessControlList) {
			// The group's set is created here even when the grant is then refused, leaving an
			// empty set under the group ID.
			Set<ACLEntry> entries = this.groupAccessControlList.computeIfAbsent(entry.getGroupID(),
					id -> new LinkedHashSet<ACLEntry>());
			ACLEntry existing = findEntry(entries, entry.getEntityType(), entry.getEntityID());
			if (existing != null) {
				// A default grant arrives with overrideIfExistant false and stops here, keeping
				// the existing grant, disabled or not.
				if (!overrideIfExistant)
					return false;
				entries.remove(existing);
			}
			return entries.add(entry);
		}
	}

	protected boolean addACLEntryToPublic(ACLEntry entry) throws AuthorizationManagerException {
		synchronized (this.publicAccessControlList) {
			// A grant to the same key replaces the earlier one, default or not.
			this.publicAccessControlList.put(getEntityKey(entry.getEntityType(), entry.getEntityID()), entry);
			return true;
		}
	}

	protected boolean addACLEntryToUser(ACLEntry entry) throws AuthorizationManagerException {
		synchronized (this.userAccessControlList) {
			Set<ACLEntry> entries = this.userAccessControlList.computeIfAbsent(entry.getUserID(),
					id -> new LinkedHashSet<ACLEntry>());
			// Unlike the group step this always replaces an existing grant to the same entity;
			// when there is none, remove(null) changes nothing.
			entries.remove(findEntry(entries, entry.getEntityType(), entry.getEntityID()));
			return entries.add(entry);
		}
	}

	/**
	 * Removes a group's grant.
	 */
	protected boolean deleteGroup(String groupID, ACLEntry entry) {
		synchronized (this.groupAccessControlList) {
			Set<ACLEntry> entries = this.groupAccessControlList.get(groupID);
			// False when the group has no set or the entry is not in it.
			return entries != null && entries.remove(entry);
		}
	}

	/**
	 * Disables a group's default grant.
	 */
	protected boolean disableGroup(String groupID, ACLEntry existentEntry, ACLEntry entryToDisable) {
		// Disables the grant in place, so it keeps its slot in the group's set and still blocks
		// later default grants.
		existentEntry.setEnabled(false);
		return true;
	}

	public boolean grantAccessToPublic(Entity entityType, String entityID) throws AuthorizationManagerException {
		ACLEntry entry = createEntry(entityType, entityID, false);
		entry.setPublicAccess();
		return addACLEntryToPublic(entry);
	}

	public boolean grantDefaultAccessToPublic(Entity entityType, String entityID) throws AuthorizationManagerException {
		ACLEntry entry = createEntry(entityType, entityID, true);
		entry.setPublicAccess();
		// addACLEntryToPublic re-enters the same monitor, so the check and the put happen as one
		// step; any grant under the key, even a disabled default one, makes this return false.
		synchronized (this.publicAccessControlList) {
			if (this.publicAccessControlList.containsKey(getEntityKey(entityType, entityID)))
				return false;
			return addACLEntryToPublic(entry);
		}
	}

	public boolean grantAccessToUser(String userID, Entity entityType, String entityID) throws AuthorizationManagerException {
		ACLEntry entry = createEntry(entityType, entityID, false);
		entry.setUserID(userID);
		// Replaces any earlier grant of the user to the entity, including a disabled default one.
		return addACLEntryToUser(entry);
	}

	public boolean grantAccessToGroup(String groupID, Entity entityType, String entityID) throws AuthorizationManagerException {
		ACLEntry entry = createEntry(entityType, entityID, false);
		entry.setGroupID(groupID);
		// True lets this plain grant replace an existing one, including a disabled default.
		return addACLEntryToGroup(entry, true);
	}

	/**
	 * A default grant leaves an existing grant of the group to the entity as it is (a disabled one
	 * stays disabled).
	 */
	public boolean grantDefaultAccessToGroup(String groupID, Entity entityType, String entityID)
			throws AuthorizationManagerException {
		ACLEntry entry = createEntry(entityType, entityID, true);
		entry.setGroupID(groupID);
		return addACLEntryToGroup(entry, false);
	}

	public boolean revokeAccessFromPublic(Entity entityType, String entityID) {
		synchronized (this.publicAccessControlList) {
			String key = getEntityKey(entityType, entityID);
			ACLEntry existing = this.publicAccessControlList.get(key);
			if (existing == null)
				return false;
			// A default grant stays but disabled, so grantDefaultAccessToPublic later finds the
			// key and leaves it off; a plain one is removed, so a default grant can be added
			// afterwards.
			if (existing.isDefault())
				existing.setEnabled(false);
			else
				this.publicAccessControlList.remove(key);
			return true;
		}
	}

	public boolean revokeAccessFromUser(String userID, Entity entityType, String entityID) {
		synchronized (this.userAccessControlList) {
			Set<ACLEntry> entries = this.userAccessControlList.get(userID);
			ACLEntry existing = findEntry(entries, entityType, entityID);
			if (existing == null)
				return false;
			// Same rule as for public grants: default entries are disabled and kept, plain ones
			// removed.
			if (existing.isDefault())
				existing.setEnabled(false);
			else
				entries.remove(existing);
			return true;
		}
	}

	public boolean revokeAccessFromGroup(String groupID, Entity entityType, String entityID) {
		ACLEntry existing;
		synchronized (this.groupAccessControlList) {
			// Only the lookup is under the lock; the change then goes through disableGroup or
			// deleteGroup, the steps subclasses override.
			existing = findEntry(this.groupAccessControlList.get(groupID), entityType, entityID);
		}
		if (existing == null)
			return false;
		if (existing.isDefault()) {
			// A fresh default entry for the same group and entity is passed to disableGroup beside
			// the one kept in memory.
			ACLEntry entryToDisable = createEntry(entityType, entityID, true);
			entryToDisable.setGroupID(groupID);
			return disableGroup(groupID, existing, entryToDisable);
		}
		return deleteGroup(groupID, existing);
	}

	public boolean revokeAllAccessFromUser(String userID) {
		synchronized (this.userAccessControlList) {
			// Drops the user's whole set at once; true only when the user had one.
			return this.userAccessControlList.remove(userID) != null;
		}
	}

	public boolean revokeAllAccessFromGroup(String groupID) {
		Set<ACLEntry> entries;
		synchronized (this.groupAccessControlList) {
			// The set is taken out under the lock, then each of its entries is passed to
			// deleteGroup.
			entries = this.groupAccessControlList.remove(groupID);
		}
		if (entries == null)
			return false;
		for (ACLEntry entry : entries)
			deleteGroup(groupID, entry);
		return true;
	}

	public boolean hasAccessPublic(Entity entityType, String entityID) {
		Map<String, ACLEntry> entries = getPublicAccessControlList();
		synchronized (this.publicAccessControlList) {
			// A missing or disabled grant under the lowercased key gives false.
			return isEnabled(entries.get(getEntityKey(entityType, entityID)));
		}
	}

	public boolean hasAccessGroup(IDIFGroup group, Entity entityType, String entityID) throws AuthorizationManagerException {
		// Public access answers first, so no identity lookup is needed for a public entity.
		if (hasAccessPublic(entityType, entityID))
			return true;
		// Remembers checked group IDs, so a parent chain that loops stops: A with parent B and B
		// with parent A checks A, then B, then returns false.
		Set<String> visited = new java.util.HashSet<String>();
		Map<String, Set<ACLEntry>> groups = getGroupAccessControlList();
		try {
			while (group != null && visited.add(group.getID())) {
				synchronized (this.groupAccessControlList) {
					if (isEnabled(findEntry(groups.get(group.getID()), entityType, entityID)))
						return true;
				}
				String parentID = group.getParentGroupID();
				// A null or "N/A" parent, or a null group from getGroup, ends the walk; A with
				// parent B and B with parent "N/A" checks A, then B.
				group = parentID == null || "N/A".equals(parentID) ? null : this.identityManager.getGroup(parentID);
			}
		} catch (IdentityManagerException e) {
			throw new AuthorizationManagerException(e);
		}
		return false;
	}

	public boolean hasAccessUser(IDIFUser user, Entity entityType, String entityID) {
		if (hasAccessPublic(entityType, entityID))
			return true;
		// Without a user only public access counts.
		if (user == null)
			return false;
		Map<String, Set<ACLEntry>> users = getUserAccessControlList();
		synchronized (this.userAccessControlList) {
			// The user's own enabled grant answers before any group is read.
			if (isEnabled(findEntry(users.get(user.getID()), entityType, entityID)))
				return true;
		}
		try {
			// Each of the user's groups is checked with its parents; hasAccessGroup repeats the
			// public check, which is already false here.
			for (IDIFGroup group : this.identityManager.getUserGroups(user.getID()).values())
				if (hasAccessGroup(group, entityType, entityID))
					return true;
		} catch (IdentityManagerException | AuthorizationManagerException e) {
			// A failure to read the groups is logged and the check ends denied instead of
			// throwing.
			DIFLogger.getLogger().warn("Could not read the groups of " + user.getID() + ": " + e.getMessage());
		}
		return false;
	}

	/**
	 * The live map is returned; the access checks here read it only while holding its monitor.
	 */
	public Map<String, Set<ACLEntry>> getGroupAccessControlList() {
		return this.groupAccessControlList;
	}

	public Map<String, ACLEntry> getPublicAccessControlList() {
		return this.publicAccessControlList;
	}

	public Map<String, Set<ACLEntry>> getUserAccessControlList() {
		return this.userAccessControlList;
	}
}
