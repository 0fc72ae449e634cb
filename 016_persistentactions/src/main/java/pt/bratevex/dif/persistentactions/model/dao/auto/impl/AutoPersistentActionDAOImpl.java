/*
 * Hibernate data access for PersistentAction rows. Every method asks PersistentActionsFactory for
 * the current session on each call and holds no session of its own, so calls made in one unit of
 * work share that session. The public single-field finders all go through one private equality
 * query, while findByFieldParcial matches by substring. Both build the property name from a Fields
 * constant through its toString.
 */
package pt.bratevex.dif.persistentactions.model.dao.auto.impl;

import java.sql.Blob;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.persistentactions.model.PersistentActionsFactory;
import pt.bratevex.dif.persistentactions.model.dao.auto.IAutoPersistentActionDAO;
import pt.bratevex.dif.persistentactions.model.data.PersistentAction;

/**
 * Home object implementation for PersistentAction, in the current session of the DIF repository.
 * Each method runs in the caller's transaction.
 * @see PersistentAction
 */
public class AutoPersistentActionDAOImpl implements IAutoPersistentActionDAO {

	public Session getSession() {
		return PersistentActionsFactory.getSession();
	}

	/**
	 * The data set queries through this DAO and receives the primary key fields as one string
	 * taken from PersistentAction.
	 */
	public IDataSet<PersistentAction> getPersistentActionDataSet() {
		return new HibernateDataSet<PersistentAction>(PersistentAction.class, this, PersistentAction.getPKFieldListAsString());
	}

	public void persist(PersistentAction transientInstance) {
		getSession().persist(transientInstance);
	}

	/**
	 * saveOrUpdate inserts an instance that has no identifier yet and updates one that already has
	 * one; persist above is for new instances only.
	 */
	public void attachDirty(PersistentAction instance) {
		getSession().saveOrUpdate(instance);
	}

	/**
	 * LockMode.NONE reattaches a detached instance as unmodified and takes no database lock, so
	 * changes made to it before this call are not written.
	 */
	public void attachClean(PersistentAction instance) {
		getSession().lock(instance, LockMode.NONE);
	}

	public void delete(PersistentAction persistentInstance) {
		getSession().delete(persistentInstance);
	}

	/**
	 * The argument stays detached and only the returned copy belongs to the session, so callers
	 * must keep using the result.
	 */
	public PersistentAction merge(PersistentAction detachedInstance) {
		return (PersistentAction) getSession().merge(detachedInstance);
	}

	/**
	 * Gives null when no row has this id.
	 */
	public PersistentAction findById(java.lang.Long id) {
		return (PersistentAction) getSession().get(PersistentAction.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<PersistentAction> findAll() {
		return getSession().createCriteria(PersistentAction.class).list();
	}

	/**
	 * The value matches anywhere in the field.
	 */
	@SuppressWarnings("unchecked")
	public List<PersistentAction> findByFieldParcial(PersistentAction.Fields field, String value) {
		// MatchMode.ANYWHERE wraps the value in wildcards, so "pool" matches both "mailpool" and
		// "pool1". The field's toString must name a mapped property.
		return getSession().createCriteria(PersistentAction.class)
				.add(Restrictions.like(field.toString(), value, MatchMode.ANYWHERE)).list();
	}

	public List<PersistentAction> findByObjectAction(Blob objectAction) {
		return findByField(PersistentAction.Fields.OBJECTACTION, objectAction);
	}

	public List<PersistentAction> findByPoolName(String poolName) {
		return findByField(PersistentAction.Fields.POOLNAME, poolName);
	}

	public List<PersistentAction> findByActionId(Long actionId) {
		return findByField(PersistentAction.Fields.ACTIONID, actionId);
	}

	@SuppressWarnings("unchecked")
	private List<PersistentAction> findByField(PersistentAction.Fields field, Object value) {
		// Every single-field finder above ends here, with the value compared for equality against
		// the property the Fields constant names.
		return getSession().createCriteria(PersistentAction.class).add(Restrictions.eq(field.toString(), value)).list();
	}
}
