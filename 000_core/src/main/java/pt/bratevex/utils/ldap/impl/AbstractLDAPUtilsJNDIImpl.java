/*
 * Manages directory users, groups and memberships for callers of ILDAPUtils over JNDI. Public
 * operations read the cached configuration, then run their search or change through withContext,
 * which opens a bound connection and closes it afterwards. Any NamingException comes back as an
 * LDAPOperationException through translate. Writes pass checkWritable before any change is sent. A
 * user's parameters live either in their own mapped attributes or as "name=value" values of one
 * bulk attribute. Search results are converted, sorted and paged in memory.
 */
package pt.bratevex.utils.ldap.impl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLException;

import pt.bratevex.log.ILogWrapper;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.ldap.ILDAPUtils;
import pt.bratevex.utils.ldap.LDAPConfigurations;
import pt.bratevex.utils.ldap.LDAPGroup;
import pt.bratevex.utils.ldap.LDAPUser;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationReadOnlyException;
import pt.bratevex.utils.ldap.exception.LDAPOperationSSLException;

/**
 * The LDAP utilities over JNDI, against the server that {@link LDAPConfigurations} names. Each
 * operation opens a connection bound with the configured account and closes it. Users are kept
 * under the users' DN and groups under the groups' DN; a group holds its members' DNs in "member",
 * and a user's or group's parent group DN is kept in "seeAlso". What one kind of directory server
 * keeps differently (object classes, login and naming attributes, password) its subclass gives.
 */
public abstract class AbstractLDAPUtilsJNDIImpl implements ILDAPUtils {

	/**
	 * Stands for an absent given name, display name or parent group when reading, and is treated
	 * as "not set" when writing, so it is never stored as a real value.
	 */
	protected static final String	NON_AVAILABLE_VALUE		= "N/A";

	protected static final String	MEMBER_ATTRIBUTE		= "member";

	/**
	 * Child groups are found by an equality filter on this attribute, so it must hold the parent's
	 * full DN.
	 */
	protected static final String	PARENT_GROUP_ATTRIBUTE	= "seeAlso";

	/**
	 * Null until the first read and again after resetConfigurations; getConfigurations fills it on
	 * demand.
	 */
	private LDAPConfigurations		configurations			= null;

	/**
	 * Optional; while it is null, translate builds its exception without logging anything.
	 */
	private ILogWrapper				logger					= null;

	/**
	 * @return the structural object class of a user entry, that searches for users filter on
	 */
	protected abstract String getUserObjectClass();

	/**
	 * @return every object class of a new user entry
	 */
	protected abstract String[] getUserObjectClasses();

	/**
	 * Used in every group search filter and set as the only object class of a new group entry.
	 */
	protected abstract String getGroupObjectClass();

	/**
	 * @return the attribute that names a new user entry under the users' DN
	 */
	protected abstract String getUserNamingAttributeName();

	/**
	 * @return the attribute, with its value, that keeps a user's password as this server takes it
	 */
	protected abstract Attribute getPasswordAttribute(String password);

	/**
	 * Puts into a new user entry what this server needs beyond the user's own values.
	 */
	protected void putNewUserDefaults(Attributes attributes) {
	}

	/**
	 * The first call reads LDAPConfigurations through ConfigurationsProvider, and later calls
	 * reuse that object until resetConfigurations clears it.
	 */
	public LDAPConfigurations getConfigurations() throws ConfigurationException {
		if (configurations == null) {
			configurations = ConfigurationsProvider.getConfigurations().readConfiguration(LDAPConfigurations.class);
		}
		return configurations;
	}

	/**
	 * The next operation rereads the configuration, so host, account or read-only changes take
	 * effect from then on.
	 */
	public void resetConfigurations() {
		configurations = null;
	}

	public void setLogger(ILogWrapper logger) {
		this.logger = logger;
	}

	public String getNonAvailableValue() {
		return NON_AVAILABLE_VALUE;
	}

	/**
	 * Names the group attribute that holds member DNs, which membership searches and changes
	 * filter and modify on.
	 */
	public String getGroupAttributeName() {
		return MEMBER_ATTRIBUTE;
	}

	public String getMailAttributeName() {
		return "mail";
	}

	public String getNameAttributeName() {
		return "givenName";
	}

	public String getUserParentGroupAttributeName() {
		return PARENT_GROUP_ATTRIBUTE;
	}

	/**
	 * Reads the flag through the cached configuration on every call, so it follows a reset of the
	 * configurations.
	 */
	public boolean isReadOnly() throws LDAPOperationException {
		return getLDAPConfigurations().isReadOnly();
	}

	/* ---------------------------------------------------------------- connection and search */

	private LDAPConfigurations getLDAPConfigurations() throws LDAPOperationException {
		// Wraps ConfigurationException so every public operation only reports
		// LDAPOperationException.
		try {
			return getConfigurations();
		}
		catch (ConfigurationException e) {
			throw new LDAPOperationException("Could not read the LDAP configurations", e);
		}
	}

	/**
	 * Builds a fresh JNDI environment for each connection. A blank principal leaves out all
	 * security settings, so the server sees an anonymous bind. A null password is sent as an empty
	 * string.
	 */
	private DirContext getContext(String principal, String password) throws LDAPOperationException, NamingException {
		LDAPConfigurations config = getLDAPConfigurations();
		Hashtable<String, Object> environment = new Hashtable<String, Object>();
		environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		environment.put(Context.PROVIDER_URL, (config.isSSL() ? "ldaps://" : "ldap://") + config.getHost() + ":" + config.getPort());
		// Connection timeout in milliseconds, so a host that does not answer fails after ten
		// seconds instead of waiting for the system default.
		environment.put("com.sun.jndi.ldap.connect.timeout", "10000");
		if (StringUtils.isNotBlank(principal)) {
			environment.put(Context.SECURITY_AUTHENTICATION, "simple");
			environment.put(Context.SECURITY_PRINCIPAL, principal);
			environment.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
		}
		// The LDAP provider connects and binds here, so wrong credentials surface as
		// AuthenticationException from this call and not from a later operation.
		return new InitialDirContext(environment);
	}

	/**
	 * @return a connection bound with the configured account
	 */
	private DirContext getContext() throws LDAPOperationException, NamingException {
		// Every operation other than isIdentityValid binds with the configured account's DN and
		// password.
		LDAPConfigurations config = getLDAPConfigurations();
		return getContext(config.getUserDN(), config.getPassword());
	}

	/**
	 * Accepts null so that finally blocks can call it even when getContext failed before a
	 * connection existed.
	 */
	private static void close(DirContext context) {
		if (context != null) {
			try {
				context.close();
			}
			catch (NamingException e) {
				// the connection is dropped all the same
			}
		}
	}

	/**
	 * @return the failure as an LDAP operation exception; an SSL handshake that failed gives an
	 *         {@link LDAPOperationSSLException}
	 */
	private LDAPOperationException translate(String message, NamingException exception) {
		// The full exception goes to debug, while the message built below keeps only its text.
		if (logger != null) {
			logger.debug(message + ": " + exception);
		}
		// Walks the whole cause chain because the SSL failure usually arrives wrapped in another
		// NamingException. For example, a CommunicationException caused by an
		// SSLHandshakeException still gives LDAPOperationSSLException.
		for (Throwable cause = exception; cause != null; cause = cause.getCause()) {
			if (cause instanceof SSLException) {
				return new LDAPOperationSSLException(message + ": " + cause.getMessage(), exception);
			}
		}
		// The original NamingException stays attached as the cause for callers that need its
		// details.
		return new LDAPOperationException(message + ": " + exception.getMessage(), exception);
	}

	/**
	 * Work done on a connection bound with the configured account.
	 */
	private interface ContextWork<R> {

		/**
		 * May also throw LDAPOperationException itself, which withContext passes on unchanged
		 * because it only catches NamingException.
		 */
		R run(DirContext context) throws LDAPOperationException, NamingException;
	}

	/**
	 * Runs the work on a connection bound with the configured account and closes the connection; a
	 * naming failure is translated with the message given.
	 */
	private <R> R withContext(String failureMessage, ContextWork<R> work) throws LDAPOperationException {
		// Starts as null so that the finally block closes only a connection that was actually
		// opened.
		DirContext context = null;
		try {
			context = getContext();
			return work.run(context);
		}
		catch (NamingException e) {
			// Only naming failures are translated here; an LDAPOperationException thrown by the
			// work, such as "There is no group", reaches the caller as it was thrown.
			throw translate(failureMessage, e);
		}
		finally {
			close(context);
		}
	}

	/**
	 * @return whether the parent group DN of a user or group names one: it is set and not N/A
	 */
	private static boolean hasParentGroup(String dn) {
		// For example, null and "N/A" both give false, so neither is ever written to the directory
		// as a parent DN.
		return dn != null && !NON_AVAILABLE_VALUE.equals(dn);
	}

	private void checkWritable() throws LDAPOperationException {
		// Runs before any connection is opened, so a read-only directory rejects a write without
		// contacting the server.
		if (isReadOnly()) {
			throw new LDAPOperationReadOnlyException("The LDAP directory is read-only");
		}
	}

	/**
	 * A null returningAttributes asks for all user attributes, while an empty array asks for none,
	 * which the count methods use to fetch only names. All results are gathered before the
	 * connection closes because the enumeration depends on it.
	 */
	private List<SearchResult> search(String base, String filter, boolean subTree, String[] returningAttributes) throws LDAPOperationException {
		return withContext("Could not search " + filter + " under " + base, context -> {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(subTree ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE);
			controls.setReturningAttributes(returningAttributes);
			List<SearchResult> results = new ArrayList<SearchResult>();
			// Parsing the base as an LdapName means a malformed DN fails with
			// InvalidNameException, a NamingException, which withContext translates.
			NamingEnumeration<SearchResult> answer = context.search(new LdapName(base), filter, controls);
			while (answer.hasMore()) {
				results.add(answer.next());
			}
			return results;
		});
	}

	private void modify(String dn, List<ModificationItem> modifications) throws LDAPOperationException {
		checkWritable();
		// The read-only check above still applies to an empty list, but no connection is opened
		// when there is nothing to send.
		if (modifications.isEmpty()) {
			return;
		}
		withContext("Could not modify " + dn, context -> {
			// All items go in one modify request, which LDAP applies in list order and as a whole.
			context.modifyAttributes(new LdapName(dn), modifications.toArray(new ModificationItem[modifications.size()]));
			return null;
		});
	}

	private void create(String dn, Attributes attributes) throws LDAPOperationException {
		checkWritable();
		withContext("Could not add " + dn, context -> {
			// createSubcontext returns a context for the new entry; it is closed at once because
			// only the entry is wanted.
			context.createSubcontext(new LdapName(dn), attributes).close();
			return null;
		});
	}

	private void destroy(String dn) throws LDAPOperationException {
		checkWritable();
		withContext("Could not remove " + dn, context -> {
			// LDAP refuses to delete an entry that still has entries below it, and that refusal is
			// translated like any other naming failure.
			context.destroySubcontext(new LdapName(dn));
			return null;
		});
	}

	/**
	 * Escapes a value for a search filter; "*" is kept as the wildcard when asked to.
	 */
	private static String escape(String value, boolean keepWildcard) {
		// Writes each special filter character as a backslash and two hex digits. For example,
		// "a(b)" becomes "a\28b\29", and "j*" stays "j*" with keepWildcard but becomes "j\2a"
		// without it.
		StringBuilder result = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == '\\' || c == '(' || c == ')' || c == '\0' || (c == '*' && !keepWildcard)) {
				result.append(String.format("\\%02x", (int) c));
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	private String usersFilter(String condition) {
		// An empty condition still gives a valid filter, for example "(&(objectClass=X))", which
		// matches every user entry under the base.
		return "(&(objectClass=" + getUserObjectClass() + ")" + condition + ")";
	}

	private String groupsFilter(String condition) {
		return "(&(objectClass=" + getGroupObjectClass() + ")" + condition + ")";
	}

	private String getUsersDN() throws LDAPOperationException {
		return getLDAPConfigurations().getUsersDN();
	}

	private String getGroupsDN() throws LDAPOperationException {
		return getLDAPConfigurations().getGroupsDN();
	}

	/**
	 * Returns only the first value of a multi-valued attribute, and null when the attribute is
	 * missing or has no values.
	 */
	private static String getValue(Attributes attributes, String name) throws NamingException {
		Attribute attribute = attributes.get(name);
		return attribute == null || attribute.size() == 0 ? null : attribute.get().toString();
	}

	/**
	 * Keeps every value in the order the server returned them; a missing attribute gives an empty
	 * list rather than null.
	 */
	private static List<String> getValues(Attributes attributes, String name) throws NamingException {
		List<String> values = new ArrayList<String>();
		Attribute attribute = attributes.get(name);
		if (attribute != null) {
			for (int i = 0; i < attribute.size(); i++) {
				values.add(attribute.get(i).toString());
			}
		}
		return values;
	}

	/**
	 * Pages are 1-based. For example, 25 items with rowsPerPage 10 and page 3 give start 20 and
	 * end 25, so five items. Page 0 or below is treated as the first page. A page past the end, or
	 * rowsPerPage 0, gives an empty set.
	 */
	private static <T> Set<T> getPage(List<T> sorted, int rowsPerPage, int page) {
		int start = Math.max(0, (page - 1) * rowsPerPage);
		int end = Math.min(sorted.size(), start + rowsPerPage);
		// A LinkedHashSet keeps the sorted order of the page.
		return start >= end ? new LinkedHashSet<T>() : new LinkedHashSet<T>(sorted.subList(start, end));
	}

	/* ---------------------------------------------------------------- parameters */

	private Map<String, String> getAttributesMapping() throws LDAPOperationException {
		try {
			// The mapping goes from parameter name to LDAP attribute name; only the names it holds
			// are stored in attributes of their own.
			return getLDAPConfigurations().getAttributesMapping();
		}
		catch (ConfigurationException e) {
			throw new LDAPOperationException("Could not read the LDAP attributes mapping", e);
		}
	}

	/**
	 * @return the bulk parameters of an entry, by name
	 */
	private Map<String, String> getBulkParameters(Attributes attributes) throws LDAPOperationException, NamingException {
		// A LinkedHashMap keeps the stored order, so rewriting the bulk attribute does not reorder
		// the parameters that were not touched.
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (String value : getValues(attributes, getLDAPConfigurations().getBulkParametersAttributeName())) {
			// Splits at the first '=' only, so "lang=pt=BR" gives key "lang" and value "pt=BR". A
			// value with no '=' or starting with '=' is skipped. A later value with the same key
			// replaces an earlier one.
			int separator = value.indexOf('=');
			if (separator > 0) {
				parameters.put(value.substring(0, separator), value.substring(separator + 1));
			}
		}
		return parameters;
	}

	/**
	 * Adds the modifications that set and remove parameters of the user entry whose attributes are
	 * given: managed parameters in their own attributes, the others in the bulk parameters
	 * attribute.
	 */
	private void addParameterModifications(Attributes current, Map<String, String> toSet, Set<String> toRemove, List<ModificationItem> modifications) throws LDAPOperationException, NamingException {
		Map<String, String> mapping = getAttributesMapping();
		// Starts from the bulk parameters already on the entry, so the single REPLACE at the end
		// keeps the ones neither set nor removed.
		Map<String, String> bulk = getBulkParameters(current);
		boolean bulkChanged = false;
		// Sets are handled before removals, so a name found in both is removed in the end, for
		// mapped and bulk parameters alike.
		for (Map.Entry<String, String> parameter : toSet.entrySet()) {
			if (mapping.containsKey(parameter.getKey())) {
				modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(mapping.get(parameter.getKey()), parameter.getValue())));
			} else {
				bulk.put(parameter.getKey(), parameter.getValue());
				bulkChanged = true;
			}
		}
		for (String parameter : toRemove) {
			if (mapping.containsKey(parameter)) {
				// A REPLACE with no values deletes the mapped attribute from the entry.
				modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(mapping.get(parameter))));
			} else if (bulk.remove(parameter) != null) {
				bulkChanged = true;
			}
		}
		// For example, an entry with a=1 and b=2, asked to set b=3 and c=4 and remove a, gets its
		// bulk attribute replaced by b=3 and c=4. If every bulk value was removed, the empty
		// REPLACE deletes the attribute.
		if (bulkChanged) {
			Attribute bulkAttribute = new BasicAttribute(getLDAPConfigurations().getBulkParametersAttributeName());
			for (Map.Entry<String, String> parameter : bulk.entrySet()) {
				bulkAttribute.add(parameter.getKey() + "=" + parameter.getValue());
			}
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, bulkAttribute));
		}
	}

	/**
	 * @return the filter condition that an attribute value gives: on the mapped attribute of a
	 *         managed parameter, else on the attribute of that name or the bulk parameter
	 */
	private String getCondition(Map<String, String> mapping, String attribute, String value) throws LDAPOperationException {
		// The value keeps "*" as a wildcard, so "jo*" matches by prefix. The attribute name is
		// escaped fully because it becomes part of the bulk value.
		String escaped = escape(value, true);
		if (mapping.containsKey(attribute)) {
			return "(" + mapping.get(attribute) + "=" + escaped + ")";
		}
		// An unmapped name "lang" with value "pt" gives "(|(lang=pt)(B=lang=pt))", where B is the
		// bulk attribute. It matches either a real attribute of that name or a bulk entry whose
		// whole value is "lang=pt".
		return "(|(" + attribute + "=" + escaped + ")(" + getLDAPConfigurations().getBulkParametersAttributeName() + "=" + escape(attribute, false) + "=" + escaped + "))";
	}

	private String getConditions(Map<String, String> attributes, boolean all) throws LDAPOperationException {
		Map<String, String> mapping = getAttributesMapping();
		StringBuilder conditions = new StringBuilder();
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			conditions.append(getCondition(mapping, attribute.getKey(), attribute.getValue()));
		}
		// With all, the conditions are placed side by side and the "&" of usersFilter joins them,
		// so an empty map matches every user. Otherwise they are wrapped in "|", and an empty map
		// gives the condition "(|)".
		return all ? conditions.toString() : "(|" + conditions + ")";
	}

	/* ---------------------------------------------------------------- users */

	private LDAPUser toLDAPUser(SearchResult result) throws LDAPOperationException, NamingException {
		// The given name, display name and parent group default to N/A, while the other fields
		// stay null when the entry lacks them.
		Attributes attributes = result.getAttributes();
		LDAPUser user = new LDAPUser();
		user.setDistinguishedName(result.getNameInNamespace());
		user.setLoginName(getValue(attributes, getUserLoginAttributeName()));
		user.setUserName(getValue(attributes, "cn"));
		user.setName(getValue(attributes, "sn"));
		user.setGivenName(StringUtils.nvl(getValue(attributes, "givenName"), NON_AVAILABLE_VALUE));
		user.setDisplayName(StringUtils.nvl(getValue(attributes, "displayName"), NON_AVAILABLE_VALUE));
		user.setParentGroupDN(StringUtils.nvl(getValue(attributes, PARENT_GROUP_ATTRIBUTE), NON_AVAILABLE_VALUE));
		user.setEmail(getValue(attributes, getMailAttributeName()));
		user.setDescription(getValue(attributes, "description"));
		// Mapped parameters are read first and the bulk loop skips names already present, so a
		// mapped attribute wins over a bulk entry of the same name.
		for (Map.Entry<String, String> managed : getAttributesMapping().entrySet()) {
			String value = getValue(attributes, managed.getValue());
			if (value != null) {
				user.getParameters().put(managed.getKey(), value);
			}
		}
		for (Map.Entry<String, String> parameter : getBulkParameters(attributes).entrySet()) {
			if (!user.getParameters().containsKey(parameter.getKey())) {
				user.getParameters().put(parameter.getKey(), parameter.getValue());
			}
		}
		return user;
	}

	private List<LDAPUser> toLDAPUsers(List<SearchResult> results) throws LDAPOperationException {
		List<LDAPUser> users = new ArrayList<LDAPUser>();
		try {
			for (SearchResult result : results) {
				users.add(toLDAPUser(result));
			}
		}
		catch (NamingException e) {
			throw translate("Could not read the users", e);
		}
		// Sorts by login name ignoring case, with users without a login last, which gives paging a
		// stable order.
		users.sort(Comparator.comparing(LDAPUser::getLoginName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return users;
	}

	private List<LDAPUser> searchUsers(String condition) throws LDAPOperationException {
		return toLDAPUsers(search(getUsersDN(), usersFilter(condition), true, null));
	}

	private SearchResult searchUser(String userID) throws LDAPOperationException {
		// The login is escaped fully, so "*" is matched literally. When several entries share a
		// login, the first one the server returned is used.
		List<SearchResult> results = search(getUsersDN(), usersFilter("(" + getUserLoginAttributeName() + "=" + escape(userID, false) + ")"), true, null);
		return results.isEmpty() ? null : results.get(0);
	}

	/**
	 * @return the DN of the user, or null when there is no such user
	 */
	private String findUserDN(String userID) throws LDAPOperationException {
		SearchResult result = searchUser(userID);
		return result == null ? null : result.getNameInNamespace();
	}

	/**
	 * Write operations look the user up through this method, so an unknown user fails before
	 * anything is sent.
	 */
	private SearchResult getExistingUser(String userID) throws LDAPOperationException {
		SearchResult result = searchUser(userID);
		if (result == null) {
			throw new LDAPOperationException("There is no user " + userID);
		}
		return result;
	}

	public void addUser(LDAPUser user) throws LDAPOperationException {
		String login = user.getLoginName();
		// With true, attribute names are matched ignoring case, so the "cn" check below also sees
		// a naming attribute put as "CN".
		Attributes attributes = new BasicAttributes(true);
		Attribute objectClasses = new BasicAttribute("objectClass");
		for (String objectClass : getUserObjectClasses()) {
			objectClasses.add(objectClass);
		}
		attributes.put(objectClasses);
		// If the naming and login attributes are the same one, the second put replaces the first
		// with the same login.
		attributes.put(getUserNamingAttributeName(), login);
		attributes.put(getUserLoginAttributeName(), login);
		// When the naming or login attribute is cn, it already holds the login and the user name
		// is not used.
		if (attributes.get("cn") == null) {
			attributes.put("cn", StringUtils.nvl(user.getUserName(), login));
		}
		// sn falls back to the login so the new entry always has one.
		attributes.put("sn", StringUtils.nvl(user.getName(), login));
		if (user.getGivenName() != null) {
			attributes.put("givenName", user.getGivenName());
		}
		if (user.getDisplayName() != null) {
			attributes.put("displayName", user.getDisplayName());
		}
		if (user.getEmail() != null) {
			attributes.put(getMailAttributeName(), user.getEmail());
		}
		if (user.getDescription() != null) {
			attributes.put("description", user.getDescription());
		}
		if (hasParentGroup(user.getParentGroupDN())) {
			attributes.put(PARENT_GROUP_ATTRIBUTE, user.getParentGroupDN());
		}
		if (user.getPassword() != null) {
			attributes.put(getPasswordAttribute(user.getPassword()));
		}
		// Runs after the user's own values, so a default put under the same name replaces them.
		// Mapped parameters are put afterwards and can replace defaults too.
		putNewUserDefaults(attributes);
		Map<String, String> mapping = getAttributesMapping();
		Attribute bulk = new BasicAttribute(getLDAPConfigurations().getBulkParametersAttributeName());
		for (Map.Entry<String, String> parameter : user.getParameters().entrySet()) {
			if (mapping.containsKey(parameter.getKey())) {
				attributes.put(mapping.get(parameter.getKey()), parameter.getValue());
			} else {
				bulk.add(parameter.getKey() + "=" + parameter.getValue());
			}
		}
		// The bulk attribute is only added when at least one unmapped parameter exists.
		if (bulk.size() > 0) {
			attributes.put(bulk);
		}
		// The login becomes the RDN value, escaped for a DN, so a login "a,b" gives "N=a\,b,D",
		// where N is the naming attribute and D is the users' DN.
		create(getUserNamingAttributeName() + "=" + Rdn.escapeValue(login) + "," + getUsersDN(), attributes);
	}

	public void updateUser(LDAPUser user, String userID) throws LDAPOperationException {
		// The entry is found by userID, not by the login in user, and neither the naming nor the
		// login attribute is changed, so the DN stays the same.
		SearchResult existing = getExistingUser(userID);
		List<ModificationItem> modifications = new ArrayList<ModificationItem>();
		// cn is skipped when it is the naming attribute, because changing it would change the RDN,
		// which a plain modify cannot do.
		if (user.getUserName() != null && !"cn".equalsIgnoreCase(getUserNamingAttributeName())) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("cn", user.getUserName())));
		}
		// A null field leaves the stored value as it is; for the given and display names, N/A does
		// the same.
		if (user.getName() != null) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("sn", user.getName())));
		}
		if (user.getGivenName() != null && !NON_AVAILABLE_VALUE.equals(user.getGivenName())) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("givenName", user.getGivenName())));
		}
		if (user.getDisplayName() != null && !NON_AVAILABLE_VALUE.equals(user.getDisplayName())) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("displayName", user.getDisplayName())));
		}
		if (user.getEmail() != null) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(getMailAttributeName(), user.getEmail())));
		}
		if (user.getDescription() != null) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("description", user.getDescription())));
		}
		// a user without a parent group (profile) has none in the directory either
		if (hasParentGroup(user.getParentGroupDN())) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(PARENT_GROUP_ATTRIBUTE, user.getParentGroupDN())));
		} else {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(PARENT_GROUP_ATTRIBUTE)));
		}
		if (user.getPassword() != null) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, getPasswordAttribute(user.getPassword())));
		}
		try {
			// The existing attributes come from the search above, which returned all user
			// attributes, including the current bulk values.
			addParameterModifications(existing.getAttributes(), user.getParameters(), user.getParametersToRemove(), modifications);
		}
		catch (NamingException e) {
			throw translate("Could not read user " + userID, e);
		}
		// The list always holds at least the parent group item, so a connection is always opened
		// here.
		modify(existing.getNameInNamespace(), modifications);
	}

	/**
	 * The attribute is handled as a parameter name. A mapped name replaces its own attribute, and
	 * any other name, even one that exists as an LDAP attribute, goes into the bulk attribute.
	 */
	public void setUserAttribute(String userID, String attribute, String value) throws LDAPOperationException {
		SearchResult existing = getExistingUser(userID);
		List<ModificationItem> modifications = new ArrayList<ModificationItem>();
		Map<String, String> toSet = new HashMap<String, String>();
		toSet.put(attribute, value);
		try {
			addParameterModifications(existing.getAttributes(), toSet, new LinkedHashSet<String>(), modifications);
		}
		catch (NamingException e) {
			throw translate("Could not read user " + userID, e);
		}
		modify(existing.getNameInNamespace(), modifications);
	}

	public void changePassword(String userID, String password) throws LDAPOperationException {
		List<ModificationItem> modifications = new ArrayList<ModificationItem>();
		// The password attribute comes from the subclass, so its format and encoding are whatever
		// that server expects.
		modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, getPasswordAttribute(password)));
		modify(getExistingUser(userID).getNameInNamespace(), modifications);
	}

	public void removeUser(String userID) throws LDAPOperationException {
		String dn = getExistingUser(userID).getNameInNamespace();
		// the groups keep their members' DNs, so the user leaves them first
		for (SearchResult group : search(getGroupsDN(), groupsFilter("(" + MEMBER_ATTRIBUTE + "=" + escape(dn, false) + ")"), true, new String[0])) {
			// Each group is changed in its own modify and connection. If a later step fails, the
			// memberships removed so far stay removed.
			List<ModificationItem> modifications = new ArrayList<ModificationItem>();
			modifications.add(new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(MEMBER_ATTRIBUTE, dn)));
			modify(group.getNameInNamespace(), modifications);
		}
		// The entry is deleted only after it has left every group that listed its DN.
		destroy(dn);
	}

	public boolean userExists(String userID) throws LDAPOperationException {
		return findUserDN(userID) != null;
	}

	/**
	 * Returns null rather than throwing when no user has that login.
	 */
	public LDAPUser findUserByLogin(String loginName) throws LDAPOperationException {
		SearchResult result = searchUser(loginName);
		if (result == null) {
			return null;
		}
		try {
			return toLDAPUser(result);
		}
		catch (NamingException e) {
			throw translate("Could not read user " + loginName, e);
		}
	}

	/**
	 * The LinkedHashSet keeps the login order given by toLDAPUsers.
	 */
	public Set<LDAPUser> findAllUsers() throws LDAPOperationException {
		return new LinkedHashSet<LDAPUser>(searchUsers(""));
	}

	public Set<LDAPUser> findUsers(int rowsPerPage, int page) throws LDAPOperationException {
		return getPage(searchUsers(""), rowsPerPage, page);
	}

	/**
	 * The value may use "*" as a wildcard, as getCondition keeps it.
	 */
	public Set<LDAPUser> findUsersByAttribute(String attribute, String value) throws LDAPOperationException {
		return new LinkedHashSet<LDAPUser>(searchUsers(getCondition(getAttributesMapping(), attribute, value)));
	}

	public Set<LDAPUser> findUsersByAttributes(Map<String, String> attributes) throws LDAPOperationException {
		return new LinkedHashSet<LDAPUser>(searchUsers(getConditions(attributes, true)));
	}

	public Set<LDAPUser> findUsersByAttributes(Map<String, String> attributes, int rowsPerPage, int page) throws LDAPOperationException {
		return getPage(searchUsers(getConditions(attributes, true)), rowsPerPage, page);
	}

	public Set<LDAPUser> findUsersByAnyAttribute(Map<String, String> attributes) throws LDAPOperationException {
		// An empty map would give the condition "(|)", so an empty set is returned without
		// searching.
		if (attributes.isEmpty()) {
			return new LinkedHashSet<LDAPUser>();
		}
		return new LinkedHashSet<LDAPUser>(searchUsers(getConditions(attributes, false)));
	}

	public int countAllUsers() throws LDAPOperationException, NamingException {
		// Counts by fetching every user entry without attributes and taking the list size.
		return search(getUsersDN(), usersFilter(""), true, new String[0]).size();
	}

	public int countUsers(Map<String, String> attributes) throws LDAPOperationException {
		// An empty map adds no condition, so it counts every user.
		return search(getUsersDN(), usersFilter(getConditions(attributes, true)), true, new String[0]).size();
	}

	/**
	 * The user binds with the password on a connection of its own. An empty password is never
	 * valid: the server would take it as an anonymous bind.
	 */
	public boolean isIdentityValid(String userID, String password) throws LDAPOperationException {
		if (StringUtils.isEmpty(password)) {
			return false;
		}
		// An unknown user gives false rather than an exception, the same as a wrong password.
		String dn = findUserDN(userID);
		if (dn == null) {
			return false;
		}
		DirContext context = null;
		try {
			// The bind happens while the connection opens, so getting a context means the password
			// was accepted; the connection is then closed in finally.
			context = getContext(dn, password);
			return true;
		}
		catch (AuthenticationException e) {
			return false;
		}
		catch (NamingException e) {
			// Failures other than a rejected bind, such as an unreachable server or a failed SSL
			// handshake, are reported as exceptions, so they are not confused with a wrong
			// password.
			throw translate("Could not validate user " + userID, e);
		}
		finally {
			close(context);
		}
	}

	/* ---------------------------------------------------------------- groups */

	private LDAPGroup toLDAPGroup(SearchResult result) throws NamingException {
		Attributes attributes = result.getAttributes();
		LDAPGroup group = new LDAPGroup();
		group.setDistinguishedName(result.getNameInNamespace());
		group.setCommonName(getValue(attributes, "cn"));
		// A group's name is read from displayName and its common name from cn, which addGroup also
		// uses for the DN.
		group.setName(getValue(attributes, "displayName"));
		group.setDescription(getValue(attributes, "description"));
		group.setParentGroupDN(StringUtils.nvl(getValue(attributes, PARENT_GROUP_ATTRIBUTE), NON_AVAILABLE_VALUE));
		return group;
	}

	private List<LDAPGroup> toLDAPGroups(List<SearchResult> results) throws LDAPOperationException {
		List<LDAPGroup> groups = new ArrayList<LDAPGroup>();
		try {
			for (SearchResult result : results) {
				groups.add(toLDAPGroup(result));
			}
		}
		catch (NamingException e) {
			throw translate("Could not read the groups", e);
		}
		// Groups are sorted by common name ignoring case, with groups without one last.
		groups.sort(Comparator.comparing(LDAPGroup::getCommonName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return groups;
	}

	private List<LDAPGroup> searchGroups(String condition) throws LDAPOperationException {
		return toLDAPGroups(search(getGroupsDN(), groupsFilter(condition), true, null));
	}

	private SearchResult searchGroup(String groupID) throws LDAPOperationException {
		// Groups are identified by cn, matched literally; the first match is used when several
		// exist below the groups' DN.
		List<SearchResult> results = search(getGroupsDN(), groupsFilter("(cn=" + escape(groupID, false) + ")"), true, null);
		return results.isEmpty() ? null : results.get(0);
	}

	private String getExistingGroupDN(String groupID) throws LDAPOperationException {
		SearchResult result = searchGroup(groupID);
		if (result == null) {
			throw new LDAPOperationException("There is no group " + groupID);
		}
		return result.getNameInNamespace();
	}

	/**
	 * @return the groups that hold the user as a member, in order of common name
	 */
	private List<LDAPGroup> searchGroupsOfUser(String userID) throws LDAPOperationException {
		// An unknown user gives an empty list instead of an exception, so membership queries
		// return nothing for it.
		String dn = findUserDN(userID);
		if (dn == null) {
			return new ArrayList<LDAPGroup>();
		}
		return searchGroups("(" + MEMBER_ATTRIBUTE + "=" + escape(dn, false) + ")");
	}

	public void addGroup(LDAPGroup group) throws LDAPOperationException {
		Attributes attributes = new BasicAttributes(true);
		attributes.put("objectClass", getGroupObjectClass());
		// A new group is created with no members; members are added later through addUserToGroup.
		attributes.put("cn", group.getCommonName());
		if (group.getName() != null) {
			attributes.put("displayName", group.getName());
		}
		if (group.getDescription() != null) {
			attributes.put("description", group.getDescription());
		}
		if (hasParentGroup(group.getParentGroupDN())) {
			attributes.put(PARENT_GROUP_ATTRIBUTE, group.getParentGroupDN());
		}
		String dn = "cn=" + Rdn.escapeValue(group.getCommonName()) + "," + getGroupsDN();
		create(dn, attributes);
		// The DN is set on the object only after create succeeded, since create throws on failure.
		group.setDistinguishedName(dn);
	}

	public void updateGroup(LDAPGroup group, String groupID) throws LDAPOperationException {
		// The cn and the DN are never changed; only the display name, description and parent group
		// are.
		List<ModificationItem> modifications = new ArrayList<ModificationItem>();
		if (group.getName() != null) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("displayName", group.getName())));
		}
		if (group.getDescription() != null) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("description", group.getDescription())));
		}
		// The parent group is always written: an absent parent, null or N/A, clears the attribute
		// on the entry.
		if (hasParentGroup(group.getParentGroupDN())) {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(PARENT_GROUP_ATTRIBUTE, group.getParentGroupDN())));
		} else {
			modifications.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(PARENT_GROUP_ATTRIBUTE)));
		}
		// The group is looked up before modify runs its read-only check.
		modify(getExistingGroupDN(groupID), modifications);
	}

	public void removeGroup(String groupID) throws LDAPOperationException {
		// Member users are not changed, because membership is stored on the group entry being
		// deleted.
		destroy(getExistingGroupDN(groupID));
	}

	public boolean groupExists(String groupID) throws LDAPOperationException {
		return searchGroup(groupID) != null;
	}

	public LDAPGroup findGroupByCommonName(String commonName) throws LDAPOperationException {
		SearchResult result = searchGroup(commonName);
		try {
			// Returns null when no group has that common name.
			return result == null ? null : toLDAPGroup(result);
		}
		catch (NamingException e) {
			throw translate("Could not read group " + commonName, e);
		}
	}

	public LDAPGroup findGroupByDistinguishedName(String distinguishedName) throws LDAPOperationException {
		// Searches the DN itself with the group filter, so an entry that exists but is not a group
		// gives "There is no group". A DN that does not exist fails with NameNotFoundException,
		// which is translated.
		return withContext("Could not read group " + distinguishedName, context -> {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.OBJECT_SCOPE);
			NamingEnumeration<SearchResult> answer = context.search(new LdapName(distinguishedName), groupsFilter(""), controls);
			if (!answer.hasMore()) {
				throw new LDAPOperationException("There is no group " + distinguishedName);
			}
			return toLDAPGroup(answer.next());
		});
	}

	public Set<LDAPGroup> findAllGroups() throws LDAPOperationException {
		return new LinkedHashSet<LDAPGroup>(searchGroups(""));
	}

	public Set<LDAPGroup> findGroups(int rowsPerPage, int page) throws LDAPOperationException {
		return getPage(searchGroups(""), rowsPerPage, page);
	}

	public Set<LDAPGroup> getChildGroupsByDN(String distinguishedName) throws LDAPOperationException {
		// A null DN gives an empty set; otherwise the children are the groups whose parent
		// attribute equals that DN exactly.
		if (distinguishedName == null) {
			return new LinkedHashSet<LDAPGroup>();
		}
		return new LinkedHashSet<LDAPGroup>(searchGroups("(" + PARENT_GROUP_ATTRIBUTE + "=" + escape(distinguishedName, false) + ")"));
	}

	public int countAllGroups(boolean searchSubTree) throws LDAPOperationException, NamingException {
		// With searchSubTree false, only groups directly below the groups' DN are counted.
		return search(getGroupsDN(), groupsFilter(""), searchSubTree, new String[0]).size();
	}

	/* ---------------------------------------------------------------- memberships */

	private void changeMembership(int operation, String groupID, String userID) throws LDAPOperationException {
		// Both the group and the user must exist. The group is looked up first, so an unknown
		// group is reported even if the user is also unknown.
		String groupDN = getExistingGroupDN(groupID);
		List<ModificationItem> modifications = new ArrayList<ModificationItem>();
		// The member value is the user's full DN. By LDAP modify rules, adding a value already
		// present or removing one that is absent fails, and that failure is translated.
		modifications.add(new ModificationItem(operation, new BasicAttribute(MEMBER_ATTRIBUTE, getExistingUser(userID).getNameInNamespace())));
		modify(groupDN, modifications);
	}

	public void addUserToGroup(String groupID, String userID) throws LDAPOperationException {
		changeMembership(DirContext.ADD_ATTRIBUTE, groupID, userID);
	}

	public void removeUserFromGroup(String groupID, String userID) throws LDAPOperationException {
		changeMembership(DirContext.REMOVE_ATTRIBUTE, groupID, userID);
	}

	public boolean isUserInGroup(String groupID, String userID) throws LDAPOperationException {
		for (LDAPGroup group : searchGroupsOfUser(userID)) {
			// Matches the group's common name ignoring case; an unknown user gives false.
			if (groupID.equalsIgnoreCase(group.getCommonName())) {
				return true;
			}
		}
		return false;
	}

	public Set<LDAPGroup> findGroupsOfUser(String userID) throws LDAPOperationException {
		return new LinkedHashSet<LDAPGroup>(searchGroupsOfUser(userID));
	}

	public Set<LDAPGroup> findGroupsOfUserPagination(String userID, int rowsPerPage, int page) throws LDAPOperationException {
		// Pages over the groups sorted by common name, with the same page rules as getPage.
		return getPage(searchGroupsOfUser(userID), rowsPerPage, page);
	}

	public int countAllGroupsOfUser(String userID) throws LDAPOperationException, NamingException {
		return searchGroupsOfUser(userID).size();
	}

	/**
	 * The members that are no user entry (other groups, or entries gone) are left out.
	 */
	public Map<String, LDAPUser> findUsersInGroup(String groupID) throws LDAPOperationException {
		Map<String, LDAPUser> users = new LinkedHashMap<String, LDAPUser>();
		// An unknown group gives an empty map instead of an exception.
		SearchResult group = searchGroup(groupID);
		if (group == null) {
			return users;
		}
		// All member lookups share one connection; any naming failure other than a missing entry
		// aborts the whole read.
		withContext("Could not read the members of group " + groupID, context -> {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.OBJECT_SCOPE);
			for (String memberDN : getValues(group.getAttributes(), MEMBER_ATTRIBUTE)) {
				try {
					// Searches each member DN itself with the user filter, so a member that is a
					// group matches nothing and is skipped.
					NamingEnumeration<SearchResult> answer = context.search(new LdapName(memberDN), usersFilter(""), controls);
					if (answer.hasMore()) {
						LDAPUser user = toLDAPUser(answer.next());
						// Users are keyed by login name, so a later member with the same login
						// replaces an earlier one.
						users.put(user.getLoginName(), user);
					}
				}
				catch (NameNotFoundException e) {
					// a member whose entry is gone is no user of the group
				}
			}
			return null;
		});
		return users;
	}

	public int countAllUsers(String groupID) throws LDAPOperationException {
		// Counts only the members that are user entries, as findUsersInGroup returns them.
		return findUsersInGroup(groupID).size();
	}
}
