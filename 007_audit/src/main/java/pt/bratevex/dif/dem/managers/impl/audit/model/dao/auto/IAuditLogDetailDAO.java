/*
 * Declares the same data-access contract for AuditLogDetail records that IAuditLogDAO gives
 * AuditLog, extending IHibernateDAO: persist, attach, merge and delete calls, finders by Long id
 * or for all rows, and a partial-value search keyed by an AuditLogDetail.Fields entry.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

public  interface IAuditLogDetailDAO extends IHibernateDAO<AuditLogDetail> {

	/**
	 * Returns the detail rows as the generic IDataSet type, apart from the List-returning finders
	 * declared below.
	 */
	IDataSet<AuditLogDetail> getAuditLogDetailDataSet();

	void persist(AuditLogDetail transientInstance);

	void attachDirty(AuditLogDetail instance);
	
	void attachClean(AuditLogDetail instance);

	void delete(AuditLogDetail persistentInstance);
	
	AuditLogDetail merge(AuditLogDetail detachedInstance);

	AuditLogDetail findById(java.lang.Long id);

	
	List<AuditLogDetail> findAll();
	
	/**
	 * Returns List<AuditLogDetail> from searching AuditLogDetail.fields by its parcial value 
	 * 
	 * @param field
	 * @param value
	 * @return List<AuditLogDetail>
	 **/
	List<AuditLogDetail> findByFieldParcial(AuditLogDetail.Fields field, String value);

}
