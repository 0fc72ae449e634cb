/*
 * Keeps users, passwords, groups and memberships in four in-memory maps keyed by ID, seeded by the
 * constructor. The methods the controller tests reach (adding users, groups and memberships, the
 * lookups and the password check) read and write those maps, and every other method throws
 * UnsupportedOperationException. A user's groups come from joining that user's set of group IDs
 * with the groups map, so a membership may name a group that was never added. Bound as a
 * singleton, one instance keeps everything startup adds for all later calls.
 */
package pt.bratevex.dif.controller.teststages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pt.bratevex.dif.controller.security.managers.impl.AbstractIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.utils.Pagination;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * The tests' identity manager: users, passwords, groups and memberships in memory, with the user
 * "admin" (password "secret", group "Administrators") and the user "guest" (password "guest").
 */
public class TestIdentityManager extends AbstractIdentityManager {

	/**
	 * Each writer here puts a user into this map and into passwords together, so both maps share
	 * their keys.
	 */
	private final Map<String, IDIFUser> users = new HashMap<String, IDIFUser>();

	/**
	 * Passwords by user ID, read by isIdentityValid; a user stored with a null password is never
	 * valid.
	 */
	private final Map<String, String> passwords = new HashMap<String, String>();

	/**
	 * Groups by ID; the constructor adds Administrators, and addGroup adds the rest.
	 */
	private final Map<String, IDIFGroup> groups = new HashMap<String, IDIFGroup>();

	/**
	 * User ID to the set of its group IDs; an ID with no entry has no groups.
	 */
	private final Map<String, Set<String>> memberships = new HashMap<String, Set<String>>();

	public TestIdentityManager() {
		DIFGroupImpl administrators = new DIFGroupImpl();
		administrators.setID("Administrators");
		this.groups.put("Administrators", administrators);
		// Each pair is ID then password: admin with secret, guest with guest.
		for (String[] user : new String[][] {{"admin", "secret"}, {"guest", "guest"}}) {
			DIFUserImpl newUser = new DIFUserImpl();
			newUser.setID(user[0]);
			newUser.setPassword(user[1]);
			this.users.put(user[0], newUser);
			this.passwords.put(user[0], user[1]);
		}
		// Only admin is put in Administrators; guest starts with no memberships.
		this.memberships.computeIfAbsent("admin", id -> new HashSet<String>()).add("Administrators");
	}

	public void addGroup(IDIFGroup newGroup) throws IdentityManagerException {
		// A group whose ID is already present replaces the old one.
		this.groups.put(newGroup.getID(), newGroup);
	}

	public void addUser(IDIFUser newUser) throws IdentityManagerException {
		this.users.put(newUser.getID(), newUser);
		// Takes the password through DIFUserImpl, so the user passed must be of that class.
		this.passwords.put(newUser.getID(), ((DIFUserImpl) newUser).getPassword());
	}

	public void addUserToGroup(String userID, String groupID) throws IdentityManagerException {
		// Checks neither the user nor the group; adding the same membership twice leaves one
		// entry, since it is a Set.
		this.memberships.computeIfAbsent(userID, id -> new HashSet<String>()).add(groupID);
	}

	public void changePassword(String userID, String newPassword) throws IdentityManagerException {
		// Like every other throwing member, this makes any path that reaches it fail with
		// UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	public int countAllGroups() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public int countAllGroupsOfUser(String userID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public int countAllUsers() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public int countAllUsers(String groupID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public int countUsers(Map<String, String> attributes) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public List<String> gatherManagedAttributes() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFGroup> getAllGroups() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getAllUsers() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public String getExclusionCharaters() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public IDIFGroup getGroup(String groupID) throws IdentityManagerException {
		// Returns null for an unknown ID, as getUser does.
		return this.groups.get(groupID);
	}

	public String getGroupAttributeName() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Map<String, IDIFGroup> getGroupGroups(String parentGroupID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Map<String, IDIFUser> getGroupUsers(String groupID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFGroup> getGroups(Pagination page) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public String getMailAttributeName() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public String getNameAttributeName() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public IDIFUser getUser(String userID) throws IdentityManagerException {
		return this.users.get(userID);
	}

	public Map<String, IDIFGroup> getUserGroups(String userID) throws IdentityManagerException {
		Map<String, IDIFGroup> result = new HashMap<String, IDIFGroup>();
		// getOrDefault with a fresh set reads without adding an entry, so an unknown user gets an
		// empty map; for admin the result is "Administrators" mapped to that group, and a
		// membership in a group never added maps to null.
		for (String groupID : this.memberships.getOrDefault(userID, new HashSet<String>()))
			result.put(groupID, this.groups.get(groupID));
		return result;
	}

	public Set<String> getUserGroupsIDs(String userID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Map<String, IDIFGroup> getUserGroupsPagination(String userID, Pagination page) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<String> getUserIDsInGroup(String groupID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public String getUserLoginAttributeName() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public String getUserParentGroupAttributeName() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getUsers(Pagination page) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getUsersByAnyAttribute(Map<String, String> attributes) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getUsersByAttribute(String attribute, String value) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes, Pagination page) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public Set<IDIFUser> getUsersByEmail(String email) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public boolean groupExists(String groupID) throws IdentityManagerException {
		// Looks only at groups, so a group named only in memberships counts as missing.
		return this.groups.containsKey(groupID);
	}

	public boolean isIdentityValid(String userID, String password) throws IdentityManagerException {
		// A null password or an unknown user gives false; admin with "secret" gives true, and
		// admin with "wrong" gives false.
		return password != null && password.equals(this.passwords.get(userID));
	}

	public boolean isReadOnly() throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public boolean isSaveParameterValuesOnlyIfEmpty() throws IdentityManagerException, ConfigurationException {
		throw new UnsupportedOperationException();
	}

	public boolean isUserInGroup(String userID, String groupID) throws IdentityManagerException {
		// Reads memberships only, so the group need not exist in groups.
		return this.memberships.getOrDefault(userID, new HashSet<String>()).contains(groupID);
	}

	public void persistUserAttribute(String userID, String attributeID, Object attributeValue) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void persistUserAttributes(String userID, Map<String, Object> attributes) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void removeGroup(String groupID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void removeUser(String userID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void removeUserFromGroup(String userID, String groupID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void resetIdentityManager() {
		throw new UnsupportedOperationException();
	}

	public void updateGroup(IDIFGroup existingGroup) throws IdentityManagerException, ConfigurationException {
		throw new UnsupportedOperationException();
	}

	public void updateUser(IDIFUser existingUser, String userID) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void updateUserAttribute(String userID, String attributeID, Object attributeValue) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public void updateUserAttributes(String userID, Map<String, Object> attributes) throws IdentityManagerException {
		throw new UnsupportedOperationException();
	}

	public boolean userExists(String userID) throws IdentityManagerException {
		// Checks users only; passwords holds the same keys for every user added here.
		return this.users.containsKey(userID);
	}
}
