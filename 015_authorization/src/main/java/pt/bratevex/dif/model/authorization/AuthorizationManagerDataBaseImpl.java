/*
 * Keeps the in-memory access lists of the parent static authorization manager in step with Acl
 * rows stored through Hibernate. The overridden add, disable, delete and revoke methods do their
 * database work inside a transaction on the session from DIFRepositoryFactory, commit, and then
 * delegate to the superclass so its maps change as well. The three list getters trigger a one-time
 * load that replays every stored row into the superclass. Boolean flags are stored as "S"/"N"
 * strings and converted both ways by the static helpers, and rows marked default are disabled
 * rather than deleted when access is revoked.
 */
package pt.bratevex.dif.model.authorization;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.managers.impl.AuthorizationManagerStaticImpl;
import pt.bratevex.dif.controller.security.objects.ACLEntry;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.model.authorization.impl.IAuthorizationService;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.exception.security.AuthorizationManagerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.utils.logging.DIFLogger;

public class AuthorizationManagerDataBaseImpl extends AuthorizationManagerStaticImpl {

	/**
	 * Static, so it is shared by every instance: the database load runs once per loaded class, not
	 * once per manager. It is only read and written under the class lock in loadPersistedEntries.
	 */
	private static boolean ENTRIES_INITIALIZED = false;

	/**
	 * Resolved from the IoC registry when the object is built rather than injected. Its data set
	 * supplies both the queries and the session used for saves, deletes and merges.
	 */
	protected IAuthorizationService authorizationService = DIFIoCRegistry
			.getRegistry().getImplementation(IAuthorizationService.class);

	@Inject
	public AuthorizationManagerDataBaseImpl(
			IIdentityManager identityManager, IDEMManager demManager) {
		super(identityManager, demManager);
	}

	/**
	 * Null fields on the entry are left unset on the new row, and the entity type is stored by its
	 * toString name. Each boolean becomes "S" or "N"; for example, an enabled, read-only,
	 * non-default public entry gives publicAccess "S", readonlyAccess "S", isEnabled "S" and
	 * isDefault "N". A null id yields a row to persist as new, while a non-null id targets an
	 * existing row for merge.
	 */
	private static Acl convertACLEntryToAcl(ACLEntry entry, Long id) {
		Acl acl = new Acl();
		if (entry.getUserID() != null)
			acl.setUserId(entry.getUserID());
		if (entry.getGroupID() != null)
			acl.setGroupId(entry.getGroupID());
		if (entry.getEntityType() != null)
			acl.setEntityType(entry.getEntityType().toString());
		if (entry.getEntityID() != null)
			acl.setEntityId(entry.getEntityID());
		acl.setPublicAccess(entry.isPublicAccess() ? "S" : "N");
		acl.setReadonlyAccess(entry.isReadonlyAccess() ? "S" : "N");
		acl.setIsEnabled(entry.isEnabled() ? "S" : "N");
		acl.setIsDefault(entry.isDefault() ? "S" : "N");

		if (id != null)
			acl.setId(id);

		return acl;
	}

	/**
	 * A row whose entity type is not the exact name of an Entity constant makes Entity.valueOf
	 * throw IllegalArgumentException. That row is logged and skipped, so the result can be shorter
	 * than the input.
	 */
	private static List<ACLEntry> convertAclListToACLEntryList(List<Acl> acl) {
		List<ACLEntry> result = new ArrayList<>(acl.size());
		for (Acl instance : acl) {
			try {
				result.add(convertAclToACLEntry(instance));
			} catch (IllegalArgumentException e) {
				DIFLogger.getLogger().warn(
						"Ignoring ACL: " + instance.toString());
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Inverse of convertACLEntryToAcl. Any flag value other than "S", including null, reads as
	 * false.
	 */
	private static ACLEntry convertAclToACLEntry(Acl acl) {
		ACLEntry entry = new ACLEntry();
		if (acl.getUserId() != null)
			entry.setUserID(acl.getUserId());
		if (acl.getGroupId() != null)
			entry.setGroupID(acl.getGroupId());
		if (acl.getEntityType() != null)
			entry.setEntityType(Entity.valueOf(acl.getEntityType()));
		if (acl.getEntityId() != null)
			entry.setEntityID(acl.getEntityId());
		// setPublicAccess takes no argument, so it is called only for "S"; otherwise the entry
		// keeps whatever public flag it was created with.
		if ("S".equals(acl.getPublicAccess()))
			entry.setPublicAccess();

		entry.setReadonlyAccess("S".equals(acl.getReadonlyAccess()));
		entry.setEnabled("S".equals(acl.getIsEnabled()));
		entry.setDefault("S".equals(acl.getIsDefault()));

		return entry;
	}

	/**
	 * Looks up the group's row for the exact entity type and id, where a null type or id matches
	 * only rows where that column is null. With no row, the entry is stored enabled. With a row,
	 * its read-only flag is taken from the entry; with override the row is re-enabled and merged,
	 * and without it a disabled row makes the in-memory entry disabled too. A DataSetException
	 * rolls back and is rethrown as AuthorizationManagerException before the superclass is
	 * reached.
	 */
	@Override
	protected boolean addACLEntryToGroup(ACLEntry entry,
			boolean overrideIfExistant) throws AuthorizationManagerException {
		Session session = DIFRepositoryFactory.getSession();
		session.beginTransaction();
		try {
			/// Find on database:
			Acl acl = getAclByGroup(
					entry.getGroupID(),
					entry.getEntityType() != null ? entry.getEntityType()
							.toString() : null, entry.getEntityID());
			if (acl == null) {
				entry.setEnabled(true); /// Force enable since we are creating
										/// new entry
				persistACLEntry(entry, null);
			} else {
				acl.setReadonlyAccess(entry.isReadonlyAccess() ? "S" : "N");
				if (overrideIfExistant) {
					acl.setIsEnabled("S");
					session.merge(acl);
				} else if (!"S".equals(acl.getIsEnabled())) {
					entry.setEnabled(false);
				}
			}
			session.getTransaction().commit();
		} catch (DataSetException e) {
			session.getTransaction().rollback();
			throw new AuthorizationManagerException(e);
		}
		// Always passes true, because whether to override was already decided against the database
		// above.
		return super.addACLEntryToGroup(entry, true);
	}

	/**
	 * processAcl may replace the entry with the stored one, so the superclass receives whichever
	 * version should win.
	 */
	@Override
	protected boolean addACLEntryToPublic(ACLEntry entry)
			throws AuthorizationManagerException {
		Session session = DIFRepositoryFactory.getSession();
		session.beginTransaction();
		try {
			Acl acl = getAclByPublic(
					entry.getEntityType() != null ? entry.getEntityType()
							.toString() : null, entry.getEntityID());
			entry = processAcl(entry, acl);
			session.getTransaction().commit();
		} catch (DataSetException e) {
			session.getTransaction().rollback();
			throw new AuthorizationManagerException(e);
		}
		return super.addACLEntryToPublic(entry);
	}

	/**
	 * An unknown user returns false without touching the database or the superclass. Because of
	 * the short-circuiting &&, the superclass runs only after the database commit succeeded.
	 */
	@Override
	protected boolean addACLEntryToUser(ACLEntry entry)
			throws AuthorizationManagerException {
		boolean result = false;
		try {
			if (this.identityManager.userExists(entry.getUserID())) {
				Session session = DIFRepositoryFactory.getSession();
				session.beginTransaction();
				try {
					Acl acl = getAclByUser(
							entry.getUserID(),
							entry.getEntityType() != null ? entry
									.getEntityType().toString() : null,
							entry.getEntityID());
					entry = processAcl(entry, acl);
					session.getTransaction().commit();
					result = true;
				} catch (DataSetException e) {
					session.getTransaction().rollback();
					throw new AuthorizationManagerException(e);
				}
			} else {
				result = false;
			}
		} catch (IdentityManagerException identityManagerException) {
			throw new AuthorizationManagerException(
					"Could not access the identity manager to verify user existance!",
					identityManagerException);
		}
		return result && super.addACLEntryToUser(entry);
	}

	/**
	 * Deletes every row for the group, default rows included, and opens no transaction of its own,
	 * so revokeAllAccessFromGroup supplies one. Returns true when at least one row matched; a
	 * DataSetException is printed and gives false.
	 */
	public boolean deleteAllGroupAccess(String groupID) {
		try {
			List<Acl> entries = this.authorizationService.getAclDataSet()
					.query().equals("groupId", groupID).asList();
			for (Acl entry : entries) {
				this.authorizationService.getAclDataSet().getSession()
						.delete(entry);
			}
			return entries.size() > 0;
		} catch (DataSetException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same as deleteAllGroupAccess but keyed on the user id.
	 */
	public boolean deleteAllUserAccess(String userID) {
		try {
			List<Acl> entries = this.authorizationService.getAclDataSet()
					.query().equals("userId", userID).asList();
			for (Acl entry : entries) {
				this.authorizationService.getAclDataSet().getSession()
						.delete(entry);
			}
			return entries.size() > 0;
		} catch (DataSetException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A DataSetException is only printed: the transaction is still committed and the superclass
	 * still removes the entry from memory, even if the database delete failed.
	 */
	@Override
	protected boolean deleteGroup(String groupID, ACLEntry entry) {
		Transaction transaction = DIFRepositoryFactory.getSession()
				.beginTransaction();

		try {
			// The entry's entity type must be non-null, since toString is called on it directly.
			this.deleteGroupAccess(groupID, entry.getEntityType().toString(),
					entry.getEntityID());
		} catch (DataSetException e) {
			e.printStackTrace();
		}

		transaction.commit();
		return super.deleteGroup(groupID, entry);
	}

	/**
	 * Group id and entity type are matched exactly, entity id case-insensitively. A null entity id
	 * matches rows with no entity id; no other argument may be null. Runs in the caller's
	 * transaction.
	 */
	public boolean deleteGroupAccess(String groupID, String entityType,
			String entityID) throws DataSetException {
		Query<Acl> query = this.authorizationService.getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.GROUPID.toString(),
				FilterType.EQUALS, groupID.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
				FilterType.EQUALS, entityType.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
				FilterType.EQUALS_INSENSITIVE, entityID));
		List<Acl> entries = query.asList();
		for (Acl entry : entries) {
			// Delete if default not set. If default set, disable instead:
			if (!"S".equals(entry.getIsDefault()))
				this.authorizationService.getAclDataSet().getSession()
						.delete(entry);
			else {
				entry.setIsEnabled("N");
				this.authorizationService.getAclDataSet().getSession()
						.save(entry);
			}
		}
		// True when any row matched, whether it was deleted or only disabled.
		return entries.size() > 0;
	}

	/**
	 * Works in two steps: a bulk HQL delete removes the non-default public rows, then the default
	 * public rows are loaded and disabled. The HQL is built from Acl.Fields names, so those names
	 * must equal the mapped property names.
	 */
	public boolean deletePublicAccess(String entityType, String entityID) {
		String hqlDelete = "delete "
				+ Acl.class.getCanonicalName()
				+ " acl where acl."
				+ Acl.Fields.PUBLICACCESS
				+ " = 'S' and "
				+ (entityID == null ? "acl.entityId is null"
						: "lower(acl.entityId) = :entityID")
				+ " and acl."
				+ Acl.Fields.ENTITYTYPE
				+ " = :entityType and acl."
				+ Acl.Fields.ISDEFAULT + " = 'N'";
		org.hibernate.Query query = this.authorizationService.getAclDataSet()
				.getSession().createQuery(hqlDelete);
		// The entity id is lowercased here and in the HQL, which makes the match case-insensitive.
		// The parameter is bound only when the clause that names it was built, since a null id
		// produces an "is null" test instead.
		if (entityID != null)
			query.setString("entityID", entityID.toLowerCase());
		query.setString("entityType", entityType);
		// Runs directly in the database and returns the number of rows removed.
		int deletedEntities = query.executeUpdate();

		/// Default entries are disabled instead of deleted
		int updatedEntities = 0;
		// A failure in this step is only printed; the rows removed by the bulk delete stay
		// removed.
		try {
			List<Acl> entries = this.authorizationService.getAclDataSet()
					.query().equals("publicAccess", "S").equals("isDefault", "S")
					.equals("entityType", entityType)
					.addFilter(new Filter("entityId", FilterType.EQUALS_INSENSITIVE, entityID)).asList();
			for (Acl entry : entries) {
				entry.setIsEnabled("N");
				this.authorizationService.getAclDataSet().getSession()
						.save(entry);
				updatedEntities++;
			}
		} catch (DataSetException e) {
			e.printStackTrace();
		}
		// For example, 2 rows deleted and 1 disabled gives true, and nothing matched gives false.
		return deletedEntities > 0 || updatedEntities > 0;
	}

	/**
	 * Mirrors deleteGroupAccess but keyed on the user id; userID and entityType must be non-null
	 * and a null entityID matches rows with no entity id. Default rows are disabled and the rest
	 * deleted, inside the caller's transaction.
	 */
	public boolean deleteUserAccess(String userID, String entityType,
			String entityID) throws DataSetException {
		Query<Acl> query = this.authorizationService.getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.USERID.toString(),
				FilterType.EQUALS, userID.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
				FilterType.EQUALS, entityType.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
				FilterType.EQUALS_INSENSITIVE, entityID));
		List<Acl> entries = query.asList();
		for (Acl entry : entries) {
			// Delete if default not set. If default set, disable instead:
			if (!"S".equals(entry.getIsDefault()))
				this.authorizationService.getAclDataSet().getSession()
						.delete(entry);
			else {
				entry.setIsEnabled("N");
				this.authorizationService.getAclDataSet().getSession()
						.save(entry);
			}
		}
		return entries.size() > 0;
	}

	/**
	 * Finds the exact stored row for entryToDisable and merges it back with isEnabled "N". A
	 * DataSetException rolls back and is swallowed, and the superclass is called either way.
	 */
	@Override
	protected boolean disableGroup(String groupID, ACLEntry existentEntry,
			ACLEntry entryToDisable) {
		Session session = DIFRepositoryFactory.getSession();
		session.beginTransaction();
		try {
			Acl acl = getAclByGroup(
					entryToDisable.getGroupID(),
					entryToDisable.getEntityType() != null ? entryToDisable
							.getEntityType().toString() : null,
					entryToDisable.getEntityID());
			acl.setIsEnabled("N");
			this.authorizationService.getAclDataSet().getSession().merge(acl);
			session.getTransaction().commit();
		} catch (DataSetException e) {
			session.getTransaction().rollback();
		}
		return super.disableGroup(groupID, existentEntry, entryToDisable);
	}

	/**
	 * Query by example: each non-null field of the probe adds one filter, so an all-null probe
	 * returns every row. The entity id matches case-insensitively and the other fields exactly; id
	 * and readonlyAccess are not used as criteria.
	 */
	public List<Acl> getAcl(Acl acl) throws DataSetException {
		Query<Acl> query = this.authorizationService.getAclDataSet().query();
		if (acl.getUserId() != null)
			query = query.addFilter(new Filter(Acl.Fields.USERID.toString(),
					FilterType.EQUALS, acl.getUserId()));
		if (acl.getEntityType() != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.EQUALS, acl.getEntityType()));
		if (acl.getEntityId() != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.EQUALS_INSENSITIVE, acl.getEntityId()));
		if (acl.getGroupId() != null)
			query = query.addFilter(new Filter(Acl.Fields.GROUPID.toString(),
					FilterType.EQUALS, acl.getGroupId()));
		if (acl.getIsDefault() != null)
			query = query.addFilter(new Filter(Acl.Fields.ISDEFAULT.toString(),
					FilterType.EQUALS, acl.getIsDefault()));
		if (acl.getIsEnabled() != null)
			query = query.addFilter(new Filter(Acl.Fields.ISENABLED.toString(),
					FilterType.EQUALS, acl.getIsEnabled()));
		if (acl.getPublicAccess() != null)
			query = query.addFilter(new Filter(Acl.Fields.PUBLICACCESS.toString(),
					FilterType.EQUALS, acl.getPublicAccess()));
		return query.asList();
	}

	/**
	 * Unlike getAcl, a null entity type or id is not a wildcard: it adds an IS NULL filter.
	 * Callers treat a null result as no stored row.
	 */
	public Acl getAclByGroup(String groupId, String entityType, String entityID)
			throws DataSetException {
		Query<Acl> query = this.authorizationService.getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.GROUPID.toString(),
				FilterType.EQUALS, groupId.toString()));
		if (entityType != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.EQUALS, entityType.toString()));
		else
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.IS_NULL));
		if (entityID != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.EQUALS_INSENSITIVE, entityID.toString()));
		else
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.IS_NULL));

		return query.singleValue();
	}

	/**
	 * Same lookup as getAclByGroup but restricted to rows with publicAccess "S" instead of a
	 * group.
	 */
	public Acl getAclByPublic(String entityType, String entityID)
			throws DataSetException {
		Query<Acl> query = this.authorizationService.getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.PUBLICACCESS.toString(),
				FilterType.EQUALS, "S"));
		if (entityType != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.EQUALS, entityType.toString()));
		else
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.IS_NULL));
		if (entityID != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.EQUALS_INSENSITIVE, entityID.toString()));
		else
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.IS_NULL));

		return query.singleValue();
	}

	/**
	 * Same lookup as getAclByGroup but keyed on the user id.
	 */
	public Acl getAclByUser(String userId, String entityType, String entityID)
			throws DataSetException {
		Query<Acl> query = this.authorizationService.getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.USERID.toString(),
				FilterType.EQUALS, userId.toString()));
		if (entityType != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.EQUALS, entityType.toString()));
		else
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),
					FilterType.IS_NULL));
		if (entityID != null)
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.EQUALS_INSENSITIVE, entityID.toString()));
		else
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),
					FilterType.IS_NULL));

		return query.singleValue();
	}

	/**
	 * Each getter loads first, so the first read of any list already includes the stored rows.
	 */
	@Override
	public Map<String, Set<ACLEntry>> getGroupAccessControlList() {
		loadPersistedEntries();
		return super.getGroupAccessControlList();
	}

	@Override
	public Map<String, ACLEntry> getPublicAccessControlList() {
		loadPersistedEntries();
		return super.getPublicAccessControlList();
	}

	@Override
	public Map<String, Set<ACLEntry>> getUserAccessControlList() {
		loadPersistedEntries();
		return super.getUserAccessControlList();
	}

	/*
	 * Loads the persisted entries from the database into the in-memory manager
	 * once; a failed load is retried on the next call.
	 */
	private synchronized void loadPersistedEntries() {
		// The instance lock alone would not protect the static flag across instances, so the class
		// lock guards both the check and the load.
		synchronized (AuthorizationManagerDataBaseImpl.class) {
		if (!ENTRIES_INITIALIZED) {
			DIFLogger
					.getLogger()
					.debug("[AuthorizationManager] Start loading persistent Entries from Database...");
			// Set before loading, so a call back into the getters from the same thread during the
			// load, which the reentrant locks would allow, does not start a second load.
			ENTRIES_INITIALIZED = true;
			Session session = DIFRepositoryFactory.getSession();
			session.beginTransaction();
			try {
				List<ACLEntry> aclEntryList = convertAclListToACLEntryList(this.authorizationService
						.getAclDataSet().query().asList());
				// Public rows take precedence over user rows, and user rows over group rows; a row
				// with none of these is ignored. The superclass methods are called directly so
				// that replayed rows are not written back to the database.
				for (ACLEntry entry : aclEntryList) {
					if (entry.isPublicAccess()) {
						super.addACLEntryToPublic(entry);
					} else if (entry.getUserID() != null) {
						super.addACLEntryToUser(entry);
					} else if (entry.getGroupID() != null) {
						super.addACLEntryToGroup(entry, true);
					}
				}
				session.getTransaction().commit();
			} catch (Exception e) {
				// Allows a retry, but entries already added to the superclass before the exception
				// stay in memory.
				ENTRIES_INITIALIZED = false;
				session.getTransaction().rollback();
				DIFLogger
						.getLogger()
						.info("AuthorizationManager - Failed loading persistent Entries from Database... Reason: "
								+ e.getMessage());
			}
			DIFLogger
					.getLogger()
					.info("[AuthorizationManager] Finished loading persistent Entries from Database...");
		}
		}
	}

	/**
	 * Adds new Entry to the DB
	 * 
	 * @param entry
	 * @param id
	 */
	private void persistACLEntry(ACLEntry entry, Long id) {
		Acl acl = convertACLEntryToAcl(entry, id);
		this.authorizationService.getAclDataSet().getSession().persist(acl);
	}

	/**
	 * Processes an Acl entry in base of its state in the DB: If it does not
	 * exist, creates it in DB. If it exists and the local one is not a default
	 * entry, updates it. Otherwise, returns the ACL Entry stored on the DB as
	 * the 'entry' to perform the manager processing.
	 * 
	 * @param entry
	 * @param acl
	 * @return the entry to be used by the manager
	 */
	private ACLEntry processAcl(ACLEntry entry, Acl acl) {
		if (acl == null) {
			persistACLEntry(entry, null);
		} else if (!entry.isDefault()) {
			updateACLEntry(entry, acl.getId());
		} else {
			entry = convertAclToACLEntry(acl);
		}
		return entry;
	}

	/**
	 * The superclass runs only if the database removed or disabled at least one row; when nothing
	 * is stored, memory is left unchanged and false is returned.
	 */
	@Override
	public boolean revokeAccessFromPublic(Entity entityType, String entityID) {
		Transaction transaction = DIFRepositoryFactory.getSession()
				.beginTransaction();
		boolean status = this.deletePublicAccess(entityType.toString(),
				entityID);
		transaction.commit();
		return status && super.revokeAccessFromPublic(entityType, entityID);
	}

	/**
	 * A DataSetException leaves status false, so the transaction still commits but memory is not
	 * touched.
	 */
	@Override
	public boolean revokeAccessFromUser(String userID, Entity entityType,
			String entityID) {
		Transaction transaction = DIFRepositoryFactory.getSession()
				.beginTransaction();
		boolean status = false;
		try {
			status = this.deleteUserAccess(userID, entityType.toString(),
					entityID);
		} catch (DataSetException e) {
			e.printStackTrace();
		}
		transaction.commit();
		return status && super.revokeAccessFromUser(userID, entityType, entityID);
	}

	/**
	 * Memory is cleared only when at least one stored row for the group was deleted.
	 */
	@Override
	public boolean revokeAllAccessFromGroup(String groupID) {
		Transaction transaction = DIFRepositoryFactory.getSession()
				.beginTransaction();
		boolean status = this.deleteAllGroupAccess(groupID);
		transaction.commit();
		return status && super.revokeAllAccessFromGroup(groupID);
	}

	/**
	 * Same as revokeAllAccessFromGroup but for a user's rows.
	 */
	@Override
	public boolean revokeAllAccessFromUser(String userID) {
		Transaction transaction = DIFRepositoryFactory.getSession()
				.beginTransaction();
		boolean status = this.deleteAllUserAccess(userID);
		transaction.commit();
		return status && super.revokeAllAccessFromUser(userID);
	}

	/*
	 * Merges the given entry into the existing DB record with the given id.
	 */
	private void updateACLEntry(ACLEntry entry, Long id) {
		// The id comes from the stored row, and merge copies this freshly built object's state
		// onto it, so the row ends up matching the entry field by field.
		Acl acl = convertACLEntryToAcl(entry, id);
		this.authorizationService.getAclDataSet().getSession().merge(acl);
	}

}
