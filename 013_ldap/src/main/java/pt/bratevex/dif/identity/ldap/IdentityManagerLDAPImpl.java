/*
 * Adapts the framework's identity manager contract to an LDAP directory. Directory reads and
 * writes go through an ILDAPUtils implementation that is picked lazily from configuration, and the
 * code translates between the framework's user and group objects and the LDAP user and group
 * objects. Writes convert framework objects to LDAP objects before the call. Reads fetch LDAP
 * entries and convert them back, resolving each entry's parent group distinguished name to a group
 * ID. A static synchronized map, shared by all instances, caches these distinguished name to group
 * ID pairs; lookups, additions and listings fill it, and group removal trims it. LDAP operation
 * failures are rethrown as IdentityManagerLDAPException naming the user or group involved, and
 * removing a user or group also revokes its authorization entries.
 */
package pt.bratevex.dif.identity.ldap;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.impl.AbstractIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.Pagination;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ldap.ILDAPUtils;
import pt.bratevex.utils.ldap.LDAPConfigurations;
import pt.bratevex.utils.ldap.LDAPGroup;
import pt.bratevex.utils.ldap.LDAPUser;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Instances hold lazily loaded configuration and LDAP utilities, while the authorization manager
 * and the distinguished-name cache are static and shared across every instance.
 */
public class IdentityManagerLDAPImpl extends AbstractIdentityManager {

	public static final String						NAME					= "LDAP";

	/**
	 * Resolved once, when the class is loaded, from the IoC registry, so the registry must be able
	 * to supply an IAuthorizationManager before this class is first used; only removeGroup and
	 * removeUser call it.
	 */
	private static IAuthorizationManager			authorizationManager	= DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class);
	/**
	 * Key under which each converted user carries its LDAP distinguished name;
	 * persistUserAttribute skips this key, so the value never goes back to the server.
	 */
	private static String							DOMAIN_NAME_USER_ATTRIBUTE	= "domainName";

	/**
	 * Shared generator for the passwords assigned to users created without one.
	 */
	private static final SecureRandom				passwordRandom			= new SecureRandom();

	/**
	 * <p>
	 * Cache of the LDAP group DistinguishedName - DIF group ID correlation.
	 * </p>
	 */
	private static Map<String, String>				ldapGroupDNMappingCache			= Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * Holds this identity manager implementation configurations
	 */
	private IdentityManagerLDAPConfigurations	configurations			= null;

	/**
	 * Stores the ldap utils implementation registered on the application context
	 */
	private ILDAPUtils							ldapUtils				= null;

	/**
	 * Collaborators are resolved lazily through getConfigurations and getLDAPUtils, so
	 * construction does no directory or configuration access.
	 */
	public IdentityManagerLDAPImpl() {

	}

	/**
	 * The group is converted first, so a group without an ID fails before any write; after a
	 * successful add, its distinguished name is recorded against the group ID so later parent
	 * lookups can skip the server.
	 */
	public void addGroup(IDIFGroup newGroup) throws IdentityManagerException {
		try {
			LDAPGroup ldapGroup = convertFromDIFGroupToLDAPGroup(newGroup);
			getLDAPUtils().addGroup(ldapGroup);
			if (ldapGroup != null) {
				// Cache entries are always distinguished name to group ID, the same direction
				// every other writer of the cache uses.
				ldapGroupDNMappingCache.put(ldapGroup.getDistinguishedName(), newGroup.getID());
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Couldn't add group " + newGroup.getID() + " to LDAP server!", ldapOperationException);
		}
	}

	/**
	 * The password is read through DIFUserImpl, so any other IDIFUser implementation fails here
	 * with ClassCastException.
	 */
	public void addUser(IDIFUser newUser) throws IdentityManagerException {
		try {
			//a user without password gets a randomly generated one
			if (((DIFUserImpl) newUser).getPassword() == null) {
				// The generated password is set on the caller's object, so the caller can read it
				// after the call returns.
				newUser.setPassword(generateRandomPassword());
			}
			getLDAPUtils().addUser(convertFromDIFUserToLDAPUser(newUser));
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Couldn't add user to LDAP server! " + ldapOperationException.getMessage(), ldapOperationException);
		}
	}

	/**
	 * Draws 130 random bits and prints them in base 32 (digits 0-9 and a-v), giving at most 26
	 * characters since 26 × 5 = 130; the string is shorter when the leading digits come out zero.
	 */
	private static String generateRandomPassword() {
		return new BigInteger(130, passwordRandom).toString(32);
	}

	public void addUserToGroup(String userID, String groupID) throws IdentityManagerException {
		try {
			// The LDAP utilities take the group ID first and the user ID second, the reverse of
			// this method's parameters.
			getLDAPUtils().addUserToGroup(groupID, userID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Coud not add user " + userID + " to group " + groupID + "!", ldapOperationException);
		}
	}

	/**
	 * The new password is handed to the LDAP utilities unchanged; no check on its content happens
	 * in this class.
	 */
	public void changePassword(String userID, String newPassword) throws IdentityManagerException {
		try {
			getLDAPUtils().changePassword(userID, newPassword);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not change password for user " + userID + "!", ldapOperationException);
		}
	}
	
	/**
	 * Builds an LDAP group whose common name is the group ID; name, description and parent are
	 * copied only when set. The parent ID becomes a distinguished name through a server lookup and
	 * stays null when no group has that common name.
	 */
	private LDAPGroup convertFromDIFGroupToLDAPGroup(IDIFGroup difGroup) throws IdentityManagerException {
		LDAPGroup ldapGroup = new LDAPGroup();
		if (difGroup.getID() != null) {
			//use the DIF group ID as the LDAP commonName
			ldapGroup.setCommonName(difGroup.getID());
		} else {
			throw new IdentityManagerLDAPException("Group has no ID! The ID is needed to serve as LDAP cn...");
		}

		if (difGroup.getName() != null) {
			ldapGroup.setName(difGroup.getName());
		}

		if (difGroup.getParentGroupID() != null) {
			ldapGroup.setParentGroupDN(getParentGroupDNFromProfileID(difGroup.getParentGroupID()));
		}

		if (difGroup.getDescription() != null) {
			ldapGroup.setDescription(difGroup.getDescription());
		}

		return ldapGroup;
	}
	
	/**
	 * Builds an LDAP user in which the ID serves as both login and user name. The profile ID is
	 * resolved on the server to the parent group's distinguished name, and every user gets the
	 * fixed description "DIF2 user".
	 */
	private LDAPUser convertFromDIFUserToLDAPUser(IDIFUser difUser) throws IdentityManagerException {
		LDAPUser ldapUser = new LDAPUser();
		if (difUser.getID() != null) {
			ldapUser.setLoginName(difUser.getID());
			// The name is copied here even when null, and it is copied again as the given name
			// below only when it is non-null.
			ldapUser.setName(difUser.getName());
			ldapUser.setUserName(difUser.getID());
		} else {
			throw new IdentityManagerLDAPException("User has no ID! The ID is needed to serve as LDAP login...");
		}

		if (difUser.getProfileID() != null) {
			ldapUser.setParentGroupDN(getParentGroupDNFromProfileID(difUser.getProfileID()));
		}

		if (difUser.getNick() != null) {
			ldapUser.setDisplayName(difUser.getNick());
		}

		if (difUser.getName() != null) {
			ldapUser.setGivenName(difUser.getName());
		}

		// The DIFUserImpl cast applies to every caller of this conversion, including updateUser,
		// not just addUser.
		if (((DIFUserImpl) difUser).getPassword() != null) {
			ldapUser.setPassword(((DIFUserImpl) difUser).getPassword());
		}

		if (difUser.getEmail() != null) {
			ldapUser.setEmail(difUser.getEmail());
		}

		ldapUser.setDescription("DIF2 user");

		Map<String, Object> attributes = difUser.getAttributes();
		if (attributes != null && attributes.size() > 0) {
			for (String attributeName : attributes.keySet()) {
				// Each value is sent as its toString() text; for example, an Integer 42 is stored
				// as "42".
				ldapUser.setParameter(attributeName, attributes.get(attributeName).toString());
			}
		}
		//removes the attributes that are present in the user ldap but not on dif user.
		for(String attributeName:difUser.getAttributesToRemove()){
			// Runs after the copy above, so a name that appears both in the attributes and in the
			// removal list ends up removed.
			ldapUser.removeParameter(attributeName);
		}
		return ldapUser;
	}

	/**
	 * Returns null for null input. The group ID comes from the common name, and the parent ID
	 * comes from the parent's distinguished name, found first in the shared cache and otherwise
	 * through one server lookup whose result is then cached.
	 */
	private IDIFGroup convertFromLDAPGroupToDIFGroup(LDAPGroup ldapGroup) throws IdentityManagerException {
		IDIFGroup difGroup = null;

		if (ldapGroup != null) {
			difGroup = new DIFGroupImpl();
			//commonName holds the group ID
			if (ldapGroup.getCommonName() != null) {
				difGroup.setID(ldapGroup.getCommonName());
			}

			if (ldapGroup.getName() != null) {
				difGroup.setName(ldapGroup.getName());
			}

			// Placeholder kept when the entry has no parent or its parent cannot be read; getGroup
			// treats this same value as "no group".
			difGroup.setParentGroupID("N/A");
			try {
				//ignore if value is returned as "N/A", meaning parent group was not specified
				if (ldapGroup.getParentGroupDN() != null && !ldapGroup.getParentGroupDN().equals("N/A")) {
					String groupCN = null;
					//check first on the cache table for the related group distinguished name mapping
					if (ldapGroupDNMappingCache.containsKey(ldapGroup.getParentGroupDN())) {
						groupCN = ldapGroupDNMappingCache.get(ldapGroup.getParentGroupDN());
					} else {
						// On a cache miss, the parent is fetched by distinguished name and only
						// its common name is kept.
						groupCN = getLDAPUtils().findGroupByDistinguishedName(ldapGroup.getParentGroupDN()).getCommonName();
						//In the case the group is not in the cache map, will add it for future use.
						ldapGroupDNMappingCache.put(ldapGroup.getParentGroupDN(), groupCN);
					}
					difGroup.setParentGroupID(groupCN);
				}
			}
			catch (LDAPOperationException ldapOperationException) {
				// A failed parent lookup is logged and does not stop the conversion, so the group
				// is returned with parent "N/A".
				DIFLogger.getLogger().warn("Could not access parent group \"" + ldapGroup.getParentGroupDN() + "\", of the group \"" + ldapGroup.getCommonName() + "\"! Exception: " + ldapOperationException.getMessage());
			}

			if (ldapGroup.getDescription() != null) {
				difGroup.setDescription(ldapGroup.getDescription());
			}
		}

		return difGroup;
	}

	/**
	 * Returns null for null input. The login name becomes both the ID and the nick, and the
	 * profile ID comes from the parent group's distinguished name through the shared cache or a
	 * server lookup.
	 */
	private IDIFUser convertFromLDAPUserToDIFUser(LDAPUser ldapUser) throws IdentityManagerException {
		IDIFUser difUser = null;

		if (ldapUser != null) {
			difUser = new DIFUserImpl();
			if (ldapUser.getLoginName() != null) {
				difUser.setID(ldapUser.getLoginName());
			}

			try {
				// The "N/A" placeholder is compared literally here, while the name fields below
				// are compared with the utilities' own non-available value.
				if (ldapUser.getParentGroupDN() != null && !"N/A".equals(ldapUser.getParentGroupDN())) {
					//check first on the cache table for the related group distinguished name mapping
					if (ldapGroupDNMappingCache.containsKey(ldapUser.getParentGroupDN())) {
						difUser.setProfileID(ldapGroupDNMappingCache.get(ldapUser.getParentGroupDN()));
					} else {
						// The whole parent entry is converted only to read its ID, and that
						// conversion can trigger a further lookup for the parent's own parent.
						String profileID = convertFromLDAPGroupToDIFGroup(getLDAPUtils().findGroupByDistinguishedName(ldapUser.getParentGroupDN())).getID();
						difUser.setProfileID(profileID);
						//In the case the profile is not in the cache map, will add it for future use.
						ldapGroupDNMappingCache.put(ldapUser.getParentGroupDN(), profileID);
					}
				}
			}
			catch (LDAPOperationException ldapOperationException) {
				// As with groups, a failed profile lookup only logs a warning and leaves the
				// profile ID unset.
				DIFLogger.getLogger().warn("Could not access profile group \"" + ldapUser.getParentGroupDN() + "\", of the user \"" + ldapUser.getLoginName() + "\"! Exception: " + ldapOperationException.getMessage());
			}

			if (ldapUser.getLoginName() != null) {
				difUser.setNick(ldapUser.getLoginName());
			}

			// Reads the ldapUtils field directly instead of going through getLDAPUtils; every
			// caller in this class calls getLDAPUtils before reaching this conversion, which sets
			// the field.
			if (ldapUser.getGivenName() != null && !ldapUser.getGivenName().equals(ldapUtils.getNonAvailableValue())) {
				difUser.setName(ldapUser.getGivenName());
			}

			//use the display name when no name was set or when it is longer than the given name
			if (ldapUser.getDisplayName() != null && !ldapUser.getDisplayName().equals(ldapUtils.getNonAvailableValue()) && (StringUtils.isBlank(difUser.getName()) || difUser.getName().length() < ldapUser.getDisplayName().length())) {
				// Example: a 3-character given name and a 9-character display name yield the
				// display name; when the lengths are equal, the given name is kept because the
				// test is strictly shorter.
				difUser.setName(ldapUser.getDisplayName());
			}

			// The password field is copied exactly as the LDAP utilities return it.
			if (ldapUser.getPassword() != null) {
				difUser.setPassword(ldapUser.getPassword());
			}

			if (ldapUser.getEmail() != null) {
				difUser.setEmail(ldapUser.getEmail());
			}

			Map<String, String> parameters = ldapUser.getParameters();
			Map<String, Object> difAttributes = new HashMap<String, Object>();
			// Entries are copied into a new map, so the framework user does not share the LDAP
			// user's parameter map.
			difAttributes.putAll(parameters);
			// Added after the parameters, so it overrides any parameter that uses the same key.
			difAttributes.put(DOMAIN_NAME_USER_ATTRIBUTE, ldapUser.getDistinguishedName());

			difUser.initializeAttributes(difAttributes);
		}

		return difUser;
	}

	public int countAllGroups() throws IdentityManagerException {
		try {
			return getLDAPUtils().countAllGroups(true);
		}
		catch (LDAPOperationException op) {
			// Operation failures and naming failures are both wrapped with the same message.
			throw new IdentityManagerLDAPException("Could not count all groups: ", op);
		} catch (NamingException e) {
			throw new IdentityManagerLDAPException("Could not count all groups: ", e);
		}
	}

	/**
	 * Counts the profile group as one membership on top of the server's count: a user with a
	 * profile and two other groups gives 1 + 2 = 3. The user is fetched first, so this makes two
	 * calls to the LDAP utilities.
	 */
	public int countAllGroupsOfUser(String userId) throws IdentityManagerException {
		try {
			int result = 0;
			IDIFUser user = getUser(userId);
			if (user.getProfileID() != null)
				result++;
			result += getLDAPUtils().countAllGroupsOfUser(userId);
			return result;
		}
		catch (NamingException ne) {
			throw new IdentityManagerLDAPException("Could not retrieve information for user " + userId + "!", ne);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not retrieve information for user " + userId + "!", ldapOperationException);
		}
	}

	public int countAllUsers() throws IdentityManagerException {
		try {
			return getLDAPUtils().countAllUsers();
		} catch (LDAPOperationException op) {
			throw new IdentityManagerLDAPException("Could not count all users: ", op);
		}
		 catch (NamingException ne) {
		    	throw new IdentityManagerLDAPException("Could not count all users: ", ne);
		    }
	}

	public int countAllUsers(String groupID) throws IdentityManagerException {
		try {
			return getLDAPUtils().countAllUsers(groupID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not count the users of group " + groupID + "! " + ldapOperationException.getMessage(), ldapOperationException);
		}
	}

	/**
	 * The attribute map is passed through as is, without the % to * rewrite that the user search
	 * methods apply.
	 */
	public int countUsers(Map<String, String> attributes) throws IdentityManagerException {
		try {
			return getLDAPUtils().countUsers(attributes);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not retrieve counting for users with attributes " + attributes + "!", ldapOperationException);
		}
	}

	/**
	 * Reads the LDAP configuration from the registry and returns the keys of its attribute
	 * mapping, copied into a new list so callers can change the list without touching the
	 * configuration.
	 */
	public List<String> gatherManagedAttributes() throws IdentityManagerException {
		LDAPConfigurations ldapconfig = null;
		try {
			ldapconfig = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(LDAPConfigurations.class);
		}
		catch (ConfigurationException e) {
	    	throw new IdentityManagerException(e);
		}
		
		try {
			List<String> result = new ArrayList<String>(ldapconfig.getAttributesMapping().keySet());
			return result;
		}
		catch (ConfigurationException e) {
			throw new IdentityManagerException(e);
		}
	}

	/**
	 * Each conversion may fetch a parent group on a cache miss, so a listing can cost one extra
	 * server call per parent that is not yet cached.
	 */
	public Set<IDIFGroup> getAllGroups() throws IdentityManagerException {
		Set<LDAPGroup> ldapGroups = null;
		Set<IDIFGroup> result = null;
		try {
			ldapGroups = getLDAPUtils().findAllGroups();
			result = new HashSet<IDIFGroup>();
			for (LDAPGroup g : ldapGroups) {
				result.add(convertFromLDAPGroupToDIFGroup(g));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get all groups from LDAP: ", ldapOperationException);
		}
        return result;
    }
	
	/**
	 * Same pattern as getAllGroups; each user conversion may fetch its profile group when the
	 * parent distinguished name is not cached yet.
	 */
	public Set<IDIFUser> getAllUsers() throws IdentityManagerException {
		Set<LDAPUser> ldapUsers = null;
		Set<IDIFUser> result = null;
		try {
			ldapUsers = getLDAPUtils().findAllUsers();
			result = new HashSet<IDIFUser>();
			for (LDAPUser u : ldapUsers) {
				result.add(convertFromLDAPUserToDIFUser(u));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get all users from LDAP: ", ldapOperationException);
		}
        return result;
    }
	
	/**
	 * Reads the configuration once and keeps it until resetIdentityManager clears the field.
	 */
	protected IdentityManagerLDAPConfigurations getConfigurations() throws IdentityManagerException {
		if (configurations == null) {
			try {
				IConfigurations config = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
				configurations = config.readConfiguration(IdentityManagerLDAPConfigurations.class);
			}
			catch (ConfigurationException e) {
				throw new IdentityManagerException(e);
			}
		}
		
		return configurations;
	}

	/**
	 * Configuration failures are wrapped in IdentityManagerException here, whereas
	 * isSaveParameterValuesOnlyIfEmpty lets ConfigurationException through.
	 */
	public String getExclusionCharaters() throws IdentityManagerException {
		try {
			return getLDAPUtils().getConfigurations().getExclusionCharaters();
		}
		catch (ConfigurationException e) {
	    	throw new IdentityManagerException(e);
		}
	}
	
	/**
	 * Null and the "N/A" placeholder both mean "no group" and return null without contacting the
	 * server, so a parent ID produced by the group conversion can be passed straight in.
	 */
	public IDIFGroup getGroup(String groupID) throws IdentityManagerException {
		if (groupID == null || "N/A".equals(groupID)) {
			return null;
		}
		
		try {
			LDAPGroup ldapGroup = getLDAPUtils().findGroupByCommonName(groupID);
			IDIFGroup difGroup = convertFromLDAPGroupToDIFGroup(ldapGroup);
			if (difGroup != null) {
				// Records the fetched group in the shared cache so that later conversions of its
				// children can skip the server.
				ldapGroupDNMappingCache.put(ldapGroup.getDistinguishedName(), difGroup.getID());
			}
			return difGroup;
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not fetch data for group " + groupID + "!", ldapOperationException);
		}
	}
	
	public String getGroupAttributeName() throws IdentityManagerException {
		return getLDAPUtils().getGroupAttributeName();
	}
	
    /**
     * The parent ID is first turned into a distinguished name by a common-name lookup, and then
     * the groups under that name are fetched; the result is keyed by each child's group ID.
     */
    public Map<String, IDIFGroup> getGroupGroups(String parentGroupID) throws IdentityManagerException {
    	Set<LDAPGroup> childGroups = null;
		try {
			childGroups = getLDAPUtils().getChildGroupsByDN(getParentGroupDNFromProfileID(parentGroupID));
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not access LDAP server to find child groups of group with ID: " + parentGroupID + "!", ldapOperationException);
		}
		Map<String, IDIFGroup> childGroupsMap = new HashMap<String, IDIFGroup>(childGroups.size());
		for (LDAPGroup group : childGroups) {
			IDIFGroup difGroup = convertFromLDAPGroupToDIFGroup(group);
			childGroupsMap.put(difGroup.getID(), difGroup);
		}
		return childGroupsMap;
    }
    
    /**
     * The result keeps the keys of the map returned by findUsersInGroup, and only the values are
     * converted.
     */
    public Map<String, IDIFUser> getGroupUsers(String groupID) throws IdentityManagerException {
    	Map<String, IDIFUser> difUsers = new HashMap<String, IDIFUser>();
    	Map<String, LDAPUser> ldapUsers = null;
		try {
			ldapUsers = getLDAPUtils().findUsersInGroup(groupID);
		}
		catch (LDAPOperationException ldapOperationException) {
			// This wrap adds no message of its own, unlike the others in this class.
			throw new IdentityManagerLDAPException(ldapOperationException);
		}
		for (String userID : ldapUsers.keySet()) {
			difUsers.put(userID, convertFromLDAPUserToDIFUser(ldapUsers.get(userID)));
		}
		return difUsers;
    }
	
	/**
	 * Rows per page and page number go to the LDAP utilities as given, so page must not be null.
	 */
	public Set<IDIFGroup> getGroups(Pagination page) throws IdentityManagerException {
		Set<LDAPGroup> ldapGroups = null;
		Set<IDIFGroup> result = null;
		try {
			ldapGroups = getLDAPUtils().findGroups(page.getRowsPerPage(), page.getPage());
			result = new HashSet<IDIFGroup>();
			for (LDAPGroup g : ldapGroups) {
				result.add(convertFromLDAPGroupToDIFGroup(g));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not retrieve subset of groups (" + page.getRowsPerPage() + " rows per page, " + page.getPage() + " page)", ldapOperationException);
		}
        return result;
    }
	
	/**
	 * Picks the utilities implementation once, from the configured type, and fetches it from the
	 * registry by that type's tag. The field stays set until resetIdentityManager, but the logger
	 * is reassigned on every call.
	 */
	public ILDAPUtils getLDAPUtils() throws IdentityManagerException {
		if (ldapUtils == null) {
			if (LDAPUtilsImplementation.AD.equals(getConfigurations().getLdapUtilsImplementation())) {
				ldapUtils = DIFIoCRegistry.getRegistry().getImplementation(ILDAPUtils.class, LDAPUtilsImplementation.AD.getIdTag());
			} else if (LDAPUtilsImplementation.OPEN_LDAP.equals(getConfigurations().getLdapUtilsImplementation())) {
				ldapUtils = DIFIoCRegistry.getRegistry().getImplementation(ILDAPUtils.class, LDAPUtilsImplementation.OPEN_LDAP.getIdTag());
			} else if (LDAPUtilsImplementation.OID.equals(getConfigurations().getLdapUtilsImplementation())) {
				// Configuring this type fails on first use with an unchecked exception rather than
				// IdentityManagerException.
				throw new RuntimeException("Oracle OID LDAP Utils implementation is not supported on this version! ");
			}
		}
		ldapUtils.setLogger(DIFLogger.getLogger());
		return ldapUtils;
	}
	
	public String getMailAttributeName() throws IdentityManagerException {
    	return getLDAPUtils().getMailAttributeName();
    }
	
	public String getNameAttributeName() throws IdentityManagerException {
		return getLDAPUtils().getNameAttributeName();
	}
	
	/**
	 * Turns a group ID into the distinguished name of the group whose common name equals that ID,
	 * and returns null when the server has no such group. The shared cache is not used here
	 * because it maps the other way round.
	 */
	private final String getParentGroupDNFromProfileID(String profileID) throws IdentityManagerException {
		String result = null;
		try {
			LDAPGroup group = getLDAPUtils().findGroupByCommonName(profileID);
			if (group != null) {
				result = group.getDistinguishedName();
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not fetch parent group for profile ID: " + profileID, ldapOperationException);
		}
		return result;
	}
	
	/**
	 * The conversion also fills in the profile ID, which may take one extra group lookup.
	 */
	public IDIFUser getUser(String userID) throws IdentityManagerException {
		try {
			return convertFromLDAPUserToDIFUser(getLDAPUtils().findUserByLogin(userID));
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not fetch data for user " + userID + "!", ldapOperationException);
		}
	}
	
	/**
	 * Collects the profile group first and then every group the server lists for the user, keyed
	 * by group ID; a listed group with the same ID as the profile replaces it. Returns an empty
	 * map when getUser returns null.
	 */
	public Map<String, IDIFGroup> getUserGroups(String userID) throws IdentityManagerException {
		Map<String, IDIFGroup> groupsOfUser = new HashMap<String, IDIFGroup>();
		IDIFGroup difGroup = null;
		try {
			IDIFUser user = getUser(userID);
			if (user != null) {
				if (user.getProfileID() != null) {
					IDIFGroup profile = getGroup(user.getProfileID());
					if (profile != null) {
						groupsOfUser.put(profile.getID(), profile);
					}
				}
				for (LDAPGroup ldapGroup : getLDAPUtils().findGroupsOfUser(userID)) {
					difGroup = convertFromLDAPGroupToDIFGroup(ldapGroup);
					if (difGroup != null) {
						groupsOfUser.put(difGroup.getID(), difGroup);
						ldapGroupDNMappingCache.put(ldapGroup.getDistinguishedName(), difGroup.getID());
					}
				}
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get groups of user " + userID, ldapOperationException);
		}
		return groupsOfUser;
	}

	/**
	 * The key set belongs to a map built fresh by getUserGroups, so it is not tied to any stored
	 * state.
	 */
	public Set<String> getUserGroupsIDs(String userID) throws IdentityManagerException {
		return getUserGroups(userID).keySet();
	}
	
	/**
	 * Unlike getUserGroups, this does not add the profile group; only the page of groups returned
	 * by the server is converted and cached.
	 */
	public Map<String, IDIFGroup> getUserGroupsPagination(String userID, Pagination page) throws IdentityManagerException {
		Map<String, IDIFGroup> groupsOfUser = new HashMap<String, IDIFGroup>();
		IDIFGroup difGroup = null;
		try {
			int rowsPerPage = page.getRowsPerPage();
			for (LDAPGroup ldapGroup : getLDAPUtils().findGroupsOfUserPagination(userID, rowsPerPage, page.getPage())) {
				difGroup = convertFromLDAPGroupToDIFGroup(ldapGroup);
				if (difGroup != null) {
					groupsOfUser.put(difGroup.getID(), difGroup);
					ldapGroupDNMappingCache.put(ldapGroup.getDistinguishedName(), difGroup.getID());
				}
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get groups of user " + userID, ldapOperationException);
		}
		return groupsOfUser;
	}
	
	/**
	 * Built on getGroupUsers, so every member is fully converted even though only the IDs are
	 * returned.
	 */
	public Set<String> getUserIDsInGroup(String groupID) throws IdentityManagerException {
		return getGroupUsers(groupID).keySet();
	}
	
    public String getUserLoginAttributeName() throws IdentityManagerException {
    	try {
			return getLDAPUtils().getUserLoginAttributeName();
		}
		catch (LDAPOperationException e) {
			throw new IdentityManagerException(e);
		}
    }
    
    public String getUserParentGroupAttributeName() throws IdentityManagerException {
    	return getLDAPUtils().getUserParentGroupAttributeName();
    }
    
	/**
	 * Rows per page and page are passed through, and each returned user is converted as in
	 * getAllUsers.
	 */
	public Set<IDIFUser> getUsers(Pagination page) throws IdentityManagerException {
		Set<LDAPUser> ldapUsers = null;
		Set<IDIFUser> result = null;
		try {
			ldapUsers = getLDAPUtils().findUsers(page.getRowsPerPage(), page.getPage());
			result = new HashSet<IDIFUser>();
			for (LDAPUser u : ldapUsers) {
				result.add(convertFromLDAPUserToDIFUser(u));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get all users from LDAP: ", ldapOperationException);
		}
        return result;
    }

    @Override
    public Set<IDIFUser> getUsersByAnyAttribute(Map<String, String> attributes) throws IdentityManagerException {
    	// false selects findUsersByAnyAttribute of the LDAP utilities; the % rewrite happens in
    	// internalGetUsersByAttributes.
    	return internalGetUsersByAttributes(attributes, false);
    }

    @Override
    public Set<IDIFUser> getUsersByAttribute(String attribute, String value) throws IdentityManagerException {
    	//replacing % by * char, to enable % as the default LIKE wildcard
		value = value.replaceAll("\\%", "*");

		Set<IDIFUser> difUsers = new HashSet<IDIFUser>();
		try {
			// Example: the value "jo%" is searched as "jo*"; every % becomes *, and all other
			// characters are left as they are.
			for (LDAPUser ldapUser : getLDAPUtils().findUsersByAttribute(attribute, value)) {
				difUsers.add(convertFromLDAPUserToDIFUser(ldapUser));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not fetch data for users!", ldapOperationException);
		}
		return difUsers;
    }

    @Override
    public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes) throws IdentityManagerException {
    	// true selects findUsersByAttributes of the LDAP utilities.
    	return internalGetUsersByAttributes(attributes, true);
	}

    @Override
    public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes, Pagination page) throws IdentityManagerException {
    	//replacing % by * char, to enable % as the default LIKE wildcard
    	attributes = new HashMap<String, String>(attributes);
    	for (Map.Entry<String, String> entry : attributes.entrySet()) {
			// A copy of the caller's map is rewritten, so the caller's map is left as it was. For
			// example, "jo%" becomes "jo*".
			attributes.put(entry.getKey(), entry.getValue().replaceAll("\\%", "*"));
    	}

		Set<LDAPUser> ldapUsers = null;
		Set<IDIFUser> result = null;
		try {
			// Paging is applied by the LDAP utilities through the rows per page and page number.
			ldapUsers = getLDAPUtils().findUsersByAttributes(attributes, page.getRowsPerPage(), page.getPage());
			result = new HashSet<IDIFUser>();
			for (LDAPUser u : ldapUsers) {
				result.add(convertFromLDAPUserToDIFUser(u));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get all users from LDAP: ", ldapOperationException);
		}
        return result;
	}
	
    /**
     * Goes through getUsersByAttribute, so a % in the address also acts as a wildcard.
     */
    public Set<IDIFUser> getUsersByEmail(String value) throws IdentityManagerException {
		return getUsersByAttribute(getLDAPUtils().getMailAttributeName(), value);
    }
	
	public boolean groupExists(String groupID) throws IdentityManagerException {
		try {
			return getLDAPUtils().groupExists(groupID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not retrieve information for group " + groupID + "!", ldapOperationException);
		}
	}
	
	/**
	 * Shared by the two unpaged attribute searches. When allFields is true it calls
	 * findUsersByAttributes, otherwise findUsersByAnyAttribute, and each result is converted into
	 * a HashSet.
	 */
	private Set<IDIFUser> internalGetUsersByAttributes(Map<String, String> attributes, boolean allFields) throws IdentityManagerException {
		//replacing % by * char, to enable % as the default LIKE wildcard
		attributes = new HashMap<String, String>(attributes);
    	for (Map.Entry<String, String> entry : attributes.entrySet()) {
			// A copy of the caller's map is rewritten, turning each "%" into the LDAP "*" wildcard,
			// before the search.
			attributes.put(entry.getKey(), entry.getValue().replaceAll("\\%", "*"));
    	}

		Set<LDAPUser> ldapUsers = null;
		Set<IDIFUser> result = null;
		try {
			if (allFields) {
				ldapUsers = getLDAPUtils().findUsersByAttributes(attributes);
			} else {
				ldapUsers = getLDAPUtils().findUsersByAnyAttribute(attributes);
			}
			result = new HashSet<IDIFUser>();
			for (LDAPUser u : ldapUsers) {
				result.add(convertFromLDAPUserToDIFUser(u));
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not get all users from LDAP: ", ldapOperationException);
		}
		return result;
	}
	
	public boolean isIdentityValid(String userID, String suppliedPassword) throws IdentityManagerException {
		try {
			// The check is left entirely to the LDAP utilities; a server failure surfaces as an
			// exception, not as false.
			return getLDAPUtils().isIdentityValid(userID, suppliedPassword);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not verify identity of user " + userID + "!", ldapOperationException);
		}
	}
	
	public boolean isReadOnly() throws IdentityManagerException{
		try {
			return getLDAPUtils().isReadOnly();
		}
		catch (LDAPOperationException e) {
			throw new IdentityManagerException(e);
		}
	}

	public boolean isSaveParameterValuesOnlyIfEmpty() throws IdentityManagerException, ConfigurationException {
		
		// ConfigurationException is declared and propagates unwrapped.
		return getLDAPUtils().getConfigurations().getSaveParameterValuesOnlyIfEmpty();
	}
	
	public boolean isUserInGroup(String userID, String groupID) throws IdentityManagerException {
		try {
			// Arguments go to the utilities with the group first and the user second.
			return getLDAPUtils().isUserInGroup(groupID, userID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not check if user " + userID + " belongs to group " + groupID + "!", ldapOperationException);
		}
	}
	/**
	 * Persists a user attribute on the LDAP server. The domain name attribute is never written.
	 * 
	 * @param userID
	 * @param attributeID
	 * @param attributeValue
	 * @throws IdentityManagerException
	 */
	public synchronized void persistUserAttribute(String userID, String attributeID, Object attributeValue) throws IdentityManagerException {
		// The domainName key is skipped silently, with no exception. Any other value is sent as
		// its toString() text.
		if(!DOMAIN_NAME_USER_ATTRIBUTE.equals(attributeID)){
			try {
				getLDAPUtils().setUserAttribute(userID, attributeID, attributeValue.toString());
			}
			catch (LDAPOperationException ldapOperationException) {
				throw new IdentityManagerLDAPException("Could not update attribute with ID: " + attributeID + " with value : " + attributeValue + " for user with ID: " + userID + "!", ldapOperationException);
			}
		}
	}
	
	/**
	 * Each attribute goes through updateUserAttribute, which is synchronized on this instance, as
	 * a separate server write; a failure stops the loop, and the attributes already written stay
	 * saved.
	 */
	public void persistUserAttributes(String userID, Map<String, Object> attributes) throws IdentityManagerException {
		for (String attributeID : attributes.keySet()) {
			updateUserAttribute(userID, attributeID, attributes.get(attributeID));
		}
	}
	
	/**
	 * The group is looked up first because the cache is keyed by distinguished name, which is
	 * needed to remove its cache entry. A missing group makes the call do nothing, and
	 * authorization entries are revoked only after the directory removal succeeds.
	 */
	public void removeGroup(String groupID) throws IdentityManagerException {
		try {
			LDAPGroup ldapGroup = getLDAPUtils().findGroupByCommonName(groupID);
			if (ldapGroup != null) {
				getLDAPUtils().removeGroup(groupID);

				// remove all authorization profile items associated with this group ID
				authorizationManager.revokeAllAccessFromGroup(groupID);

				ldapGroupDNMappingCache.remove(ldapGroup.getDistinguishedName());
			}
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not remove group " + groupID + "!", ldapOperationException);
		}
	}
	
	/**
	 * Authorization entries are revoked only when the directory removal did not throw; users have
	 * no cache entries to clear.
	 */
	public void removeUser(String userID) throws IdentityManagerException {
		try {
			getLDAPUtils().removeUser(userID);

			// remove all authorization profile items associated with this user ID
			authorizationManager.revokeAllAccessFromUser(userID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not remove user " + userID + "!", ldapOperationException);
		}
	}
	
	public void removeUserFromGroup(String userID, String groupID) throws IdentityManagerException {
		try {
			getLDAPUtils().removeUserFromGroup(groupID, userID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not remove user " + userID + " from group " + groupID + "!", ldapOperationException);
		}
	}
	
	/**
	 * Clears the cached configuration and utilities, so the next call re-reads the configuration
	 * and may pick another implementation; the shared distinguished-name cache is left as it is.
	 */
	public void resetIdentityManager() {
		if (ldapUtils != null) {
			ldapUtils.resetConfigurations();
		}
		configurations = null;
		ldapUtils = null;
	}
	
	/**
	 * The conversion resolves the parent ID to a distinguished name before the update; the group's
	 * own ID is passed separately as the key of the entry to update.
	 */
	public void updateGroup(IDIFGroup existingGroup) throws IdentityManagerException, ConfigurationException {
		try {
			getLDAPUtils().updateGroup(convertFromDIFGroupToLDAPGroup(existingGroup), existingGroup.getID());
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not update group " + existingGroup.getID() + "!", ldapOperationException);
		}
	}
	
	/**
	 * userID names the entry to update and is passed separately from existingUser; the conversion
	 * also applies the user's removal list of attributes.
	 */
	public void updateUser(IDIFUser existingUser, String userID) throws IdentityManagerException {
		try {
			existingUser.cleanCache(); //need to erase this user from the cache so the data is refreshed from the LDAP server.
			getLDAPUtils().updateUser(convertFromDIFUserToLDAPUser(existingUser), userID);
			existingUser.refresh(); //now that the user has been updated on LDAP, refresh the user's data from the server
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not update user " + existingUser.getID() + "!", ldapOperationException);
		}
	}
	
	/**
	 * Synchronized on this instance, as are persistUserAttribute and updateUserAttributes, so
	 * attribute writes through these methods run one at a time per manager.
	 */
	public synchronized void updateUserAttribute(String userID, String attributeID, Object attributeValue) throws IdentityManagerException {
		persistUserAttribute(userID, attributeID, attributeValue);
	}
	
	public synchronized void updateUserAttributes(String userID, Map<String, Object> attributes) throws IdentityManagerException {
		persistUserAttributes(userID, attributes);
	}
	
	public boolean userExists(String userID) throws IdentityManagerException {
		try {
			// A null ID returns false without contacting the server.
			return userID == null ? false : getLDAPUtils().userExists(userID);
		}
		catch (LDAPOperationException ldapOperationException) {
			throw new IdentityManagerLDAPException("Could not retrieve information for user " + userID + "!", ldapOperationException);
		}
	}

}
