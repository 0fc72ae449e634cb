/*
 * Data access for audit log detail rows, each holding a column name with its previous and new
 * values, over the audit factory's session. Every method fetches the current session again through
 * getSession, so no method keeps a session between calls. The three single-field finders go
 * through findByField, an equality Criteria query on one named property.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.impl;

import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.dem.managers.impl.audit.model.DIFDBAuditFactory;
import pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.IAutoAuditLogDetailDAO;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Home object implementation for AuditLogDetail, in the audit factory's current session. Each method runs
 * in the caller's transaction.
 * @see AuditLogDetail
 */
public class AutoAuditLogDetailDAOImpl implements IAutoAuditLogDetailDAO {

	public Session getSession() {
		return DIFDBAuditFactory.getSession();
	}

	public IDataSet<AuditLogDetail> getAuditLogDetailDataSet() {
		// Passes this DAO as the data set's second argument and AuditLogDetail's primary key names
		// as its key list.
		return new HibernateDataSet<AuditLogDetail>(AuditLogDetail.class, this, AuditLogDetail.getPKFieldListAsString());
	}

	public void persist(AuditLogDetail transientInstance) {
		getSession().persist(transientInstance);
	}

	public void attachDirty(AuditLogDetail instance) {
		// Inserts the instance when it is transient; otherwise reattaches and updates it.
		getSession().saveOrUpdate(instance);
	}

	public void attachClean(AuditLogDetail instance) {
		// Reattaches a detached instance as unchanged, without taking a lock or writing it.
		getSession().lock(instance, LockMode.NONE);
	}

	public void delete(AuditLogDetail persistentInstance) {
		getSession().delete(persistentInstance);
	}

	public AuditLogDetail merge(AuditLogDetail detachedInstance) {
		// The result, not the argument, is the instance attached to the session.
		return (AuditLogDetail) getSession().merge(detachedInstance);
	}

	public AuditLogDetail findById(Long id) {
		return (AuditLogDetail) getSession().get(AuditLogDetail.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<AuditLogDetail> findAll() {
		return getSession().createCriteria(AuditLogDetail.class).list();
	}

	/**
	 * AuditLogDetail.Fields holds the field names as constants, so an instance of it names no field: this
	 * search cannot be made.
	 */
	public List<AuditLogDetail> findByFieldParcial(AuditLogDetail.Fields field, String value) {
		throw new UnsupportedOperationException("AuditLogDetail.Fields names no field; query getAuditLogDetailDataSet() instead");
	}

	public List<AuditLogDetail> findByColumnName(String columnName) {
		return findByField("columnName", columnName);
	}

	public List<AuditLogDetail> findByPreviousValue(String previousValue) {
		return findByField("previousValue", previousValue);
	}

	public List<AuditLogDetail> findByNewValue(String newValue) {
		return findByField("newValue", newValue);
	}

	@SuppressWarnings("unchecked")
	private List<AuditLogDetail> findByField(String field, Object value) {
		// Equality only: a previous or new value matches only when the whole text is equal, not
		// when it contains part of it.
		return getSession().createCriteria(AuditLogDetail.class).add(Restrictions.eq(field, value)).list();
	}
}
