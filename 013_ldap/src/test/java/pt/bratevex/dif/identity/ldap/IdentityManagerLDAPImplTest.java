/*
 * Tests the LDAP identity manager against a new in-memory directory for each test. start
 * initializes the program, writes the ldap settings with port 0 and starts the server from them.
 * It then writes back the server's real port and the chosen id tag, and takes the manager from the
 * registry. Every later setting change also resets the manager, so its next call uses the new
 * value. fill builds the two groups and three users the checks rely on, each parameterized test
 * runs once for ad and once for openldap, and stop shuts the server down after each test.
 */
package pt.bratevex.dif.identity.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.interfaces.IProvider;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.identity.ldap.util.LDAPExceptionTranslator;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.Pagination;
import pt.bratevex.stubs.ldap.LDAPServerStandIn;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;
import pt.bratevex.utils.ldap.LDAPConfigurations;
import pt.bratevex.utils.ldap.exception.LDAPOperationSSLException;

/**
 * The LDAP identity manager, as the registry gives it, against the in-memory LDAP server: each job
 * on Active Directory and on OpenLDAP, and its error paths.
 */
public class IdentityManagerLDAPImplTest {

	/** The program's model, which this part doesn't hold, for the registry. */
	public static class TestModule implements IIoCModule {
		public void configure(IoCBinder binder) {
			binder.bind(IDEMManager.class, NoEntities.class).override();
		}
	}

	/**
	 * Answers every entity lookup with null and has no providers.
	 */
	public static class NoEntities implements IDEMManager {
		public IEntity getEntity(Entity type, String id) {
			return null;
		}

		public Map<String, IProvider> getProviders() {
			return new HashMap<String, IProvider>();
		}
	}

	private InMemoryDirectoryServer server;

	private IIdentityManager manager;

	private static IConfigurations configurations() {
		return DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
	}

	/**
	 * Reads the arguments as key, value, key, value; an odd count fails on the missing last value,
	 * and a null value is kept as null.
	 */
	private static Map<String, String> settings(String... keysAndValues) {
		Map<String, String> settings = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			settings.put(keysAndValues[i], keysAndValues[i + 1]);
		return settings;
	}

	/** Starts a new directory, points the settings at it and gives the manager of that kind of server. */
	private IIdentityManager start(String idTag) throws Exception {
		DIFInitializer.initialize(true, false);
		// Port 0 is only here so the settings can start the server; the port the server listens on
		// is written back two lines down.
		configurations().writeConfigurationFromMap("ldap", "Configurations", settings("Host", "localhost", "Port", "0",
				"UserDN", "cn=admin,dc=example,dc=org", "Password", "secret", "UsersDN", "ou=users,dc=example,dc=org",
				"GroupsDN", "ou=groups,dc=example,dc=org", "AttributesMapping", "phone=telephoneNumber", "SSL", "false",
				"ReadOnly", "false"));
		this.server = LDAPServerStandIn.start(configurations().readConfiguration(LDAPConfigurations.class));
		setting("ldap", "Configurations", "Port", String.valueOf(this.server.getListenPort()));
		// The id tag, ad or openldap, selects which bound LDAP utilities the manager works with.
		setting("dif2", "IdManagerConfigurations", "LdapUtilsImplementation", idTag);
		this.manager = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class, "LDAP");
		this.manager.resetIdentityManager();
		return this.manager;
	}

	private void setting(String configID, String section, String key, String value) throws Exception {
		configurations().writeConfigurationFromMap(configID, section, settings(key, value));
		// A new test instance starts with manager null, so the writes that start makes before the
		// lookup trigger no reset.
		if (this.manager != null)
			this.manager.resetIdentityManager();
	}

	@AfterEach
	public void stop() {
		// server is null when start never ran, or when a test already shut the server down itself,
		// as the failure test does.
		if (this.server != null)
			this.server.shutDown(true);
	}

	private static IDIFGroup group(String id, String name, String parent) {
		IDIFGroup group = new DIFGroupImpl();
		group.setID(id);
		group.setName(name);
		group.setDescription(name + " group");
		// N/A as the parent means a group with no parent, as the reads of all show.
		group.setParentGroupID(parent);
		return group;
	}

	/**
	 * A null profile or password stays null; carl is built with both null.
	 */
	private static IDIFUser user(String id, String name, String profile, String password) {
		DIFUserImpl user = new DIFUserImpl();
		user.setID(id);
		user.setName(name);
		user.setEmail(id + "@example.org");
		user.setProfileID(profile);
		user.setPassword(password);
		return user;
	}

	/** Two groups, staff under all, and three users: ann and bob of profile staff, carl of none. */
	private void fill() throws Exception {
		this.manager.addGroup(group("all", "Everyone", "N/A"));
		this.manager.addGroup(group("staff", "Staff", "all"));
		this.manager.addUser(user("ann", "Ann Lee", "staff", "annPass1"));
		this.manager.addUser(user("bob", "Bob Stone", "staff", "bobPass1"));
		this.manager.addUser(user("carl", "Carl Dias", null, null));
		// bob ends up in both groups, ann only in all, and carl in none.
		this.manager.addUserToGroup("ann", "all");
		this.manager.addUserToGroup("bob", "all");
		this.manager.addUserToGroup("bob", "staff");
	}

	private static Set<String> ids(Set<IDIFUser> users) {
		return users.stream().map(IDIFUser::getID).collect(Collectors.toSet());
	}

	@ParameterizedTest
	@ValueSource(strings = {"ad", "openldap"})
	public void usersAndGroupsAreAddedReadCountedAndPaged(String idTag) throws Exception {
		start(idTag);
		fill();

		IDIFUser ann = this.manager.getUser("ann");
		assertEquals("Ann Lee", ann.getName());
		assertEquals("ann@example.org", ann.getEmail());
		assertEquals("staff", ann.getProfileID());
		assertNull(this.manager.getUser("carl").getProfileID());
		assertNull(this.manager.getUser("nobody"));
		assertEquals("all", this.manager.getGroup("staff").getParentGroupID());
		assertEquals("N/A", this.manager.getGroup("all").getParentGroupID());
		assertEquals("Staff", this.manager.getGroup("staff").getName());
		assertEquals(Set.of("staff"), this.manager.getGroupGroups("all").keySet());
		assertTrue(this.manager.groupExists("staff"));
		assertFalse(this.manager.userExists("nobody"));

		assertEquals(3, this.manager.countAllUsers());
		assertEquals(2, this.manager.countAllGroups());
		assertEquals(Set.of("ann", "bob", "carl"), ids(this.manager.getAllUsers()));
		assertEquals(2, this.manager.getAllGroups().size());
		// The expected results fit a page number followed by a page size over IDs in order: page 2
		// with 2 per page holds only carl of ann, bob and carl.
		assertEquals(Set.of("carl"), ids(this.manager.getUsers(new Pagination(2, 2))));
		assertEquals("staff", this.manager.getGroups(new Pagination(2, 1)).iterator().next().getID());

		// memberships: the groups hold ann and bob; the profile counts as a group of its user
		assertEquals(Set.of("ann", "bob"), this.manager.getUserIDsInGroup("all"));
		assertEquals(2, this.manager.countAllUsers("all"));
		assertTrue(this.manager.isUserInGroup("bob", "staff"));
		assertFalse(this.manager.isUserInGroup("ann", "staff"));
		// ann is not a member of staff, yet staff appears among her groups through her profile.
		assertEquals(Set.of("all", "staff"), this.manager.getUserGroupsIDs("ann"));
		// 3 for bob counts all, staff and his profile staff.
		assertEquals(3, this.manager.countAllGroupsOfUser("bob"));
		assertEquals(Set.of("staff"), this.manager.getUserGroupsPagination("bob", new Pagination(2, 1)).keySet());
		this.manager.removeUserFromGroup("bob", "staff");
		assertFalse(this.manager.isUserInGroup("bob", "staff"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"ad", "openldap"})
	public void usersAreFoundByTheirAttributes(String idTag) throws Exception {
		start(idTag);
		fill();
		// phone is mapped to its own LDAP attribute, office is kept among the bulk parameters
		this.manager.persistUserAttribute("ann", "phone", "5550101");
		this.manager.persistUserAttributes("ann", Map.of("office", "B2"));
		this.manager.persistUserAttribute("bob", "office", "B7");
		// Writing domainName does not move the entry: bob still reads back his real DN, cn= on ad
		// and uid= on openldap.
		this.manager.persistUserAttribute("bob", "domainName", "cn=elsewhere");

		Map<String, Object> attributes = this.manager.getUser("ann").getAttributes();
		assertEquals("5550101", attributes.get("phone"));
		assertEquals("B2", attributes.get("office"));
		assertEquals((idTag.equals("ad") ? "cn" : "uid") + "=bob,ou=users,dc=example,dc=org",
				this.manager.getUser("bob").getAttributes().get("domainName"));

		// Both % and * act as wildcards in these searches: B% matches B2 and B7.
		assertEquals(Set.of("ann", "bob"), ids(this.manager.getUsersByAttribute("office", "B%")));
		assertEquals(Set.of("ann"), ids(this.manager.getUsersByAttribute("phone", "5550101")));
		assertEquals(Set.of("bob"), ids(this.manager.getUsersByEmail("bob@example.org")));
		// getUsersByAttributes needs every pair to match, so only ann qualifies.
		// getUsersByAnyAttribute needs just one, so ann qualifies by office and carl by mail.
		assertEquals(Set.of("ann"), ids(this.manager.getUsersByAttributes(new HashMap<>(Map.of("office", "B%", "phone", "555%")))));
		assertEquals(Set.of("bob"), ids(this.manager.getUsersByAttributes(new HashMap<>(Map.of("office", "B%")), new Pagination(2, 1))));
		assertEquals(Set.of("ann", "carl"), ids(this.manager.getUsersByAnyAttribute(new HashMap<>(Map.of("office", "B2", "mail", "carl@*")))));
		assertEquals(2, this.manager.countUsers(new HashMap<>(Map.of("office", "B*"))));
		// Matches the users whose parent-group attribute holds staff's DN: ann and bob, both of
		// profile staff, even though ann is not a member of staff.
		assertEquals(Set.of("ann", "bob"), ids(this.manager.getUsersByAttribute(this.manager.getUserParentGroupAttributeName(),
				"cn=staff,ou=groups,dc=example,dc=org")));
	}

	@ParameterizedTest
	@ValueSource(strings = {"ad", "openldap"})
	public void passwordsAreCheckedAndChanged(String idTag) throws Exception {
		start(idTag);
		fill();
		assertTrue(this.manager.isIdentityValid("ann", "annPass1"));
		assertFalse(this.manager.isIdentityValid("ann", "bobPass1"));
		assertFalse(this.manager.isIdentityValid("ann", ""));
		assertFalse(this.manager.isIdentityValid("nobody", "annPass1"));

		this.manager.changePassword("ann", "newPass2");
		assertTrue(this.manager.isIdentityValid("ann", "newPass2"));
		assertFalse(this.manager.isIdentityValid("ann", "annPass1"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"ad", "openldap"})
	public void usersAreUpdatedAndRemoved(String idTag) throws Exception {
		start(idTag);
		fill();
		IDIFUser bob = this.manager.getUser("bob");
		bob.setName("Robert Stone");
		bob.setEmail("robert@example.org");
		bob.setProfileID("all");
		this.manager.updateUser(bob, "bob");
		assertEquals("Robert Stone", bob.getName());
		IDIFUser stored = this.manager.getUser("bob");
		assertEquals("robert@example.org", stored.getEmail());
		// The profile is written too: bob's is now all.
		assertEquals("all", stored.getProfileID());

		IDIFGroup staff = this.manager.getGroup("staff");
		staff.setDescription("The staff");
		// N/A as the parent detaches staff from all.
		staff.setParentGroupID("N/A");
		this.manager.updateGroup(staff);
		assertEquals("The staff", this.manager.getGroup("staff").getDescription());
		assertEquals("N/A", this.manager.getGroup("staff").getParentGroupID());

		IAuthorizationManager authorization = DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class);
		// bob gets a grant first, so that the check after his re-adding can show that removing him
		// cleared his access list entry.
		authorization.grantAccessToUser("bob", Entity.STAGE, "home");
		this.manager.removeUser("bob");
		assertFalse(this.manager.userExists("bob"));
		assertEquals(Set.of("ann"), this.manager.getUserIDsInGroup("all"));
		// Adding a user with the old ID gives an entry with none of the old memberships or grants.
		this.manager.addUser(user("bob", "Bob Stone", null, null));
		assertFalse(this.manager.isUserInGroup("bob", "all"));
		assertFalse(authorization.getUserAccessControlList().containsKey("bob"));

		this.manager.removeGroup("staff");
		assertFalse(this.manager.groupExists("staff"));
		assertEquals(1, this.manager.countAllGroups());
	}

	@Test
	public void failuresGiveIdentityManagerExceptions() throws Exception {
		start("ad");
		fill();

		// setting resets the manager as well, so the next call runs in read-only mode.
		setting("ldap", "Configurations", "ReadOnly", "true");
		IdentityManagerException readOnly = assertThrows(IdentityManagerException.class, () -> this.manager.addUser(user("dan", "Dan", null, "x")));
		assertTrue(readOnly.isReadOnlyException());
		// Reads still succeed in read-only mode; only the write was refused.
		assertTrue(this.manager.userExists("ann"));
		setting("ldap", "Configurations", "ReadOnly", "false");

		// an LDAP over SSL connection to a plain LDAP port fails in the handshake
		setting("ldap", "Configurations", "SSL", "true");
		IdentityManagerException ssl = assertThrows(IdentityManagerException.class, () -> this.manager.getUser("ann"));
		assertTrue(ssl.getCause() instanceof LDAPOperationSSLException);
		assertEquals("The secure connection to the LDAP server failed", LDAPExceptionTranslator.translateErrorMessage((Exception) ssl.getCause(), "en"));
		// The translator gives the message only for the SSL cause and an empty string for the
		// wrapping IdentityManagerException.
		assertEquals("", LDAPExceptionTranslator.translateErrorMessage(ssl, "en"));
		setting("ldap", "Configurations", "SSL", "false");

		this.server.shutDown(true);
		// Clearing the field keeps stop from shutting the server down a second time.
		this.server = null;
		IdentityManagerException down = assertThrows(IdentityManagerException.class, () -> this.manager.userExists("ann"));
		// A lost connection gives the LDAP subclass of the exception, not a read-only failure.
		assertTrue(down instanceof IdentityManagerLDAPException);
		assertFalse(down.isReadOnlyException());
	}

	@Test
	public void theBulkParameterSettingIsNoMapping() throws Exception {
		// Needs no server: only the dif2 IdManagerConfigurations settings are read.
		DIFInitializer.initialize(true, false);
		configurations().writeConfigurationFromMap("dif2", "IdManagerConfigurations",
				settings("BulkParameterAttributeName", "extraInfo", "phone", "telephoneNumber"));
		// Built after the write, so it reads the two settings just written.
		AttributeConfigurations attributes = new AttributeConfigurations();
		assertEquals("extraInfo", attributes.getBulkParameterAttributeName());
		assertEquals("telephoneNumber", attributes.getBusiness2LDAPMapping("phone"));
		assertEquals("phone", attributes.getLDAP2BusinessMapping("telephoneNumber"));
		// extraInfo is the bulk attribute rather than a mapped one, so it has no business name.
		assertNull(attributes.getLDAP2BusinessMapping("extraInfo"));
		assertFalse(attributes.containsBusinessParameter(AttributeConfigurations.BULK_PARAMETER_PROPERTY_KEY));
		configurations().writeConfigurationFromMap("dif2", "IdManagerConfigurations", settings("BulkParameterAttributeName", null, "phone", null));
	}
}
