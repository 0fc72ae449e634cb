/*
 * Declares the data-access contract for AuditLog records on top of IHibernateDAO: calls to
 * persist, attach, merge and delete an instance, lookups by Long id or of every row, a
 * partial-value search on one AuditLog.Fields entry, and an IDataSet view.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

public  interface IAuditLogDAO extends IHibernateDAO<AuditLog> {

	IDataSet<AuditLog> getAuditLogDataSet();

	void persist(AuditLog transientInstance);

	void attachDirty(AuditLog instance);
	
	void attachClean(AuditLog instance);

	void delete(AuditLog persistentInstance);
	
	/**
	 * Unlike the other lifecycle calls, merge returns an AuditLog, so callers get back an instance
	 * from the DAO for the detached one they passed in.
	 */
	AuditLog merge(AuditLog detachedInstance);

	AuditLog findById(java.lang.Long id);

	
	List<AuditLog> findAll();
	
	/**
	 * Returns List<AuditLog> from searching AuditLog.fields by its parcial value 
	 * 
	 * @param field
	 * @param value
	 * @return List<AuditLog>
	 **/
	List<AuditLog> findByFieldParcial(AuditLog.Fields field, String value);

}
