/*
 * Declares the data access entry points for audit records: typed HibernateDataSet accessors for
 * AuditLog and AuditLogDetail, and lookups that choose a data set by entity class or class name.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model;

import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public interface IAuditService {
	public HibernateDataSet<AuditLog> getAuditLogDataSet();
	public HibernateDataSet<AuditLogDetail> getAuditLogDetailDataSet();
	public HibernateDataSet<? extends IBeanAttributes> getDataSet(String className);
	public HibernateDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> classIn);

}
