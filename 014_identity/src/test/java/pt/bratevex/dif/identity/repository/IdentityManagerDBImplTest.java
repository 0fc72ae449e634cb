/*
 * Tests the identity manager the registry hands out, against a database emptied and refilled
 * before each test. start initializes the framework, takes the manager from the registry and calls
 * fill, which adds two groups, three users, their attributes and memberships through the manager
 * itself. Each test then reads, searches, pages, updates or removes entries and asserts what the
 * manager reports back. start must leave the database empty before fill runs, because fill adds
 * the same IDs every time and the last test shows that a second addUser of ann or addGroup of all
 * is refused.
 */
package pt.bratevex.dif.identity.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.Pagination;

/**
 * The identity manager that the registry gives to injection points without an id, on a clean memory
 * database for each test: each job and its error paths.
 */
public class IdentityManagerDBImplTest {

	/**
	 * The manager under test, replaced in start before each test so no test sees another's changes
	 * through it.
	 */
	private IIdentityManager manager;

	@BeforeEach
	public void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		// The registry is asked for the implementation bound without an id; the first test checks
		// that this is IdentityManagerDBImpl.
		this.manager = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
		// fill uses the manager, so it must run after the field is set.
		fill();
	}

	/**
	 * Builds a group that is not stored yet; fill uses "N/A" as the parent of the top group, and
	 * the test expects that value read back as it is.
	 */
	private static IDIFGroup group(String id, String name, String parent) {
		IDIFGroup group = new DIFGroupImpl();
		group.setID(id);
		group.setName(name);
		group.setParentGroupID(parent);
		return group;
	}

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
		// ann's attributes go in before addUser so they are stored with her, while bob's office is
		// added later through persistUserAttribute, so both ways of storing an attribute are
		// covered.
		IDIFUser ann = user("ann", "Ann Lee", "staff", "annPass1");
		ann.getAttributes().put("office", "B2");
		ann.getAttributes().put("phone", "5550101");
		this.manager.addUser(ann);
		this.manager.addUser(user("bob", "Bob Stone", "staff", "bobPass1"));
		this.manager.addUser(user("carl", "Carl Dias", null, null));
		// bob has to exist first: the last test shows that persistUserAttribute refuses a user the
		// manager doesn't know.
		this.manager.persistUserAttribute("bob", "office", "B7");
		// ann joins only all directly; her staff profile is what later makes staff show among her
		// groups.
		this.manager.addUserToGroup("ann", "all");
		this.manager.addUserToGroup("bob", "all");
		this.manager.addUserToGroup("bob", "staff");
	}

	/**
	 * Reduces users to their IDs, so the assertions compare plain string sets.
	 */
	private static Set<String> ids(Set<IDIFUser> users) {
		return users.stream().map(IDIFUser::getID).collect(Collectors.toSet());
	}

	@Test
	public void usersAndGroupsAreAddedReadCountedAndPaged() throws Exception {
		assertTrue(this.manager instanceof IdentityManagerDBImpl);
		IDIFUser ann = this.manager.getUser("ann");
		assertEquals("Ann Lee", ann.getName());
		assertEquals("ann@example.org", ann.getEmail());
		assertEquals("staff", ann.getProfileID());
		assertEquals("B2", ann.getAttributes().get("office"));
		// A user added with a null profile keeps it null when read back.
		assertNull(this.manager.getUser("carl").getProfileID());
		// An unknown ID yields null, not an exception.
		assertNull(this.manager.getUser("nobody"));
		assertEquals("all", this.manager.getGroup("staff").getParentGroupID());
		assertEquals("N/A", this.manager.getGroup("all").getParentGroupID());
		// The children of all are keyed by group ID; only staff names all as its parent.
		assertEquals(Set.of("staff"), this.manager.getGroupGroups("all").keySet());
		// The managed attributes are the keys stored for any user: office from ann and bob, phone
		// from ann; the copy makes the comparison independent of the collection type returned.
		assertEquals(Set.of("office", "phone"), Set.copyOf(this.manager.gatherManagedAttributes()));

		// carl counts although he is in no group and has no profile.
		assertEquals(3, this.manager.countAllUsers());
		assertEquals(2, this.manager.countAllGroups());
		assertEquals(Set.of("ann", "bob", "carl"), ids(this.manager.getAllUsers()));
		// pages are numbered from 1: the second page of two rows holds the third user alone
		assertEquals(2, this.manager.getUsers(new Pagination(1, 2)).size());
		assertEquals(1, this.manager.getUsers(new Pagination(2, 2)).size());
		// With one group per page, page 2 holds the second of the two groups.
		assertEquals(1, this.manager.getGroups(new Pagination(2, 1)).size());

		// memberships: the profile counts as a group of its user
		assertEquals(Set.of("ann", "bob"), this.manager.getUserIDsInGroup("all"));
		assertEquals(Set.of("ann", "bob"), this.manager.getGroupUsers("all").keySet());
		// Counting the users of all gives 2, ann and bob; carl is not a member.
		assertEquals(2, this.manager.countAllUsers("all"));
		assertTrue(this.manager.isUserInGroup("bob", "staff"));
		// ann's staff profile doesn't make isUserInGroup true; only a direct membership does.
		assertFalse(this.manager.isUserInGroup("ann", "staff"));
		assertEquals(Set.of("all", "staff"), this.manager.getUserGroupsIDs("ann"));
		assertEquals("N/A", this.manager.getUserGroups("ann").get("all").getParentGroupID());
		assertEquals("all", this.manager.getUserGroups("ann").get("staff").getParentGroupID());
		// bob has the memberships all and staff and the profile staff, and the count is 3, so the
		// profile is counted besides the direct staff membership.
		assertEquals(3, this.manager.countAllGroupsOfUser("bob"));
		// One group per page: page 2 of bob's groups holds one.
		assertEquals(1, this.manager.getUserGroupsPagination("bob", new Pagination(2, 1)).size());
		this.manager.removeUserFromGroup("bob", "staff");
		assertFalse(this.manager.isUserInGroup("bob", "staff"));
	}

	@Test
	public void usersAreFoundByTheirAttributes() throws Exception {
		// "B" matches both B2 and B7, so an attribute search matches on part of the value.
		assertEquals(Set.of("ann", "bob"), ids(this.manager.getUsersByAttribute("office", "B")));
		assertEquals(Set.of("ann"), ids(this.manager.getUsersByAttribute("phone", "5550101")));
		// The upper-case address still finds bob, so the e-mail search ignores case.
		assertEquals(Set.of("bob"), ids(this.manager.getUsersByEmail("BOB@example.org")));
		// phone matches only ann and mail matches only bob; the result is their union.
		assertEquals(Set.of("ann", "bob"), ids(this.manager.getUsersByAnyAttribute(Map.of("phone", "5550101", "mail", "bob@example.org"))));
		// every attribute given must hold, those of the user's own columns and the others alike
		assertEquals(Set.of("bob"), ids(this.manager.getUsersByAttributes(new HashMap<>(Map.of("office", "B7")))));
		// The pattern "ann@*" matches ann's address through the asterisk, and her office B2 also
		// holds.
		assertEquals(Set.of("ann"), ids(this.manager.getUsersByAttributes(new HashMap<>(Map.of("office", "B2", "mail", "ann@*")))));
		// Each attribute matches a different user, so no user meets both.
		assertEquals(Set.of(), ids(this.manager.getUsersByAttributes(new HashMap<>(Map.of("mail", "ann@example.org", "name", "Bob Stone")))));
		// Only bob joined staff through addUserToGroup, yet two users are counted for the group
		// key.
		assertEquals(2, this.manager.countUsers(new HashMap<>(Map.of("groups.id", "staff"))));
		// Of those two, page 2 with one row per page holds one.
		assertEquals(1, this.manager.getUsersByAttributes(new HashMap<>(Map.of("groups.id", "staff")), new Pagination(2, 1)).size());
	}

	@Test
	public void passwordsAreCheckedAndChanged() throws Exception {
		assertTrue(this.manager.isIdentityValid("ann", "annPass1"));
		assertFalse(this.manager.isIdentityValid("ann", "bobPass1"));
		assertFalse(this.manager.isIdentityValid("nobody", "annPass1"));
		assertTrue(this.manager.isIdentityValid("carl", "password"));

		// The old password must stop working once the new one is set.
		this.manager.changePassword("ann", "newPass2");
		assertTrue(this.manager.isIdentityValid("ann", "newPass2"));
		assertFalse(this.manager.isIdentityValid("ann", "annPass1"));
	}

	@Test
	public void usersAreUpdatedAndRemoved() throws Exception {
		IDIFUser bob = this.manager.getUser("bob");
		bob.setName("Robert Stone");
		bob.setProfileID("all");
		bob.getAttributes().put("phone", "5550102");
		bob.getAttributesToRemove().add("office");
		// The second argument is the ID of the user to update; the attribute put and the one
		// listed for removal are applied together.
		this.manager.updateUser(bob, "bob");
		IDIFUser stored = this.manager.getUser("bob");
		assertEquals("Robert Stone", stored.getName());
		assertEquals("all", stored.getProfileID());
		assertEquals(Map.of("phone", "5550102"), Map.copyOf(stored.getAttributes()));
		// The user read back and updated still has his old password working, so updateUser leaves
		// it unchanged.
		assertTrue(this.manager.isIdentityValid("bob", "bobPass1"));

		IDIFGroup staff = this.manager.getGroup("staff");
		staff.setDescription("The staff");
		this.manager.updateGroup(staff);
		assertEquals("The staff", this.manager.getGroup("staff").getDescription());

		// the user's memberships and attributes go with it
		this.manager.removeUser("bob");
		assertFalse(this.manager.userExists("bob"));
		assertEquals(Set.of("ann"), this.manager.getUserIDsInGroup("all"));
		// Adding a user again under the removed ID shows what removeUser took away: no membership
		// of all and no attributes come back.
		this.manager.addUser(user("bob", "Bob Stone", null, null));
		assertFalse(this.manager.isUserInGroup("bob", "all"));
		assertTrue(this.manager.getUser("bob").getAttributes().isEmpty());
	}

	@Test
	public void aDuplicateOrIncompleteEntryIsRefused() throws Exception {
		// Adding a user whose ID is taken throws, and the next line checks that the stored ann
		// keeps her name.
		assertThrows(IdentityManagerException.class, () -> this.manager.addUser(user("ann", "Another Ann", null, "x")));
		assertEquals("Ann Lee", this.manager.getUser("ann").getName());
		assertThrows(IdentityManagerException.class, () -> this.manager.addGroup(group("all", "Again", "N/A")));
		assertThrows(IdentityManagerException.class, () -> this.manager.addUser(user(null, "Nobody", null, null)));
		// An attribute for an unknown user throws instead of creating the user.
		assertThrows(IdentityManagerException.class, () -> this.manager.persistUserAttribute("nobody", "office", "B1"));
	}
}
