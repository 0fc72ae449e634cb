/*
 * Tests the authorization manager that the registry gives, together with the identity manager and
 * the authorization service, on a database set up once for the whole class. start initializes the
 * framework, takes the three objects, adds the readers group and inserts a grant straight into the
 * Acl table through the data set, bypassing the manager. Each test calls grant, revoke and
 * has-access methods, then reads the table back through rows to see what was stored, deleted or
 * disabled. Because setup runs once and the database is shared, each test adds its own groups and
 * entities under IDs no other test uses.
 */
package pt.bratevex.dif.model.authorization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.interfaces.IEntity;
import pt.bratevex.dif.dem.interfaces.IProvider;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.authorization.impl.IAuthorizationService;
import pt.bratevex.dif.model.authorization.impl.dao.IAclDAO;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The authorization manager the registry gives, with the database identity manager, on a memory
 * database: grants and revokes reach the Acl table, and the table's rows are read back.
 */
public class AuthorizationManagerDataBaseImplTest {

	/** The program's model, which this part doesn't hold, for the registry. */
	public static class TestModule implements IIoCModule {
		/**
		 * override makes NoEntities replace any other binding of IDEMManager.
		 */
		public void configure(IoCBinder binder) {
			binder.bind(IDEMManager.class, NoEntities.class).override();
		}
	}

	/**
	 * A model with no entities: every lookup gives null and the provider map is empty, a new one
	 * on each call.
	 */
	public static class NoEntities implements IDEMManager {
		public IEntity getEntity(Entity type, String id) {
			return null;
		}

		public Map<String, IProvider> getProviders() {
			return new HashMap<String, IProvider>();
		}
	}

	/**
	 * The three objects are static, set once in start and shared by every test.
	 */
	private static IAuthorizationManager manager;

	private static IIdentityManager identity;

	private static IAuthorizationService service;

	/**
	 * Stores the group and returns the copy read back, so each test works with the group as the
	 * identity manager holds it.
	 */
	private static IDIFGroup group(String id, String parent) throws Exception {
		IDIFGroup group = new DIFGroupImpl();
		group.setID(id);
		group.setParentGroupID(parent);
		identity.addGroup(group);
		return identity.getGroup(id);
	}

	/**
	 * Builds an unsaved row, used mostly as a query example: getAcl matches only non-null
	 * attributes, so acl("ann", null, Entity.SERVICE, null, null) finds every SERVICE row of ann.
	 * The type can't be null, as its toString is called, and the flags stay unset unless the
	 * caller sets them.
	 */
	private static Acl acl(String userID, String groupID, Entity type, String entityID, String publicAccess) {
		Acl acl = new Acl();
		acl.setUserId(userID);
		acl.setGroupId(groupID);
		acl.setEntityType(type.toString());
		acl.setEntityId(entityID);
		acl.setPublicAccess(publicAccess);
		return acl;
	}

	/** The rows of the example, read in a transaction of their own. */
	private static List<Acl> rows(Acl example) throws Exception {
		// DAO methods run in the caller's transaction, so one is opened here; the finally commits
		// only when openTransaction returned false, and does so also when getAcl throws.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		try {
			return service.getAclDAO().getAcl(example);
		} finally {
			if (!wasActive)
				DIFRepositoryFactory.getSession().getTransaction().commit();
		}
	}

	/** A clean database holding a grant that an earlier run of the program left in the Acl table. */
	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		manager = DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class);
		identity = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
		service = DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationService.class);
		// readers is added once here and used again by the last test.
		group("readers", "N/A");
		// The flags are set by hand because the data set insert doesn't pass through the manager.
		Acl stored = acl(null, "readers", Entity.SERVICE, "storedService", "N");
		stored.setIsEnabled("S");
		stored.setIsDefault("N");
		service.getAclDataSet().insert(stored);
	}

	@Test
	public void theAclTableIsReadBackOnTheFirstRead() throws Exception {
		assertTrue(manager instanceof AuthorizationManagerDataBaseImpl);
		// The manager grants access from a row it never wrote, so it reads what the table holds.
		assertTrue(manager.hasAccessGroup(identity.getGroup("readers"), Entity.SERVICE, "storedService"));
		assertTrue(manager.revokeAccessFromGroup("readers", Entity.SERVICE, "storedService"));
		// A non-default row is deleted outright on revoke, leaving no match.
		assertTrue(rows(acl(null, "readers", Entity.SERVICE, "storedService", null)).isEmpty());
	}

	@Test
	public void groupGrantsReachTheTableAndTheSubgroups() throws Exception {
		IDIFGroup staff = group("staff", "N/A");
		IDIFGroup teachers = group("teachers", "staff");
		IDIFGroup guests = group("guests", "N/A");
		assertTrue(manager.grantAccessToGroup("staff", Entity.SERVICE, "grades"));
		// A grant stores an enabled row.
		assertEquals("S", rows(acl(null, "staff", Entity.SERVICE, "grades", null)).get(0).getIsEnabled());
		assertTrue(manager.hasAccessGroup(staff, Entity.SERVICE, "grades"));
		// teachers has staff as its parent and gets its access; "Grades" still matches "grades",
		// so entity IDs compare without case.
		assertTrue(manager.hasAccessGroup(teachers, Entity.SERVICE, "Grades"));
		// guests is an unrelated top group and gets nothing.
		assertFalse(manager.hasAccessGroup(guests, Entity.SERVICE, "grades"));

		assertTrue(manager.revokeAccessFromGroup("staff", Entity.SERVICE, "grades"));
		// Revoking from the parent takes the subgroup's access away too.
		assertFalse(manager.hasAccessGroup(teachers, Entity.SERVICE, "grades"));
		assertTrue(rows(acl(null, "staff", Entity.SERVICE, "grades", null)).isEmpty());
	}

	@Test
	public void defaultGrantsAreDisabledNeverDeleted() throws Exception {
		IDIFGroup admins = group("admins", "N/A");
		assertTrue(manager.grantDefaultAccessToGroup("admins", Entity.STAGE, "setup"));
		assertTrue(manager.hasAccessGroup(admins, Entity.STAGE, "setup"));
		// The revoke reports success though the default row stays.
		assertTrue(manager.revokeAccessFromGroup("admins", Entity.STAGE, "setup"));
		assertFalse(manager.hasAccessGroup(admins, Entity.STAGE, "setup"));
		// The default row stays in the table, disabled.
		assertEquals("N", rows(acl(null, "admins", Entity.STAGE, "setup", null)).get(0).getIsEnabled());

		// granted again by default at the next start, it stays as the table holds it
		manager.grantDefaultAccessToGroup("admins", Entity.STAGE, "setup");
		// The new default grant neither re-enables the row nor adds one: a single row remains.
		assertFalse(manager.hasAccessGroup(admins, Entity.STAGE, "setup"));
		assertEquals(1, rows(acl(null, "admins", Entity.STAGE, "setup", null)).size());

		// Public defaults follow the same rule as group defaults; the lower-case check still finds
		// no access.
		assertTrue(manager.grantDefaultAccessToPublic(Entity.STAGE, "Welcome"));
		assertTrue(manager.revokeAccessFromPublic(Entity.STAGE, "Welcome"));
		assertFalse(manager.hasAccessPublic(Entity.STAGE, "welcome"));
		// The example's publicAccess of "S" picks out the public row.
		assertEquals("N", rows(acl(null, null, Entity.STAGE, "Welcome", "S")).get(0).getIsEnabled());
		// A public grant that is not a default is deleted on revoke.
		assertTrue(manager.grantAccessToPublic(Entity.STAGE, "News"));
		assertTrue(manager.revokeAccessFromPublic(Entity.STAGE, "News"));
		assertTrue(rows(acl(null, null, Entity.STAGE, "News", "S")).isEmpty());
	}

	@Test
	public void aPublicDefaultGrantIsRevokedWhateverTheCaseOfItsID() throws Exception {
		assertTrue(manager.grantDefaultAccessToPublic(Entity.STAGE, "Lobby"));
		// The revoke names the ID in lower case and still disables the row stored as "Lobby",
		// which is read back by its stored case.
		assertTrue(manager.revokeAccessFromPublic(Entity.STAGE, "lobby"));
		assertFalse(manager.hasAccessPublic(Entity.STAGE, "Lobby"));
		assertEquals("N", rows(acl(null, null, Entity.STAGE, "Lobby", "S")).get(0).getIsEnabled());
	}

	@Test
	public void userGrantsNeedAKnownUserAndAreRevokedTogether() throws Exception {
		DIFUserImpl ann = new DIFUserImpl();
		ann.setID("ann");
		// ann exists in the identity manager with nothing but an ID.
		identity.addUser(ann);
		// A grant to a user the identity manager doesn't know returns false and writes no row.
		assertFalse(manager.grantAccessToUser("nobody", Entity.SERVICE, "grades"));
		assertTrue(rows(acl("nobody", null, Entity.SERVICE, "grades", null)).isEmpty());
		assertTrue(manager.grantAccessToUser("ann", Entity.SERVICE, "grades"));
		assertTrue(manager.grantAccessToUser("ann", Entity.STAGE, "marks"));
		assertTrue(manager.hasAccessUser(ann, Entity.STAGE, "marks"));
		// An example needs a type, so ann's rows are counted per type and added: one SERVICE and
		// one STAGE.
		assertEquals(2, rows(acl("ann", null, Entity.SERVICE, null, null)).size()
				+ rows(acl("ann", null, Entity.STAGE, null, null)).size());

		assertTrue(manager.revokeAllAccessFromUser("ann"));
		assertFalse(manager.hasAccessUser(ann, Entity.SERVICE, "grades"));
		// After revoking everything the user has no entry left in the manager's user list.
		assertNull(manager.getUserAccessControlList().get("ann"));
		assertTrue(rows(acl("ann", null, Entity.SERVICE, null, null)).isEmpty());
		// A second revoke finds nothing to remove and returns false.
		assertFalse(manager.revokeAllAccessFromUser("ann"));
	}

	@Test
	public void theOlderDAODisablesOnlyThePublicDefaultRows() throws Exception {
		// Two default rows for the same entity, one of the group readers and one public, inserted
		// past the manager.
		Acl groupDefault = acl(null, "readers", Entity.STAGE, "board", "N");
		groupDefault.setIsEnabled("S");
		groupDefault.setIsDefault("S");
		service.getAclDataSet().insert(groupDefault);
		Acl publicDefault = acl(null, null, Entity.STAGE, "board", "S");
		publicDefault.setIsEnabled("S");
		publicDefault.setIsDefault("S");
		service.getAclDataSet().insert(publicDefault);

		IAclDAO dao = service.getAclDAO();
		// The DAO runs in the caller's transaction, so this test opens and commits one itself
		// before reading back.
		DIFRepositoryFactory.getSession().beginTransaction();
		assertTrue(dao.deletePublicAccess("STAGE", "board"));
		DIFRepositoryFactory.getSession().getTransaction().commit();
		// The public default row is disabled, not deleted.
		assertEquals("N", rows(acl(null, null, Entity.STAGE, "board", "S")).get(0).getIsEnabled());
		// The group's default row for the same entity stays enabled.
		assertEquals("S", rows(acl(null, "readers", Entity.STAGE, "board", null)).get(0).getIsEnabled());
	}
}
