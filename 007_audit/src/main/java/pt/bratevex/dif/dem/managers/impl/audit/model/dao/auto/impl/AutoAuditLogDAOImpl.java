/*
 * Data access for audit log entries over the audit factory's session. Every method calls
 * getSession again, so each works in whatever session DIFDBAuditFactory reports as current at that
 * moment, and nothing is held between calls. The single-field finders all go through findByField,
 * which builds an exact-equality Criteria query on one named property.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.impl;

import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import pt.bratevex.dif.dem.managers.impl.audit.model.DIFDBAuditFactory;
import pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.IAutoAuditLogDAO;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Home object implementation for AuditLog, in the audit factory's current session. Each method runs
 * in the caller's transaction.
 * @see AuditLog
 */
public class AutoAuditLogDAOImpl implements IAutoAuditLogDAO {

	public Session getSession() {
		return DIFDBAuditFactory.getSession();
	}

	public IDataSet<AuditLog> getAuditLogDataSet() {
		// The DAO itself is passed where the repository services pass a session source such as
		// DIFRepositoryFactory::getSession. The key names come from AuditLog's primary key list,
		// which holds only id.
		return new HibernateDataSet<AuditLog>(AuditLog.class, this, AuditLog.getPKFieldListAsString());
	}

	public void persist(AuditLog transientInstance) {
		getSession().persist(transientInstance);
	}

	public void attachDirty(AuditLog instance) {
		// saveOrUpdate inserts a transient instance, and reattaches and updates a detached one.
		getSession().saveOrUpdate(instance);
	}

	public void attachClean(AuditLog instance) {
		// LockMode.NONE reattaches a detached instance as unchanged, with no database lock and no
		// version check.
		getSession().lock(instance, LockMode.NONE);
	}

	public void delete(AuditLog persistentInstance) {
		getSession().delete(persistentInstance);
	}

	public AuditLog merge(AuditLog detachedInstance) {
		// Returns the managed copy while the argument stays detached, so callers must carry on
		// with the result.
		return (AuditLog) getSession().merge(detachedInstance);
	}

	public AuditLog findById(Long id) {
		// get returns null when no row has this id.
		return (AuditLog) getSession().get(AuditLog.class, id);
	}

	@SuppressWarnings("unchecked")
	public List<AuditLog> findAll() {
		return getSession().createCriteria(AuditLog.class).list();
	}

	/**
	 * AuditLog.Fields holds the field names as constants, so an instance of it names no field: this
	 * search cannot be made.
	 */
	public List<AuditLog> findByFieldParcial(AuditLog.Fields field, String value) {
		throw new UnsupportedOperationException("AuditLog.Fields names no field; query getAuditLogDataSet() instead");
	}

	public List<AuditLog> findByApp(String app) {
		// These property literals equal the AuditLog.Fields constants, so renaming a property
		// means changing both places.
		return findByField("app", app);
	}

	public List<AuditLog> findByUserid(String userid) {
		return findByField("userid", userid);
	}

	public List<AuditLog> findByEntityName(String entityName) {
		return findByField("entityName", entityName);
	}

	public List<AuditLog> findByOperation(Character operation) {
		return findByField("operation", operation);
	}

	public List<AuditLog> findByOperationDate(java.sql.Timestamp operationDate) {
		return findByField("operationDate", operationDate);
	}

	public List<AuditLog> findByInstanceId(String instanceId) {
		return findByField("instanceId", instanceId);
	}

	public List<AuditLog> findByProcess(String process) {
		return findByField("process", process);
	}

	@SuppressWarnings("unchecked")
	private List<AuditLog> findByField(String field, Object value) {
		return getSession().createCriteria(AuditLog.class).add(Restrictions.eq(field, value)).list();
	}
}
