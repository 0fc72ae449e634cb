package pt.bratevex.utils.ldap;

import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

import pt.bratevex.log.ILogWrapper;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Users and groups of an LDAP directory, as one kind of directory server keeps them. A group is
 * known by its common name, a user by its login name; a user's parent group is its profile, and
 * membership of a group is held by the group. Absent values of a user or group read are given as
 * the non-available value. In attribute searches "*" is the wildcard.
 */
public interface ILDAPUtils {

	public void addGroup(LDAPGroup group) throws LDAPOperationException;

	public void addUser(LDAPUser user) throws LDAPOperationException;

	public void addUserToGroup(String groupID, String userID) throws LDAPOperationException;

	public void changePassword(String userID, String password) throws LDAPOperationException;

	/**
	 * @param searchSubTree true to count the groups in the whole subtree of the groups' DN, false
	 *            for its direct entries only
	 */
	public int countAllGroups(boolean searchSubTree) throws LDAPOperationException, NamingException;

	/**
	 * @return the number of groups that hold the user as a member
	 */
	public int countAllGroupsOfUser(String userID) throws LDAPOperationException, NamingException;

	public int countAllUsers() throws LDAPOperationException, NamingException;

	/**
	 * @return the number of users that are members of the group
	 */
	public int countAllUsers(String groupID) throws LDAPOperationException;

	/**
	 * @return the number of users that have every attribute value given
	 */
	public int countUsers(Map<String, String> attributes) throws LDAPOperationException;

	public Set<LDAPGroup> findAllGroups() throws LDAPOperationException;

	public Set<LDAPUser> findAllUsers() throws LDAPOperationException;

	/**
	 * @return the group with the common name, or null when there is none
	 */
	public LDAPGroup findGroupByCommonName(String commonName) throws LDAPOperationException;

	/**
	 * @throws LDAPOperationException also when there is no group with the DN
	 */
	public LDAPGroup findGroupByDistinguishedName(String distinguishedName) throws LDAPOperationException;

	/**
	 * @param page the page, from 1, of the groups ordered by common name
	 */
	public Set<LDAPGroup> findGroups(int rowsPerPage, int page) throws LDAPOperationException;

	public Set<LDAPGroup> findGroupsOfUser(String userID) throws LDAPOperationException;

	public Set<LDAPGroup> findGroupsOfUserPagination(String userID, int rowsPerPage, int page) throws LDAPOperationException;

	/**
	 * @return the user with the login name, or null when there is none
	 */
	public LDAPUser findUserByLogin(String loginName) throws LDAPOperationException;

	/**
	 * @param page the page, from 1, of the users ordered by login name
	 */
	public Set<LDAPUser> findUsers(int rowsPerPage, int page) throws LDAPOperationException;

	/**
	 * @return the users that have any of the attribute values given
	 */
	public Set<LDAPUser> findUsersByAnyAttribute(Map<String, String> attributes) throws LDAPOperationException;

	public Set<LDAPUser> findUsersByAttribute(String attribute, String value) throws LDAPOperationException;

	/**
	 * @return the users that have every attribute value given
	 */
	public Set<LDAPUser> findUsersByAttributes(Map<String, String> attributes) throws LDAPOperationException;

	public Set<LDAPUser> findUsersByAttributes(Map<String, String> attributes, int rowsPerPage, int page) throws LDAPOperationException;

	/**
	 * @return the members of the group that are users, by login name
	 */
	public Map<String, LDAPUser> findUsersInGroup(String groupID) throws LDAPOperationException;

	/**
	 * @return the groups whose parent group is the one with the DN
	 */
	public Set<LDAPGroup> getChildGroupsByDN(String distinguishedName) throws LDAPOperationException;

	public LDAPConfigurations getConfigurations() throws ConfigurationException;

	public String getGroupAttributeName();

	public String getMailAttributeName();

	public String getNameAttributeName();

	/**
	 * @return the value given for what a user or group read doesn't have
	 */
	public String getNonAvailableValue();

	public String getUserLoginAttributeName() throws LDAPOperationException;

	public String getUserParentGroupAttributeName();

	public boolean groupExists(String groupID) throws LDAPOperationException;

	/**
	 * @return true when the user can bind to the server with the password
	 */
	public boolean isIdentityValid(String userID, String password) throws LDAPOperationException;

	public boolean isReadOnly() throws LDAPOperationException;

	public boolean isUserInGroup(String groupID, String userID) throws LDAPOperationException;

	public void removeGroup(String groupID) throws LDAPOperationException;

	public void removeUser(String userID) throws LDAPOperationException;

	public void removeUserFromGroup(String groupID, String userID) throws LDAPOperationException;

	/**
	 * Forgets the configuration read, so that the next operation reads it again.
	 */
	public void resetConfigurations();

	public void setLogger(ILogWrapper logger);

	public void setUserAttribute(String userID, String attribute, String value) throws LDAPOperationException;

	public void updateGroup(LDAPGroup group, String groupID) throws LDAPOperationException;

	public void updateUser(LDAPUser user, String userID) throws LDAPOperationException;

	public boolean userExists(String userID) throws LDAPOperationException;
}
