package pt.bratevex.dif.dem.managers.impl.audit.model.dao;

import pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.IAutoAuditLogDetailDAO;

/**
 * Home interface for AuditLogDetail.
 * @see pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail
 */
public interface IAuditLogDetailDAO extends IAutoAuditLogDetailDAO {

}
