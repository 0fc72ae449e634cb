/*
 * Reads and writes Acl rows through the Hibernate session that DIFRepositoryFactory returns at
 * each call. No state is kept: every method asks for the session again, so each operation joins
 * whatever session and transaction the caller has open. The finders build criteria by primary key,
 * by an example, or by one property named through Acl.Fields, matched exactly or in part.
 */
package pt.bratevex.dif.model.authorization.impl.dao.auto.impl;

import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.model.authorization.impl.dao.auto.IAutoAclDAO;
import pt.bratevex.dif.model.authorization.impl.data.Acl;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Home object implementation for Acl, in the DIF repository's current session. Each method runs in
 * the caller's transaction.
 */
public class AutoAclDAOImpl implements IAutoAclDAO {

	public Session getSession() {
		return DIFRepositoryFactory.getSession();
	}

	/**
	 * A new data set on each call, keyed on the fields Acl lists as its key, which is the single
	 * "id".
	 */
	public IDataSet<Acl> getAclDataSet() {
		return new HibernateDataSet<Acl>(Acl.class, this, Acl.getPKFieldListAsString());
	}

	public void persist(Acl transientInstance) {
		getSession().persist(transientInstance);
	}

	public void attachDirty(Acl instance) {
		getSession().saveOrUpdate(instance);
	}

	/**
	 * LockMode.NONE reattaches a detached row to the session without locking it or checking its
	 * version.
	 */
	public void attachClean(Acl instance) {
		getSession().lock(instance, LockMode.NONE);
	}

	public void delete(Acl persistentInstance) {
		getSession().delete(persistentInstance);
	}

	/**
	 * The managed copy is returned; the instance passed in stays detached.
	 */
	public Acl merge(Acl detachedInstance) {
		return (Acl) getSession().merge(detachedInstance);
	}

	/**
	 * Returns null when no row has the ID.
	 */
	public Acl findById(Long id) {
		return (Acl) getSession().get(Acl.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<Acl> findAll() {
		return getSession().createCriteria(Acl.class).list();
	}

	/**
	 * @return the rows whose non-null attributes all equal the example's
	 */
	@SuppressWarnings("unchecked")
	public List<Acl> findByExample(Acl instance) {
		return getSession().createCriteria(Acl.class).add(Example.create(instance)).list();
	}

	/**
	 * The value matches anywhere in the field.
	 */
	@SuppressWarnings("unchecked")
	public List<Acl> findByFieldParcial(Acl.Fields field, String value) {
		// MatchMode.ANYWHERE wraps the value in wildcards on both sides, so "oar" finds an entity
		// ID of "board".
		return getSession().createCriteria(Acl.class).add(Restrictions.like(field.toString(), value, MatchMode.ANYWHERE))
				.list();
	}

	public List<Acl> findByUserId(String userId) {
		return findByField(Acl.Fields.USERID, userId);
	}

	public List<Acl> findByGroupId(String groupId) {
		return findByField(Acl.Fields.GROUPID, groupId);
	}

	public List<Acl> findByEntityType(String entityType) {
		return findByField(Acl.Fields.ENTITYTYPE, entityType);
	}

	public List<Acl> findByEntityId(String entityId) {
		return findByField(Acl.Fields.ENTITYID, entityId);
	}

	public List<Acl> findByPublicAccess(String publicAccess) {
		return findByField(Acl.Fields.PUBLICACCESS, publicAccess);
	}

	public List<Acl> findByIsEnabled(String isEnabled) {
		return findByField(Acl.Fields.ISENABLED, isEnabled);
	}

	public List<Acl> findByIsDefault(String isDefault) {
		return findByField(Acl.Fields.ISDEFAULT, isDefault);
	}

	@SuppressWarnings("unchecked")
	private List<Acl> findByField(Acl.Fields field, Object value) {
		// The property name comes from the constant's toString, so USERID queries "userId".
		return getSession().createCriteria(Acl.class).add(Restrictions.eq(field.toString(), value)).list();
	}
}
