/*
 * Data access for Documents over the session that DocumentsFactory returns. The create, read,
 * update and delete methods delegate to the Hibernate session, and the single-property finders
 * share one Criteria equality query. No method opens, commits or rolls back a transaction; that
 * stays with the caller.
 */
package pt.bratevex.dif.documents.model.dao.auto.impl;

import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.documents.model.DocumentsFactory;
import pt.bratevex.dif.documents.model.dao.auto.IAutoDocumentsDAO;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Home object implementation for Documents, in the documents factory's current session. Each method
 * runs in the caller's transaction.
 * @see Documents
 */
public class AutoDocumentsDAOImpl implements IAutoDocumentsDAO {

	/**
	 * Every method resolves the session through here, so they all work in the factory's current
	 * session.
	 */
	public Session getSession() {
		return DocumentsFactory.getSession();
	}

	/**
	 * A new data set on each call, keyed by the primary-key list ("id").
	 */
	public IDataSet<Documents> getDocumentsDataSet() {
		return new HibernateDataSet<Documents>(Documents.class, this, Documents.getPKFieldListAsString());
	}

	public void persist(Documents transientInstance) {
		getSession().persist(transientInstance);
	}

	public void attachDirty(Documents instance) {
		getSession().saveOrUpdate(instance);
	}

	public void attachClean(Documents instance) {
		// LockMode.NONE reattaches a detached instance to the session without a database check or
		// version test.
		getSession().lock(instance, LockMode.NONE);
	}

	public void delete(Documents persistentInstance) {
		getSession().delete(persistentInstance);
	}

	public Documents merge(Documents detachedInstance) {
		// Returns the persistent copy; the argument itself stays detached.
		return (Documents) getSession().merge(detachedInstance);
	}

	public Documents findById(Long id) {
		// Returns null when no row has the id.
		return (Documents) getSession().get(Documents.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<Documents> findAll() {
		return getSession().createCriteria(Documents.class).list();
	}

	/**
	 * Documents.Fields holds the field names as constants, so an instance of it names no field: this
	 * search cannot be made.
	 */
	public List<Documents> findByFieldParcial(Documents.Fields field, String value) {
		throw new UnsupportedOperationException("Documents.Fields names no field; query getDocumentsDataSet() instead");
	}

	public List<Documents> findByDocument(java.sql.Blob document) {
		return findByField("document", document);
	}

	public List<Documents> findByCreator(String creator) {
		return findByField("creator", creator);
	}

	public List<Documents> findByName(String name) {
		return findByField("name", name);
	}

	public List<Documents> findByDescription(String description) {
		return findByField("description", description);
	}

	public List<Documents> findByFilename(String filename) {
		return findByField("filename", filename);
	}

	public List<Documents> findByCreationDate(java.util.Date creationDate) {
		return findByField("creationDate", creationDate);
	}

	public List<Documents> findByMimeType(String mimeType) {
		return findByField("mimeType", mimeType);
	}

	public List<Documents> findByExpireOn(java.util.Date expireOn) {
		return findByField("expireOn", expireOn);
	}

	@SuppressWarnings("unchecked")
	private List<Documents> findByField(String field, Object value) {
		return getSession().createCriteria(Documents.class).add(Restrictions.eq(field, value)).list();
	}
}
