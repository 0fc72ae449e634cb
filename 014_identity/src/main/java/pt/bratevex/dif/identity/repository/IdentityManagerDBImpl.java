/*
 * Keeps users, groups, group memberships and per-user attributes in database tables, implementing
 * the identity manager contract on the data sets of an IIdentityService taken from the IoC
 * registry. Public methods build queries on those data sets and pass each row through private
 * converters that turn Users and Groups entities into DIFUserImpl and DIFGroupImpl objects and
 * back. Passwords are encrypted on the way into the database and decrypted on the way out by one
 * encryptor, created lazily and shared by all instances. Attribute searches come from two private
 * query builders: one ANDs its conditions, the other ORs raw SQL fragments. Data and crypto
 * failures are mostly rethrown wrapped in IdentityManagerDBException.
 */
package pt.bratevex.dif.identity.repository;

import java.util.ArrayList;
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
import pt.bratevex.dif.dem.managers.impl.model.IIdentityService;
import pt.bratevex.dif.dem.managers.impl.model.data.Groups;
import pt.bratevex.dif.dem.managers.impl.model.data.UserAttributes;
import pt.bratevex.dif.dem.managers.impl.model.data.UserGroups;
import pt.bratevex.dif.dem.managers.impl.model.data.Users;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.ConditionOperator;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterSet;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.utils.Pagination;
import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;
import pt.bratevex.utils.crypto.IEncryptor;
import pt.bratevex.utils.crypto.exeption.CryptoException;
import pt.bratevex.utils.crypto.impl.EncryptorBase64Impl;

/**
 * Holds no per-call state; its only fields are the service reference and the static encryptor
 * objects.
 */
public class IdentityManagerDBImpl extends AbstractIdentityManager {
	/**
	 * Public name of this implementation, exposed as a constant for other code to read.
	 */
	public static final String NAME = "Database";

	/**
	 * Characters of the seed handed to the encryptor, joined into a String once when the class
	 * loads.
	 */
	private static final char[] hideInPlainSight = new char[] { 'c', 'h', 'a',
			'n', 'g', 'e', '-', 'm', 'e' };
	/**
	 * Seed passed to setSeed in getEncryptator; stored passwords decrypt only with the same seed
	 * they were encrypted with.
	 */
	private static final String variableToReturn = new String(hideInPlainSight);
	/**
	 * Shared by every instance. It stays null until the first getEncryptator call creates it under
	 * the class lock.
	 */
	private static IEncryptor encryptor = null;
	/**
	 * Resolved once per instance at construction; every data set used below comes from this
	 * service.
	 */
	IIdentityService identityService = DIFIoCRegistry
			.getRegistry().getImplementation(IIdentityService.class);

	/**
	 * Conversion runs first, so a group without an ID fails before the database is touched; a
	 * given parent ID is looked up as an entity during conversion.
	 */
	@Override
	public void addGroup(IDIFGroup newGroup) throws IdentityManagerException {
		Groups group = convertFromDIFGroupToDBGroup(newGroup);

		try {
			identityService.getGroupsDataSet().insert(group);
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void addUser(IDIFUser newUser) throws IdentityManagerException {
		// The password getter is read through a DIFUserImpl cast, so other IDIFUser
		// implementations fail here; a missing password is replaced by the literal default before
		// conversion encrypts it.
		if (((DIFUserImpl) newUser).getPassword() == null) {
			newUser.setPassword("password");
		}

		// Conversion may start from an existing row with the same ID, whose fields are then
		// overwritten before the insert.
		Users dbUser = convertFromDIFUserToDBUser(newUser);
		try {
			// Attributes are written after the insert and linked to the entity it returns, so each
			// attribute row references the persisted user.
			dbUser = identityService.getUsersDataSet().insert(dbUser);
			this.processFromDIFUserToDBUserAttributes(newUser, dbUser);
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void addUserToGroup(String userID, String groupID)
			throws IdentityManagerException {
		// Creates one UserGroups link row from the user and group entities loaded by their IDs.
		try {
			Users user = identityService.getUsersDataSet().get(userID);
			Groups group = identityService.getGroupsDataSet().get(
					groupID);
			UserGroups userGroups = new UserGroups();
			userGroups.setGroups(group);
			userGroups.setUsers(user);
			this.identityService.getUserGroupsDataSet().insert(userGroups);
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	/**
	 * Applies an EQUALS or LIKE filter if any wildcard chars are found.
	 * 
	 * @param filterSet
	 * @param field
	 * @param value
	 * @throws DataSetException
	 */
	protected FilterSet<?> applyEqualsOrLike(FilterSet<?> filterSet,
			String field, String value) throws DataSetException {
		// Worked cases: a blank value or 'john' gives EQUALS 'john'; 'jo*' turns '*' into '%' and
		// gives LIKE 'jo%'; 'jo%' gives LIKE 'jo%'.
		boolean equals = true;

		if (StringUtils.isNotBlank(value)
				&& (value.contains("*") || value.contains("%"))) {
			// Inside this branch the value always holds at least one '%' after the replacement, so
			// the flag always ends false and the LIKE path is taken.
			value = value.replaceAll("\\*", "%");
			equals = (!value.contains("%") ? true : false);
		}

		// Callers in this class do not use the returned set; they rely on the condition being
		// recorded on the filter set passed in.
		if (equals) {
			filterSet = filterSet.equals(field, value);
		} else {
			filterSet = filterSet.like(field, value);
		}

		return filterSet;
	}

	@Override
	public void changePassword(String userID, String newPassword)
			throws IdentityManagerException {
		try {
			Users user = identityService.getUsersDataSet().get(userID);
			// Only the encrypted form of the new password is written to the row.
			user.setPassword(getEncryptator().encrypt(newPassword));
			identityService.getUsersDataSet().update(user);
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		} catch (CryptoException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	private IDIFGroup convertFromDBGroupToDIFGroup(Groups dbGroup)
			throws IdentityManagerException {
		// A null entity yields null, so a missing row flows straight back to callers such as
		// getGroup.
		IDIFGroup difGroup = null;
		if (dbGroup != null) {
			difGroup = new DIFGroupImpl();
			difGroup.setID(dbGroup.getId());
			if (dbGroup.getName() != null) {
				difGroup.setName(dbGroup.getName());
			}
			// A root group gets the sentinel 'N/A' as parent ID, the same value getGroup treats as
			// no group.
			difGroup.setParentGroupID("N/A");
			if (dbGroup.getGroups() != null) {
				difGroup.setParentGroupID(dbGroup.getGroups().getId());
			}
			if (dbGroup.getDescription() != null) {
				difGroup.setDescription(dbGroup.getDescription());
			}
		}

		return difGroup;
	}

	private IDIFUser convertFromDBUserToDIFUser(Users dbUser)
			throws IdentityManagerException {
		IDIFUser difUser = null;
		if (dbUser != null) {
			// Each converted user costs one extra attribute query, so converting a list of n users
			// runs n attribute queries.
			difUser = new DIFUserImpl();

			if (dbUser.getId() != null) {
				difUser.setID(dbUser.getId());
			}
			if (dbUser.getGroups() != null) {
				difUser.setProfileID(dbUser.getGroups().getId());
			}
			if (dbUser.getId() != null) {
				// The nick is filled from the ID column, not from the entity's own nick.
				difUser.setNick(dbUser.getId());
			}
			if (dbUser.getName() != null) {
				difUser.setName(dbUser.getName());
			}
			if (dbUser.getPassword() != null) {
				try {
					// Reverses the encryption applied in convertFromDIFUserToDBUser and
					// changePassword, so the DIF object holds the clear password.
					difUser.setPassword(getEncryptator().decrypt(
							dbUser.getPassword()));
				} catch (CryptoException e1) {
					throw new IdentityManagerDBException(e1);
				}
			}
			if (dbUser.getEmail() != null) {
				difUser.setEmail(dbUser.getEmail());
			}
			// Both flags are copied unconditionally, unlike the nullable columns above.
			difUser.setDefault(dbUser.isDefaultUser());
			difUser.setEnabled(dbUser.isEnabled());

			// Attributes processing
			Query<UserAttributes> queryUserAttributes = this.identityService
					.getUserAttributesDataSet().query();
			try {
				queryUserAttributes.equals(UserAttributes.FK().users().ID(),
						dbUser.getId());
				List<UserAttributes> userAttributes = queryUserAttributes
						.asList();
				// Keys that differ only in case share one map entry; with put, the last row read
				// for such a key wins.
				CaseInsensitiveHashMap<Object> difAttributes = new CaseInsensitiveHashMap<Object>();
				for (UserAttributes attrib : userAttributes) {
					difAttributes.put(attrib.getAttributeKey(),
							attrib.getAttributeValue());
				}
				// The map holds the raw stored strings as values.
				difUser.initializeAttributes(difAttributes);
			} catch (DataSetException e) {
				throw new IdentityManagerDBException(e);
			}
		}

		return difUser;
	}

	private Groups convertFromDIFGroupToDBGroup(IDIFGroup difGroup)
			throws IdentityManagerException {
		// A fresh entity is always built here, so any field the group leaves null stays null on
		// the entity handed to insert or update.
		Groups dbGroup = new Groups();

		if (difGroup.getID() != null) {
			dbGroup.setId(difGroup.getID());
		} else {
			throw new IdentityManagerException("Group has no ID!");
		}

		if (difGroup.getName() != null) {
			dbGroup.setName(difGroup.getName());
		} else {
			// Name falls back to the ID: a group with ID 'staff' and no name is stored with name
			// 'staff'.
			dbGroup.setName(difGroup.getID());
		}
		if (difGroup.getParentGroupID() != null) {
			// The parent is resolved to its entity by ID; if get finds no row, the parent
			// reference is left null.
			dbGroup.setGroups(this.getParentGroupDNFromProfileID(difGroup
					.getParentGroupID()));
		}
		if (difGroup.getDescription() != null) {
			dbGroup.setDescription(difGroup.getDescription());
		}

		dbGroup.setDefaultGroup(difGroup.isDefault());
		return dbGroup;
	}

	private Users convertFromDIFUserToDBUser(IDIFUser difUser)
			throws IdentityManagerException {
		Users dbUser = null;

		// Starts from the stored row when one exists for the ID, so columns not set below keep
		// their stored values; otherwise a new entity with that ID is created.
		if (difUser.getID() != null) {
			dbUser = identityService.getUsersDataSet().get(
					difUser.getID());
			if (dbUser == null) {
				dbUser = new Users();
				dbUser.setId(difUser.getID());
			}

			// The name is copied even when null, clearing it, while nick, email, profile and
			// password are overwritten only when non-null.
			dbUser.setName(difUser.getName());

			if (difUser.getProfileID() != null) {
				dbUser.setGroups(this.getParentGroupDNFromProfileID(difUser
						.getProfileID()));
			}
			if (difUser.getNick() != null) {
				dbUser.setNick(difUser.getNick());
			}
			if (difUser.getName() != null) {
				dbUser.setName(difUser.getName());
			}
			try {
				// Only a DIFUserImpl can pass this cast; the clear password is encrypted before
				// being set, so the entity never holds it in clear.
				if (((DIFUserImpl) difUser).getPassword() != null) {
					dbUser.setPassword(getEncryptator().encrypt(
							((DIFUserImpl) difUser).getPassword()));
				}
			} catch (CryptoException e) {
				throw new IdentityManagerDBException(e);
			}
			if (difUser.getEmail() != null) {
				dbUser.setEmail(difUser.getEmail());
			}

			dbUser.setDefaultUser(difUser.isDefault());
			dbUser.setEnabled(difUser.isEnabled());
		} else {
			// A user without an ID cannot be mapped to a row, since the ID is the key used to find
			// and store it.
			throw new IdentityManagerDBException("User has no ID!");
		}

		return dbUser;
	}

	@Override
	public int countAllGroups() throws IdentityManagerException {
		try {
			// Counts every group row with an unfiltered query and narrows the long count to int.
			return (int) identityService.getGroupsDataSet().query().count();
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public int countAllGroupsOfUser(String userId)
			throws IdentityManagerException {
		try {
			// The result is one for a profile group stored on the user row, plus one per
			// UserGroups link row; a user with a profile and two links gives 3.
			int result = 0;

			IDIFUser user = this.getUser(userId);
			if (user != null && user.getProfileID() != null) {
				result++;
			}

			Query<UserGroups> query = this.identityService
					.getUserGroupsDataSet().query();
			// The filter path is the lowered simple class name plus the id field, e.g. users.id,
			// naming the link row's user.
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Users.class
					.getSimpleName() + "." + "id"), FilterType.EQUALS,
					userId));

			result = result + (int) query.count();

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public int countAllUsers() throws IdentityManagerException {
		try {
			return (int) identityService.getUsersDataSet().query().count();
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public int countAllUsers(String groupId) throws IdentityManagerException {
		try {
			Query<UserGroups> query = this.identityService
					.getUserGroupsDataSet().query();
			// Counts link rows for the group only; users tied to it solely through their profile
			// group are not counted.
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Groups.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, groupId));

			return (int) query.count();
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public int countUsers(Map<String, String> attributes)
			throws IdentityManagerException {
		try {
			// Uses the same AND query as getUsersByAttributes, without paging.
			Query<Users> query = this.getQueryUsersByAllAttributes(attributes,
					null);

			return (int) query.count();
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public List<String> gatherManagedAttributes() {
		List<String> result = new ArrayList<String>();

		try {
			Query<UserAttributes> query = this.identityService
					.getUserAttributesDataSet().query();
			// Selects only the distinct attribute keys, so each key name appears once whatever the
			// number of users holding it.
			query.addField("attributeKey");
			query.setDistinct(true);

			for (UserAttributes userAttribute : query.asList()) {
				result.add(userAttribute.getAttributeKey());
			}
		} catch (DataSetException e) {
			// The failure is printed and swallowed, and the list gathered so far is returned,
			// empty if the query failed.
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public Set<IDIFGroup> getAllGroups() throws IdentityManagerException {
		try {
			// Loads every group row in one query and converts each; no paging is applied.
			Query<Groups> query = this.identityService.getGroupsDataSet()
					.query();

			Set<IDIFGroup> result = new HashSet<IDIFGroup>();
			for (Groups group : query.asList()) {
				result.add(this.convertFromDBGroupToDIFGroup(group));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<IDIFUser> getAllUsers() throws IdentityManagerException {
		try {
			// Final so the callback below can add to it; each row is converted inside
			// processListSimple as the query yields it.
			final Set<IDIFUser> result = new HashSet<IDIFUser>();
			Query<Users> query = this.identityService.getUsersDataSet()
					.query();
			query.processListSimple(user -> {
				result.add(convertFromDBUserToDIFUser(user));
			});
			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	private IEncryptor getEncryptator() {
		// Synchronizing on the class for every call, not only the first, makes every thread see
		// the one seeded encryptor created by the first caller.
		synchronized (IdentityManagerDBImpl.class) {
			if (IdentityManagerDBImpl.encryptor == null) {
				IEncryptor newEncryptor = new EncryptorBase64Impl();
				newEncryptor.setSeed(IdentityManagerDBImpl.variableToReturn);
				IdentityManagerDBImpl.encryptor = newEncryptor;
			}

			return IdentityManagerDBImpl.encryptor;
		}
	}

	@Override
	public String getExclusionCharaters() {
		// No characters are excluded for this store.
		return "";
	}

	@Override
	public IDIFGroup getGroup(String groupID) throws IdentityManagerException {
		// Both null and the 'N/A' sentinel mean no group, matching the parent ID that
		// convertFromDBGroupToDIFGroup writes for root groups.
		if ((groupID == null) || (("N/A").equals(groupID))) {
			return null;
		} else {
			Groups group = identityService.getGroupsDataSet()
					.get(groupID);
			return this.convertFromDBGroupToDIFGroup(group);
		}
	}

	@Override
	public String getGroupAttributeName() {
		// No group attribute name is defined for this store.
		return null;
	}

	@Override
	public Map<String, IDIFGroup> getGroupGroups(String parentGroupID)
			throws IdentityManagerException {
		// Returns every descendant keyed by ID: it selects groups whose parent ID equals
		// parentGroupID, then recurses into each child and merges that subtree. For a chain A to B
		// to C, calling with A yields B and C, and calling with C yields an empty map. Each group
		// visited costs one query.
		try {
			Query<Groups> query = this.identityService.getGroupsDataSet()
					.query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Groups.class
					.getSimpleName() + "." + "id"), FilterType.EQUALS,
					parentGroupID));

			Map<String, IDIFGroup> result = new HashMap<String, IDIFGroup>();
			for (Groups group : query.asList()) {
				result.put(group.getId(), this.convertFromDBGroupToDIFGroup(group));
				result.putAll(this.getGroupGroups(group.getId()));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Map<String, IDIFUser> getGroupUsers(String groupID)
			throws IdentityManagerException {
		try {
			// Reads the group's link rows with their users joined and keys each converted user by
			// ID; every user also triggers its attribute query in the converter.
			Query<UserGroups> query = this.identityService
					.getUserGroupsDataSet().query();
			query.addField(StringUtils.toLowerFirstChar(Users.class
					.getSimpleName() + "." + "id"));
			query.addJoin(UserGroups.FK().users(), JoinType.NORMAL);
			query.addFilter(new Filter(UserGroups.FK().groups().ID(),
					FilterType.EQUALS, groupID));

			Map<String, IDIFUser> result = new HashMap<String, IDIFUser>();
			for (UserGroups group : query.asList()) {
				result.put(group.getUsers().getId(),
						this.convertFromDBUserToDIFUser(group.getUsers()));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<IDIFGroup> getGroups(Pagination page)
			throws IdentityManagerException {
		try {
			Query<Groups> query = this.identityService.getGroupsDataSet()
					.query();

			// getStartRow is called directly, so page must not be null; the start row is passed on
			// without the zero-to-null change the other paged queries apply.
			Integer start = page.getStartRow();
			query.filterResults(start, page.getRowsPerPage());

			Set<IDIFGroup> result = new HashSet<IDIFGroup>();
			for (Groups group : query.asList()) {
				result.add(this.convertFromDBGroupToDIFGroup(group));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public String getMailAttributeName() {
		// Key that the query builders map to the email column.
		return "mail";
	}

	@Override
	public String getNameAttributeName() {
		// Key that the query builders map to the name column.
		return "name";
	}

	private final Groups getParentGroupDNFromProfileID(String profileID)
			throws IdentityManagerException {

		Groups result = null;
		// Loads a group entity by ID; it serves both for a group's parent and for a user's profile
		// group.
		result = identityService.getGroupsDataSet().get(profileID);

		return result;
	}

	private Query<Users> getQueryUsersByAllAttributes(
			Map<String, String> attributes, Pagination page)
			throws DataSetException {
		// Builds an AND query on users. The four built-in keys (mail, id, name, parent group)
		// become column filters through applyEqualsOrLike; every other key becomes an id IN filter
		// listing users that hold that exact attribute key and value. Example: {mail: 'a*', dept:
		// 'IT'} gives email LIKE 'a%' and id in the users whose dept attribute is IT.
		Query<Users> query = identityService.getUsersDataSet().query();
		// Distinct entities are requested so a user is returned once.
		query.setDistinctEntities(true, true);

		FilterSet<Users> filterSet = (FilterSet) query
				.filterSet(ConditionOperator.AND);
		// Works on a copy so removing handled keys leaves the caller's map untouched.
		attributes = new HashMap<String, String>(attributes);
		if (attributes.containsKey(getMailAttributeName())) {
			applyEqualsOrLike(filterSet, "email",
					attributes.get(getMailAttributeName()));
			attributes.remove(getMailAttributeName());
		}
		if (attributes.containsKey(getUserLoginAttributeName())) {
			applyEqualsOrLike(filterSet, "id",
					attributes.get(getUserLoginAttributeName()));
			attributes.remove(getUserLoginAttributeName());
		}
		if (attributes.containsKey(getNameAttributeName())) {
			applyEqualsOrLike(filterSet, "name",
					attributes.get(getNameAttributeName()));
			attributes.remove(getNameAttributeName());
		}
		if (attributes.containsKey(getUserParentGroupAttributeName())) {
			applyEqualsOrLike(filterSet, Users.FK().groups().ID(),
					attributes.get(getUserParentGroupAttributeName()));
			attributes.remove(getUserParentGroupAttributeName());
		}

		if (page != null) {
			Integer start = page.getStartRow();
			// A start row of 0 is passed as null, as in the other paged queries here.
			if (start == 0) {
				start = null;
			}
			query.filterResults(start, page.getRowsPerPage());
		}

		// Runs one attribute query per remaining key, and the matching user IDs go into the IN
		// filter as one comma-separated string.
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			Set<String> userIDs = new HashSet<String>();
			for (UserAttributes attribute : identityService.getUserAttributesDataSet().query()
					.equals("attributeKey", entry.getKey()).equals("attributeValue", entry.getValue())
					.addField(UserAttributes.FK().users().ID()).asList())
				userIDs.add(attribute.getUsers().getId());
			query.in("id", CollectionUtils.setToCommaSeparatedString(userIDs));
		}
		return query;
	}

	/**
	 * Escapes single quotes so the value can be embedded in an SQL string
	 * literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// Doubling each quote keeps the value inside its literal: O'Neil becomes O''Neil, which
		// the database reads back as O'Neil. Null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	private Query<UserAttributes> getQueryUsersByAnyAttribute(
			Map<String, String> attributes, Pagination page)
			throws DataSetException {
		// Builds an OR query over attribute rows joined to their users, selecting distinct user
		// IDs. Each condition is a raw SQL fragment, and all are joined with ' or ' into one SQL
		// filter, so a user matching any one condition is selected. Example: {mail: a@b, dept: IT}
		// becomes users1_.email = 'a@b' or (attribute_key = 'dept' and attribute_value = 'IT').
		Map<String, String> attributesToProcess = new HashMap<String, String>();
		attributesToProcess.putAll(attributes);
		Query<UserAttributes> query = this.identityService
				.getUserAttributesDataSet().query();
		query.addField(UserAttributes.FK().users().ID());
		query.setDistinct(true);
		query.addJoin(UserAttributes.FK().users(), JoinType.NORMAL);

		List<String> filters = new ArrayList<String>();
		// Built-in keys are appended first, in this fixed order, and removed from the copy so they
		// are not repeated as attribute pairs.
		if (attributesToProcess.containsKey(getMailAttributeName())) {
			filters.add("users1_.email = '"
					+ escapeSqlLiteral(attributesToProcess.get(getMailAttributeName())) + "'");
			attributesToProcess.remove(getMailAttributeName());
		}
		if (attributesToProcess.containsKey(getUserLoginAttributeName())) {
			filters.add("users1_.id = '"
					+ escapeSqlLiteral(attributesToProcess.get(getUserLoginAttributeName()))
					+ "'");
			attributesToProcess.remove(getUserLoginAttributeName());
		}
		if (attributesToProcess.containsKey(getNameAttributeName())) {
			filters.add("users1_.name = '"
					+ escapeSqlLiteral(attributesToProcess.get(getNameAttributeName())) + "'");
			attributesToProcess.remove(getNameAttributeName());
		}
		if (attributesToProcess.containsKey(getUserParentGroupAttributeName())) {
			filters.add("profileid = '"
					+ escapeSqlLiteral(attributesToProcess
							.get(getUserParentGroupAttributeName())) + "'");
			attributesToProcess.remove(getUserParentGroupAttributeName());
		}

		if (page != null) {
			Integer start = page.getStartRow();
			if (start == 0) {
				start = null;
			}
			query.filterResults(start, page.getRowsPerPage());
		}

		// Every remaining key becomes a key-and-value pair, both parts escaped before they are
		// placed in the literals.
		for (Map.Entry<String, String> entry : attributesToProcess.entrySet()) {
			filters.add("(attribute_key = '"
					+ escapeSqlLiteral(entry.getKey()) + "' and attribute_value = '"
					+ escapeSqlLiteral(entry.getValue()) + "')");
		}

		// With no conditions, no filter is added and the query yields the distinct user IDs of all
		// attribute rows.
		if (!filters.isEmpty()) {
			query.addFilter(new Filter(FilterType.SQL,
					CollectionUtils.listToSeparatedString(filters, " or ")));
		}
		return query;
	}

	@Override
	public IDIFUser getUser(String userID) throws IdentityManagerException {
		// If get finds no row, the converter returns null for it.
		Users user = identityService.getUsersDataSet().get(userID);
		return this.convertFromDBUserToDIFUser(user);
	}

	@Override
	public Map<String, IDIFGroup> getUserGroups(String userID)
			throws IdentityManagerException {
		// Passing no page makes the helper also include the group referenced by the user row's
		// profile.
		return getUserGroupsPagination(userID, null);
	}

	private Set<Groups> getUserGroups(String userID, Pagination page)
			throws IdentityManagerException {
		try {
			// Reads the user's link rows with the group and its parent joined; the parent uses a
			// left outer join so groups without a parent are kept.
			Query<UserGroups> query = this.identityService
					.getUserGroupsDataSet().query();
			query.addField(UserGroups.FK().users().ID());
			query.addField(UserGroups.FK().groups().ID());
			query.addField(UserGroups.FK().groups().NAME());
			query.addField(UserGroups.FK().groups().DESCRIPTION());
			query.addField(UserGroups.FK().groups().groups().ID());
			query.addField(UserGroups.FK().groups().groups().NAME());
			query.addField(UserGroups.FK().groups().groups().DESCRIPTION());
			query.addJoin(UserGroups.FK().groups(), JoinType.NORMAL);
			query.addJoin(UserGroups.FK().groups().groups(),
					JoinType.LEFT_OUTER_JOIN);
			query.setDistinct(true);
			query.addFilter(new Filter(UserGroups.FK().users().ID(),
					FilterType.EQUALS, userID));

			if (page != null) {
				Integer start = page.getStartRow();
				if (start == 0) {
					start = null;
				}
				query.filterResults(start, page.getRowsPerPage());
			}

			Set<Groups> result = new HashSet<Groups>();
			List<UserGroups> userGroups = query.asList();
			if (userGroups.size() > 0) {
				for (UserGroups userGroup : userGroups) {
					result.add(userGroup.getGroups());
				}
			}

			// The group on the user row's profile is added only when there is no page, so it
			// appears in unpaged results only.
			if (page == null) {
				Users user = identityService.getUsersDataSet().get(
						userID);
				if (user != null && user.getGroups() != null) {
					result.add(user.getGroups());
				}
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<String> getUserGroupsIDs(String userID)
			throws IdentityManagerException {
		Set<String> result = new HashSet<String>();

		// Uses the unpaged path, so the profile group's ID is included.
		for (Groups group : getUserGroups(userID, null)) {
			result.add(group.getId());
		}

		return result;
	}

	@Override
	public Map<String, IDIFGroup> getUserGroupsPagination(String userID,
			Pagination page) throws IdentityManagerException {
		Map<String, IDIFGroup> result = new HashMap<String, IDIFGroup>();
		// Opens a transaction on the user-groups session only when none is active, and commits or
		// rolls back only the one it opened, leaving a caller's transaction for the caller to
		// finish.
		boolean wasActive = identityService.getUserGroupsDataSet()
				.getSession().getTransaction().isActive();
		if (!wasActive) {
			identityService.getUserGroupsDataSet().getSession()
					.beginTransaction();
		}
		try {
			for (Groups group : getUserGroups(userID, page)) {
				result.put(group.getId(),
						this.convertFromDBGroupToDIFGroup(group));
			}

			if (!wasActive) {
				identityService.getUserGroupsDataSet().getSession()
						.getTransaction().commit();
			}
		} catch (Exception e) {
			if (!wasActive) {
				identityService.getUserGroupsDataSet().getSession()
						.getTransaction().rollback();
			}
			throw new IdentityManagerDBException(e);
		}
		return result;
	}

	@Override
	public Set<String> getUserIDsInGroup(String groupID)
			throws IdentityManagerException {
		try {
			Query<UserGroups> query = this.identityService
					.getUserGroupsDataSet().query();
			// Reads distinct user IDs from link rows only; users tied to the group solely through
			// their profile group are not listed.
			query.addField(StringUtils.toLowerFirstChar(Users.class
					.getSimpleName() + "." + "id"));
			query.setDistinct(true);
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Groups.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, groupID));

			Set<String> result = new HashSet<String>();
			for (UserGroups user : query.asList()) {
				result.add(user.getUsers().getId());
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public String getUserLoginAttributeName() {
		// Key that the query builders map to the id column.
		return "id";
	}

	@Override
	public String getUserParentGroupAttributeName() {
		// Key for the parent group, the dotted group id path such as groups.id, used as a filter
		// on the user's profile group.
		return StringUtils.toLowerFirstChar(Groups.class.getSimpleName() + "."
				+ "id");
	}

	@Override
	public Set<IDIFUser> getUsers(Pagination page)
			throws IdentityManagerException {
		try {
			Query<Users> query = this.identityService.getUsersDataSet().query();
			// A null page returns every user; otherwise a start row of 0 is passed as null.
			if (page != null) {
				Integer first = page.getStartRow();
				Integer rows = page.getRowsPerPage();
				if (first == 0) {
					first = null;
				}
				query.filterResults(first, rows);
			}

			Set<IDIFUser> result = new HashSet<IDIFUser>();
			for (Users user : query.asList()) {
				result.add(this.convertFromDBUserToDIFUser(user));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<IDIFUser> getUsersByAnyAttribute(Map<String, String> attributes)
			throws IdentityManagerException {
		try {
			// Each result is an attribute row, and the user joined to it is converted; users that
			// several conditions match collapse into the result set.
			Query<UserAttributes> query = getQueryUsersByAnyAttribute(
					attributes, null);

			Set<IDIFUser> result = new HashSet<IDIFUser>();
			for (UserAttributes user : query.asList()) {
				result.add(this.convertFromDBUserToDIFUser(user.getUsers()));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<IDIFUser> getUsersByAttribute(String attribute, String value)
			throws IdentityManagerException {
		try {
			Query<UserAttributes> query = this.identityService
					.getUserAttributesDataSet().query();
			query.addField(UserAttributes.FK().users().ID());
			query.addField(UserAttributes.FK().users().NAME());
			query.addField(UserAttributes.FK().users().NICK());
			query.addField(UserAttributes.FK().users().EMAIL());

			query.setDistinct(true);
			// The four names id, name, nick and email, in any letter case, select a user column;
			// any other name is matched as an attribute key.
			if (attribute.equalsIgnoreCase("id")) {
				// value is used as a LIKE pattern unchanged, so '*' is not turned into '%' here as
				// applyEqualsOrLike does.
				query.like(UserAttributes.FK().users().ID(), value);
			} else if (attribute.equalsIgnoreCase("name")) {
				query.like(UserAttributes.FK().users().NAME(), value);
			} else if (attribute.equalsIgnoreCase("nick")) {
				query.like(UserAttributes.FK().users().NICK(), value);
			} else if (attribute.equalsIgnoreCase("email")) {
				query.like(UserAttributes.FK().users().EMAIL(), value);
			} else {
				query.equals("attributeKey", attribute);
				query.like("attributeValue", value);
			}

			Set<IDIFUser> result = new HashSet<IDIFUser>();
			for (UserAttributes userAttribute : query.asList()) {
				result.add(this.convertFromDBUserToDIFUser(userAttribute
						.getUsers()));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes)
			throws IdentityManagerException {
		return getUsersByAttributes(attributes, null);
	}

	@Override
	public Set<IDIFUser> getUsersByAttributes(Map<String, String> attributes,
			Pagination page) throws IdentityManagerException {
		try {
			Query<Users> query = this.getQueryUsersByAllAttributes(attributes,
					page);

			Set<IDIFUser> result = new HashSet<IDIFUser>();
			for (Users user : query.asList()) {
				result.add(this.convertFromDBUserToDIFUser(user));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public Set<IDIFUser> getUsersByEmail(String value)
			throws IdentityManagerException {
		try {
			Query<Users> query = this.identityService.getUsersDataSet().query();
			// Matches the email column ignoring letter case.
			query.addFilter(new Filter("email", FilterType.EQUALS_INSENSITIVE,
					value));

			Set<IDIFUser> result = new HashSet<IDIFUser>();
			for (Users user : query.asList()) {
				result.add(this.convertFromDBUserToDIFUser(user));
			}

			return result;
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public boolean groupExists(String groupID) throws IdentityManagerException {
		// Existence is decided by whether get returns a row.
		Groups group = identityService.getGroupsDataSet().get(groupID);
		return (group != null);
	}

	@Override
	public boolean isIdentityValid(String userID, String suppliedPassword)
			throws IdentityManagerException {
		try {
			Users user = identityService.getUsersDataSet().get(userID);
			// An unknown user or a null supplied password gives false before any decryption;
			// otherwise the stored password is decrypted and compared by exact String equality.
			return ((user != null) && (suppliedPassword != null) && suppliedPassword
					.equals(getEncryptator().decrypt(user.getPassword())));
		} catch (CryptoException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public boolean isReadOnly() {
		// Reports the store as writable; the add, update and remove methods here write to the data
		// sets.
		return false;
	}

	@Override
	public boolean isSaveParameterValuesOnlyIfEmpty() {
		return false;
	}

	@Override
	public boolean isUserInGroup(String userID, String groupID)
			throws IdentityManagerException {
		try {
			Query<UserGroups> query = identityService.getUserGroupsDataSet()
					.query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Users.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, userID));
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Groups.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, groupID));

			return (query.count() > 0);
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void persistUserAttribute(String userID, String attributeID,
			Object attributeValue) throws IdentityManagerException {
		try {
			// Upserts a single attribute. It looks up the row for this user and exact key, updates
			// its value if one is found, and otherwise inserts a new row linked to the user.
			// attributeValue must be non-null, since its toString is stored.
			Query<UserAttributes> query = this.identityService
					.getUserAttributesDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Users.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, userID));
			query.addFilter(new Filter("attributeKey",
					FilterType.EQUALS, attributeID));
			UserAttributes userAttribute = query.singleValue();

			if (userAttribute != null) {
				userAttribute.setAttributeValue(attributeValue.toString());
				identityService.getUserAttributesDataSet().update(userAttribute);
			} else {
				userAttribute = new UserAttributes();
				Users user = identityService.getUsersDataSet().get(
						userID);
				// An unknown user fails only on the insert path, because an existing attribute row
				// implies the user exists.
				if (user == null) {
					throw new IdentityManagerException(
							"User "
									+ userID
									+ " does not exists on the IdentityManager!! ");
				}

				userAttribute.setUsers(user);
				userAttribute.setAttributeKey(attributeID);
				userAttribute.setAttributeValue(attributeValue.toString());
				identityService.getUserAttributesDataSet().insert(userAttribute);

			}
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void persistUserAttributes(String userID,
			Map<String, Object> attributes) throws IdentityManagerException {
		// A null or empty map is a no-op.
		if ((attributes == null) || (attributes.isEmpty())) {
			return;
		}
		// Copied so keys can be removed as they are handled, leaving only the keys that need a new
		// row.
		attributes = new HashMap<String, Object>(attributes);

		try {
			Users dbUser = identityService.getUsersDataSet().get(userID);
			if (dbUser == null) {
				throw new IdentityManagerDBException(
						"Could not update attributes for user with ID: "
								+ userID + "!");
			}

			Query<UserAttributes> query = this.identityService
					.getUserAttributesDataSet().query();
			// Example: stored keys {a, b} and input {b: 2, c: 3} select row b, update it to 2, and
			// leave c to be inserted below.
			query.equals(UserAttributes.FK().users().ID(), userID).in(
					"attributeKey",
					CollectionUtils.setToCommaSeparatedString(attributes
							.keySet()));
			for (UserAttributes userAttribute : query.asList()) {
				// Falls back to an empty string when the row's key is not found in the map by
				// exact comparison.
				String value = "";
				if (attributes.containsKey(userAttribute.getAttributeKey())) {
					value = attributes.get(userAttribute.getAttributeKey())
							.toString();
				}
				userAttribute.setAttributeValue(value);
				this.identityService.getUserAttributesDataSet().update(
						userAttribute);
				attributes.remove(userAttribute.getAttributeKey());
			}

			// Not found? Create one
			if (attributes.size() > 0) {
				UserAttributes newAttribute = null;
				for (String attribKey : attributes.keySet()) {
					newAttribute = new UserAttributes();
					newAttribute.setAttributeKey(attribKey);
					newAttribute.setAttributeValue(attributes.get(attribKey)
							.toString());
					newAttribute.setUsers(dbUser);
					newAttribute = identityService
							.getUserAttributesDataSet().insert(newAttribute);
				}
			}
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	/**
	 * Saves the user's attributes in the DB and deletes the ones marked for
	 * removal.
	 * 
	 * @param difUser
	 * @param dbUser
	 * @throws IdentityManagerException
	 */
	private void processFromDIFUserToDBUserAttributes(IDIFUser difUser,
			Users dbUser) throws IdentityManagerException {
		// Loads the user's attribute rows at most once and shares that snapshot between the update
		// pass and the removal pass. The update pass matches keys ignoring case, while removal
		// matches them exactly.
		try {
			CaseInsensitiveHashMap<Object> attributes = difUser.getAttributes();

			// Attributes processing
			Query<UserAttributes> queryUserAttributes = this.identityService
					.getUserAttributesDataSet().query();
			queryUserAttributes.addFilter(new Filter(StringUtils
					.toLowerFirstChar(Users.class.getSimpleName() + "."
							+ "id"), FilterType.EQUALS, dbUser.getId()));
			List<UserAttributes> dbAttributes = null;

			if ((attributes != null) && (attributes.size() > 0)) {
				dbAttributes = queryUserAttributes.asList();

				for (String attributeName : attributes.keySet()) {
					UserAttributes existentAttribute = null;
					for (UserAttributes attribute : dbAttributes) {
						if (attribute.getAttributeKey().equalsIgnoreCase(
								attributeName)) {
							existentAttribute = attribute;
							break;
						}
					}

					// An existing row for the key is updated in place; otherwise a new row linked
					// to dbUser is inserted.
					if (existentAttribute != null) {
						existentAttribute.setAttributeValue(attributes.get(
								attributeName).toString());
						this.identityService.getUserAttributesDataSet()
								.update(existentAttribute);
					} else {
						UserAttributes newAttribute = new UserAttributes();
						newAttribute.setAttributeKey(attributeName);
						newAttribute.setAttributeValue(attributes
								.get(attributeName).toString());
						newAttribute.setUsers(dbUser);
						newAttribute = identityService
								.getUserAttributesDataSet().insert(
										newAttribute);
					}
				}
			}

			// attributes to remove
			if ((difUser.getAttributesToRemove() != null)
					&& (difUser.getAttributesToRemove().size() > 0)) {
				// Loaded here only when the first pass did not run; rows inserted by this call are
				// not in the snapshot, so they cannot be deleted in the same call.
				if (dbAttributes == null) {
					dbAttributes = queryUserAttributes.asList();
				}
				for (String attributeName : difUser.getAttributesToRemove()) {
					for (UserAttributes attribute : dbAttributes) {
						if (attribute.getAttributeKey().equals(attributeName)) {
							// Deletes by the row's ID as a string and stops at the first match, so
							// one row per key is removed.
							identityService.getUserAttributesDataSet().delete(
									attribute.getId().toString());
							break;
						}
					}
				}
			}

		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void removeGroup(String groupID) throws IdentityManagerException {
		try {
			// Any exception, runtime ones included, is wrapped.
			identityService.getGroupsDataSet().delete(groupID);
		} catch (Exception e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void removeUser(String userID) throws IdentityManagerException {
		try {
			// Any exception, runtime ones included, is wrapped.
			identityService.getUsersDataSet().delete(userID);
		} catch (Exception e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void removeUserFromGroup(String userID, String groupID)
			throws IdentityManagerException {
		try {
			Query<UserGroups> query = this.identityService
					.getUserGroupsDataSet().query();
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Users.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, userID));
			query.addFilter(new Filter(StringUtils.toLowerFirstChar(Groups.class
					.getSimpleName() + "." + "id"),
					FilterType.EQUALS, groupID));

			// singleValue expects at most one link for the pair; with no link, nothing is deleted.
			UserGroups userGroups = query.singleValue();
			if (userGroups != null) {
				identityService.getUserGroupsDataSet().delete(
						userGroups.getId().toString());
			}
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	/**
	 * No cached state is reset; the static encryptor is kept.
	 */
	@Override
	public void resetIdentityManager() {
	}

	@Override
	public void updateGroup(IDIFGroup existingGroup)
			throws IdentityManagerException {
		// The group is rebuilt as a fresh entity, so update receives null for any field the group
		// leaves unset.
		Groups dbGroup = convertFromDIFGroupToDBGroup(existingGroup);
		try {
			identityService.getGroupsDataSet().update(dbGroup);
		} catch (DataSetException e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void updateUser(IDIFUser existingUser, String userID)
			throws IdentityManagerException {
		// The user entity starts from the stored row, so most unset fields keep their stored
		// values; attributes are then synced, removals included.
		Users dbUser = convertFromDIFUserToDBUser(existingUser);
		try {
			dbUser = identityService.getUsersDataSet().update(dbUser);
			this.processFromDIFUserToDBUserAttributes(existingUser, dbUser);
		} catch (Exception e) {
			throw new IdentityManagerDBException(e);
		}
	}

	@Override
	public void updateUserAttribute(String userID, String attributeID,
			Object attributeValue) throws IdentityManagerException {
		// Same upsert as persistUserAttribute.
		this.persistUserAttribute(userID, attributeID, attributeValue);
	}

	@Override
	public void updateUserAttributes(String userID,
			Map<String, Object> attributes) throws IdentityManagerException {
		// Same bulk upsert as persistUserAttributes.
		this.persistUserAttributes(userID, attributes);
	}

	@Override
	public boolean userExists(String userID) throws IdentityManagerException {
		// Existence is decided by whether get returns a row.
		Users user = identityService.getUsersDataSet().get(userID);
		return (user != null);
	}

}
