/*
 * Declares the store of users and groups that the security managers read.
 * AuthenticationManagerImpl checks a password with isIdentityValid and then loads the user with
 * getUser; AuthorizationManagerStaticImpl reads a user's groups with getUserGroups and climbs from
 * each group to its parents with getGroup. Most reads come both as a whole set and with a
 * Pagination argument, next to count methods. Writes add, update and remove users, groups,
 * memberships and user attributes. Almost every method declares IdentityManagerException, which
 * callers wrap in their own exceptions.
 */
package pt.bratevex.dif.controller.security.managers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.utils.Pagination;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * The program's users and groups: who they are, which groups they belong to and their attributes.
 * A group with no parent has the parent "N/A".
 */
public interface IIdentityManager {

	public void addGroup(IDIFGroup newGroup) throws IdentityManagerException;

	public void addUser(IDIFUser newUser) throws IdentityManagerException;

	public void addUserToGroup(String userID, String groupID) throws IdentityManagerException;

	public void changePassword(String userID, String newPassword) throws IdentityManagerException;

	/**
	 * Counts sit beside the listing methods, so a caller can learn a total before paging through
	 * getUsers or getGroups.
	 */
	public int countAllGroups() throws IdentityManagerException;

	public int countAllGroupsOfUser(String userID) throws IdentityManagerException;

	public int countAllUsers() throws IdentityManagerException;

	public int countAllUsers(String groupID) throws IdentityManagerException;

	public int countUsers(Map<String, String> attributes) throws IdentityManagerException;

	public List<String> gatherManagedAttributes() throws IdentityManagerException;

	public Set<IDIFGroup> getAllGroups() throws IdentityManagerException;

	public Set<IDIFUser> getAllUsers() throws IdentityManagerException;

	public String getExclusionCharaters() throws IdentityManagerException;

	/**
	 * A null result ends the parent walk of hasAccessGroup as if the group had no parent; an
	 * exception there becomes an AuthorizationManagerException.
	 */
	public IDIFGroup getGroup(String groupID) throws IdentityManagerException;

	public String getGroupAttributeName() throws IdentityManagerException;

	public Map<String, IDIFGroup> getGroupGroups(String parentGroupID) throws IdentityManagerException;

	public Map<String, IDIFUser> getGroupUsers(String groupID) throws IdentityManagerException;

	/**
	 * The Pagination argument selects which part of the groups is returned.
	 */
	public Set<IDIFGroup> getGroups(Pagination page) throws IdentityManagerException;

	public String getMailAttributeName() throws IdentityManagerException;

	public String getNameAttributeName() throws IdentityManagerException;

	/**
	 * AuthenticationManagerImpl returns this result as the authenticated user, so a null here
	 * makes SessionManagerImpl refuse a log-in even after isIdentityValid accepted the password.
	 */
	public IDIFUser getUser(String userID) throws IdentityManagerException;

	/**
	 * hasAccessUser reads only the values of this map and checks each group together with its
	 * parents; an exception here is logged there and the check ends denied.
	 */
	public Map<String, IDIFGroup> getUserGroups(String userID) throws IdentityManagerException;

	public Set<String> getUserGroupsIDs(String userID) throws IdentityManagerException;

	public Map<String, IDIFGroup> getUserGroupsPagination(String userID, Pagination page) throws IdentityManagerException;

	public Set<String> getUserIDsInGroup(String groupID) throws IdentityManagerException;

	public String getUserLoginAttributeName() throws IdentityManagerException;

	public String getUserParentGroupAttributeName() throws IdentityManagerException;

	public Set<IDIFUser> getUsers(Pagination page) throws IdentityManagerException;

	public Set<IDIFUser> getUsersByAnyAttribute(Map<String, String> attributes) throws IdentityManagerException;

	public Set<IDIFUser> getUsersByAttribute(String attribute, String value) throws IdentityManagerException;

	public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes) throws IdentityManagerException;

	public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes, Pagination page) throws IdentityManagerException;

	public Set<IDIFUser> getUsersByEmail(String email) throws IdentityManagerException;

	public boolean groupExists(String groupID) throws IdentityManagerException;

	/**
	 * A false result makes authenticate return null without calling getUser; an exception becomes
	 * an AuthenticationManagerException naming the user.
	 */
	public boolean isIdentityValid(String userID, String password) throws IdentityManagerException;

	public boolean isReadOnly() throws IdentityManagerException;

	/**
	 * Declares ConfigurationException as well, as updateGroup does, so callers must handle both.
	 */
	public boolean isSaveParameterValuesOnlyIfEmpty() throws IdentityManagerException, ConfigurationException;

	public boolean isUserInGroup(String userID, String groupID) throws IdentityManagerException;

	public void persistUserAttribute(String userID, String attributeID, Object attributeValue) throws IdentityManagerException;

	public void persistUserAttributes(String userID, Map<String, Object> attributes) throws IdentityManagerException;

	public void removeGroup(String groupID) throws IdentityManagerException;

	public void removeUser(String userID) throws IdentityManagerException;

	public void removeUserFromGroup(String userID, String groupID) throws IdentityManagerException;

	/**
	 * Unlike every other method here it declares no checked exception.
	 */
	public void resetIdentityManager();

	public void updateGroup(IDIFGroup existingGroup) throws IdentityManagerException, ConfigurationException;

	/**
	 * The user ID is passed apart from the user object holding the new values.
	 */
	public void updateUser(IDIFUser existingUser, String userID) throws IdentityManagerException;

	public void updateUserAttribute(String userID, String attributeID, Object attributeValue) throws IdentityManagerException;

	public void updateUserAttributes(String userID, Map<String, Object> attributes) throws IdentityManagerException;

	public boolean userExists(String userID) throws IdentityManagerException;
}
