/*
 * Reads and writes CustomMessages rows in the DIF repository through Hibernate. Every method asks
 * DIFRepositoryFactory for the thread's current session at call time, so no session is kept in the
 * object. The exact-value finders all go through findByField, which builds a Criteria with an
 * equality on the property that the Fields enum's toString names. findByFieldParcial uses a like
 * match instead. The data set wraps this DAO together with the bean's primary key fields.
 */
package pt.bratevex.dif.dem.managers.impl.dao.auto.impl;

import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.dem.managers.impl.dao.auto.IAutoCustomMessagesDAO;
import pt.bratevex.dif.dem.managers.impl.data.CustomMessages;
import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Home object implementation for CustomMessages, in the DIF repository's current session. Each
 * method runs in the caller's transaction.
 * @see CustomMessages
 */
public class AutoCustomMessagesDAOImpl implements IAutoCustomMessagesDAO {

	public Session getSession() {
		// Not cached, so each call works in whatever session is current when it runs.
		return DIFRepositoryFactory.getSession();
	}

	public IDataSet<CustomMessages> getCustomMessagesDataSet() {
		// A new data set on each call, built over this DAO.
		return new HibernateDataSet<CustomMessages>(CustomMessages.class, this, CustomMessages.getPKFieldListAsString());
	}

	public void persist(CustomMessages transientInstance) {
		getSession().persist(transientInstance);
	}

	public void attachDirty(CustomMessages instance) {
		// Inserts a transient instance or updates a detached one, depending on its identifier.
		getSession().saveOrUpdate(instance);
	}

	public void attachClean(CustomMessages instance) {
		// LockMode.NONE reattaches the instance without a version check or a database lock, so its
		// unsaved changes are not marked dirty.
		getSession().lock(instance, LockMode.NONE);
	}

	public void delete(CustomMessages persistentInstance) {
		getSession().delete(persistentInstance);
	}

	public CustomMessages merge(CustomMessages detachedInstance) {
		// Hibernate copies the state onto a managed instance and returns that instance; the
		// argument stays detached.
		return (CustomMessages) getSession().merge(detachedInstance);
	}

	public CustomMessages findById(java.lang.Long id) {
		// Returns null when no row has this id.
		return (CustomMessages) getSession().get(CustomMessages.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<CustomMessages> findAll() {
		return getSession().createCriteria(CustomMessages.class).list();
	}

	/**
	 * The value matches anywhere in the field.
	 */
	@SuppressWarnings("unchecked")
	public List<CustomMessages> findByFieldParcial(CustomMessages.Fields field, String value) {
		// With MatchMode.ANYWHERE, "err" becomes the pattern %err%. The enum's toString must be
		// the mapped property name.
		return getSession().createCriteria(CustomMessages.class)
				.add(Restrictions.like(field.toString(), value, MatchMode.ANYWHERE)).list();
	}

	public List<CustomMessages> findByMessageId(String messageId) {
		return findByField(CustomMessages.Fields.MESSAGEID, messageId);
	}

	public List<CustomMessages> findByMessage(String message) {
		return findByField(CustomMessages.Fields.MESSAGE, message);
	}

	public List<CustomMessages> findByEntityId(String entityId) {
		return findByField(CustomMessages.Fields.ENTITYID, entityId);
	}

	public List<CustomMessages> findByLanguage(String language) {
		return findByField(CustomMessages.Fields.LANGUAGE, language);
	}

	@SuppressWarnings("unchecked")
	private List<CustomMessages> findByField(CustomMessages.Fields field, Object value) {
		// An equality restriction on the named property. The list is empty when nothing matches.
		return getSession().createCriteria(CustomMessages.class).add(Restrictions.eq(field.toString(), value)).list();
	}
}
