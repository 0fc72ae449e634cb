/*
 * Maintains ACL rows on top of the generated DAO: it removes a group's, a user's or the public
 * access to an entity, and finds rows by example fields or by group, user or public scope. Removal
 * is soft for default rows. A row whose isDefault is "S" is kept with isEnabled set to "N", and
 * other rows are deleted. Lookups chain equality filters onto a data-set query. The single-row
 * lookups turn a null entity type or id into an IS_NULL filter, so rows stored without an entity
 * can be matched.
 */
package pt.bratevex.dif.model.authorization.impl.dao.impl;

import java.util.List;

import pt.bratevex.dif.model.authorization.impl.dao.IAclDAO;
import pt.bratevex.dif.model.authorization.impl.dao.auto.impl.AutoAclDAOImpl;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;

public class AclDAOImpl extends AutoAclDAOImpl implements IAclDAO {

	/**
	 * @inheritDoc
	 * 
	 */
	public boolean deleteAllGroupAccess(String groupID) {
		// Deletes every row for the group, default ones included, unlike deleteGroupAccess.
		// Returns true when at least one row was found.
		List<Acl> entries = this.findByGroupId(groupID);

		for (Acl entry : entries) {
			this.delete(entry);
		}

		return (entries.size() > 0);

	}

	/**
	 * @inheritDoc
	 * 
	 */
	public boolean deleteAllUserAccess(String userID) {

		// Same as deleteAllGroupAccess but keyed by user id; default rows are deleted too.
		List<Acl> entries = this.findByUserId(userID);

		for (Acl entry : entries) {
			this.delete(entry);
		}

		return (entries.size() > 0);

	}

	/**
	 * @inheritDoc
	 * 
	 */
	public boolean deleteGroupAccess(String groupID, String entityType, String entityID) throws DataSetException {		
		Acl group = new Acl();

		group.setGroupId(groupID);
		group.setEntityType(entityType);
		group.setEntityId(entityID);

		// Matches rows whose group, entity type and entity id equal the arguments. Calling
		// toString on each argument means a null argument throws NullPointerException before the
		// query runs.
		Query<Acl> query =getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.GROUPID.toString(),FilterType.EQUALS,groupID.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.EQUALS,entityType.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.EQUALS,entityID.toString()));
		List<Acl> entries = query.asList();

		for (Acl entry : entries) {
			// A default row is kept and disabled through the current session; any other row is
			// deleted.
			if (!"S".equals(entry.getIsDefault())) {
				this.delete(entry);
			} else {
				entry.setIsEnabled("N");
				getSession().save(entry);
			}
		}
		// True when any row matched, whether it was deleted or only disabled.
		return (entries.size() > 0);
	}

	/**
	 * @inheritDoc
	 * 
	 */
	public boolean deletePublicAccess(String entityType, String entityID) {

		// A single bulk HQL delete removes the entity's non-default public rows, with property
		// names taken from the Fields constants. Default public rows are left for the step below.
		String hqlDelete = "delete " + Acl.class.getCanonicalName() + " acl" + " where acl." + Acl.Fields.PUBLICACCESS + " = 'S' "
				+ "and acl." + Acl.Fields.ENTITYID + " = :entityID " + "and acl." + Acl.Fields.ENTITYTYPE + " = :entityType "
				+ "and acl." + Acl.Fields.ISDEFAULT + " = 'N'";

		// Entity id and type are bound as named parameters rather than spliced into the HQL text.
		org.hibernate.Query query = this.getSession().createQuery(hqlDelete);
		query.setString("entityID", entityID);
		query.setString("entityType", entityType);

		int deletedEntities = query.executeUpdate();

		// in case the entry is a default acl
		Acl publicAccess = new Acl();
		publicAccess.setPublicAccess("S");
		publicAccess.setIsDefault("S");
		publicAccess.setEntityType(entityType);
		publicAccess.setEntityId(entityID);
		// The probe has four fields set, so only default public rows for this entity are found.
		// They are disabled instead of deleted.
		List<Acl> entries = this.findByExample(publicAccess);

		int updatedEntities = 0;
		for (Acl entry : entries) {
			entry.setIsEnabled("N");
			this.getSession().save(entry);
			updatedEntities++;
		}

		// True if either step touched a row, for example 0 deleted and 1 disabled gives true.
		return (deletedEntities > 0 || updatedEntities > 0);

	}

	/**
	 * @inheritDoc
	 * 
	 */
	public boolean deleteUserAccess(String userID, String entityType, String entityID) throws DataSetException {
		
		// Mirrors deleteGroupAccess, keyed by user id. A null argument throws on toString, and
		// default rows are disabled rather than deleted.
		Query<Acl> query = getAclDataSet().query();
		query = query.addFilter(new Filter(Acl.Fields.USERID.toString(),FilterType.EQUALS,userID.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.EQUALS,entityType.toString()));
		query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.EQUALS,entityID.toString()));
		List<Acl> entries = query.asList();
		
		for (Acl entry : entries) {
			if (!"S".equals(entry.getIsDefault())) {
				this.delete(entry);
			} else {
				entry.setIsEnabled("N");
				getSession().save(entry);
			}
		}
		return (entries.size() > 0);
	}

	/**
	 * @inheritDoc
	 * 
	 */
	public List<Acl> getAcl(Acl acl) throws DataSetException {
		
		// Each non-null property of the probe adds one equality filter, and null properties add
		// none. For example, userId "u1" with entityType "doc" filters on just those two columns.
		Query<Acl> query = getAclDataSet().query();
		
		if (acl.getUserId() != null) {
			query = query.addFilter(new Filter(Acl.Fields.USERID.toString(),FilterType.EQUALS,acl.getUserId()));
		}
		if (acl.getEntityType() != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.EQUALS,acl.getEntityType()));
		}
		if (acl.getEntityId() != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.EQUALS,acl.getEntityId()));
		}
		if (acl.getGroupId() != null) {
			query = query.addFilter(new Filter(Acl.Fields.GROUPID.toString(),FilterType.EQUALS,acl.getGroupId()));
		}
		if (acl.getIsDefault() != null) {
			query = query.addFilter(new Filter(Acl.Fields.ISDEFAULT.toString(),FilterType.EQUALS,acl.getIsDefault()));
		}
		if (acl.getIsEnabled() != null) {
			query = query.addFilter(new Filter(Acl.Fields.ISENABLED.toString(),FilterType.EQUALS,acl.getIsEnabled()));
		}
		if (acl.getPublicAccess() != null) {
			query = query.addFilter(new Filter(Acl.Fields.PUBLICACCESS.toString(),FilterType.EQUALS,acl.getPublicAccess()));
		}


		return query.asList();
	}

	/**
	 * @inheritDoc
	 * 
	 */
	public Acl getAclByGroup(String groupId,String entityType, String entityID) throws DataSetException {

		Query<Acl> query = getAclDataSet().query();
		// The group id must be non-null. A null entity type or id is matched with IS_NULL rather
		// than ignored, so (g, null, null) finds the group's row that has no entity.
		query = query.addFilter(new Filter(Acl.Fields.GROUPID.toString(),FilterType.EQUALS,groupId.toString()));
		
		if (entityType != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.EQUALS,entityType.toString()));
		} else {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.IS_NULL));
		}
		if (entityID != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.EQUALS,entityID.toString()));
		} else {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.IS_NULL));
		}
		return query.singleValue();
		
	}

	/**
	 * @inheritDoc
	 * 
	 */
	public Acl getAclByPublic(String entityType,String entityID) throws DataSetException {
		Query<Acl> query = getAclDataSet().query();
		// Only rows flagged public with "S" qualify. Entity type and id follow the same
		// null-to-IS_NULL rule as getAclByGroup.
		query = query.addFilter(new Filter(Acl.Fields.PUBLICACCESS.toString(),FilterType.EQUALS,"S"));

		if (entityType != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.EQUALS,entityType.toString()));
		} else {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.IS_NULL));
		}
		if (entityID != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.EQUALS,entityID.toString()));
		} else {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.IS_NULL));
		}
		return query.singleValue();
		
	}

	/**
	 * @inheritDoc
	 * 
	 */
	public Acl getAclByUser(String userId, String entityType, String entityID) throws DataSetException {
		Query<Acl> query = getAclDataSet().query();
		// Same scheme as getAclByGroup, keyed by a user id, which must be non-null.
		query = query.addFilter(new Filter(Acl.Fields.USERID.toString(),FilterType.EQUALS,userId.toString()));

		if (entityType != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.EQUALS,entityType.toString()));
		} else {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYTYPE.toString(),FilterType.IS_NULL));
		}
		if (entityID != null) {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.EQUALS,entityID.toString()));
		} else {
			query = query.addFilter(new Filter(Acl.Fields.ENTITYID.toString(),FilterType.IS_NULL));
		}
		return query.singleValue();

	}

}
